/*
 * Backs an Android list with ExtendedCheckBox items, and each getView call wraps one item in a new
 * row view. The check-state methods change the items in place and then invalidate the list, so the
 * rows are rebuilt from the updated items. Selection is read back as texts or as indexes, in list
 * order.
 */
package com.mitaria.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExtendedCheckBoxListAdapter extends BaseAdapter {

	protected List<ExtendedCheckBox> mItems = new ArrayList<ExtendedCheckBox>();
	protected Context mContext;

	public void addItem(ExtendedCheckBox it) {
		mItems.add(it);
	}

	/**
	 * The given list is kept by reference, not copied, so later changes to it show in the adapter.
	 */
	public void setListItems(List<ExtendedCheckBox> list) {
		mItems = list;
	}

	public ExtendedCheckBoxListAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	public int getPosition(ExtendedCheckBox item) {
		for (int i = 0; i < getCount(); i++) {
			// Matches by compareTo, so the first item with the same main text wins, whatever its
			// second text is; -1 means no item matched.
			if (item.compareTo((ExtendedCheckBox) getItem(i)) == 0)
				return i;
		}
		return -1;
	}

	public long getItemId(int position) {
		return position;
	}

	public void setChecked(boolean chk, int i) {
		mItems.get(i).setChecked(chk);
	}

	public void selectAll() {
		for (ExtendedCheckBox checkBox : mItems) {
			checkBox.setChecked(true);
		}

		this.notifyDataSetInvalidated();
	}

	public void deselectAll() {
		for (ExtendedCheckBox checkBox : mItems) {
			checkBox.setChecked(false);
		}

		this.notifyDataSetInvalidated();
	}
	
	public List<String> getSelectedItems(){
		List<String> itms = new ArrayList<String>();
		for (int i = 0; i < mItems.size();i++) {
			if (mItems.get(i).getChecked()){
				itms.add(mItems.get(i).getText());
			}
		}
		return itms;
	}

	public List<Integer> getSelectedItemsIndex(){
		List<Integer> itms = new ArrayList<Integer>();
		for (int i = 0; i < mItems.size();i++) {
			if (mItems.get(i).getChecked()){
				itms.add(i);
			}
		}
		return itms;
	}

	/**
	 * Only sets the given indexes to checked. Items that are already checked stay checked, and an
	 * index outside the list throws.
	 */
	public void setSelectedItems(List<Integer> itms){
		for (int i : itms) {
			setChecked(true, i);
		}
		this.notifyDataSetInvalidated();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call builds a fresh row bound to the same item object.
		return new ExtendedCheckBoxListView(mContext, mItems.get(position));
	}

}
