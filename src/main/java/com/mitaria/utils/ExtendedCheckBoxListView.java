/*
 * Builds one list row in code: a star-styled CheckBox on the left and, on the right, a vertical
 * pair of TextViews for the item's two texts. The row keeps a reference to its ExtendedCheckBox,
 * so a tap on the box writes the new state into that item. The tap also adds the item to, or
 * removes it from, the shared FavoritesManager map.
 */
package com.mitaria.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitaria.dict.enhr.free.R;

public class ExtendedCheckBoxListView extends LinearLayout {

	protected LinearLayout mLl;
	private TextView mText;
	private TextView mText2;
	private CheckBox mCheckBox;
	private ExtendedCheckBox mItem;

	public ExtendedCheckBoxListView(Context context, ExtendedCheckBox checkBox) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		mItem = checkBox;

		mCheckBox = new CheckBox(context);
		mCheckBox.setButtonDrawable(R.drawable.checkbox_star);
		mCheckBox.setPadding(0, 0, 20, 0);
		mCheckBox.setChecked(mItem.getChecked());
		mCheckBox.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// By the time onClick runs the CheckBox has already toggled, so getCheckBoxState
				// returns the new state, which is then copied to the item.
				mItem.setChecked(getCheckBoxState());
				if (mItem.getChecked())
					FavoritesManager.addToFavorites(mItem);
				else
					FavoritesManager.removeFromFavorites(mItem);
			}
		});
		addView(mCheckBox, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A focusable child inside a list row takes focus away from the row, and that stops the
		// list's own item clicks; turning focus off keeps both working.
		mCheckBox.setFocusable(false);
		mCheckBox.setFocusableInTouchMode(false);

		
		mLl = new LinearLayout(context);
		mLl.setOrientation(LinearLayout.VERTICAL);
		addView(mLl, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Default values
		mText = new TextView(context);
		mText.setText(checkBox.getText());
		mLl.addView(mText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// For the same reason as the CheckBox, the text must not take touches or focus away from
		// the row.
		mText.setClickable(false);
		mText.setFocusable(false);
		mText.setFocusableInTouchMode(false);
		mText.setTextAppearance(context, R.style.text_top);
		mText.setPadding(6, 6, 6, 2);

		// Default values
		mText2 = new TextView(context);
		mText2.setText(checkBox.getText2());
		mLl.addView(mText2, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mText2.setClickable(false);
		mText2.setFocusable(false);
		mText2.setFocusableInTouchMode(false);
		mText2.setTextAppearance(context, R.style.text_middle);
		mText2.setPadding(6, 6, 6, 2);

	}

	public void setText(String text) {
		mText.setText(text);
	}

	/**
	 * Reads the TextView, which setText changes without touching the item's own text.
	 */
	public String getText() {
		return mText.getText().toString();
	}

	public void setText2(String text2) {
		mText2.setText(text2);
	}

	public String getText2() {
		return mText2.getText().toString();
	}

	public void toggleCheckBoxState() {
		setCheckBoxState(!getCheckBoxState());
	}

	/**
	 * Keeps the widget and the item in step, but unlike a tap it does not add or remove the item
	 * in FavoritesManager.
	 */
	public void setCheckBoxState(boolean checked) {
		mCheckBox.setChecked(checked);
		mItem.setChecked(checked);
	}

	public boolean getCheckBoxState() {
		return mCheckBox.isChecked();
	}
}
