/*
 * Holds the data of one list row: a main text, a second text and a checked flag. Rows are ordered
 * by the main text alone.
 */
package com.mitaria.utils;

public class ExtendedCheckBox implements Comparable<ExtendedCheckBox>{
	private String mText = "";
	private String mText2 = "";
	private boolean mChecked = false;
	
	public ExtendedCheckBox(String text, String text2, boolean checked) {
		super();
		this.mText = text;
		this.mText2 = text2;
		this.mChecked = checked;
	}
	public void setChecked(boolean chk) {
		this.mChecked = chk;
	}
	public boolean getChecked() {
		return this.mChecked;
	}
	public String getText() {
		return mText;
	}
	public void setText(String text) {
		mText = text;
	}
	public String getText2() {
		return mText2;
	}
	public void setText2(String text) {
		mText2 = text;
	}
	@Override
	public int compareTo(ExtendedCheckBox other) {
		// Only mText is compared, so two rows with the same main text but different second texts
		// compare as 0. A null main text throws instead.
		if (this.mText != null)
			return this.mText.compareTo(other.getText());
		else
			throw new IllegalArgumentException();
	}
}
