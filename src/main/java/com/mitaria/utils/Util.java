/*
 * Holds small static helpers: folding strings with a fixed map of accented letters, opening a
 * plain-text share chooser, and showing a one-button info dialog.
 */
package com.mitaria.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mitaria.dict.enhr.free.Constants;
import com.mitaria.dict.enhr.free.R;

import java.util.HashMap;
import java.util.Map;

public class Util {
	/**
	 * Maps lower-case letters only. normalizeString lower-cases the string before each lookup, so
	 * upper-case forms need no entries.
	 */
	private static Map<Character,Character> MAP_NORM = new HashMap<Character, Character>();
	static {
		MAP_NORM.put('č', 'c');
		MAP_NORM.put('ć', 'c');
		MAP_NORM.put('đ', 'd');
		MAP_NORM.put('š', 's');
		MAP_NORM.put('ž', 'z');
	}
	
	/**
	 * Converts the string to lower case and replaces specific characters with the simple ones.
	 */
	public static String normalizeString(String st){
		if (st == null) return null;
		
		StringBuilder res = new StringBuilder(st.toLowerCase(Constants.OTHER_LOCALE));
		Character ch;
		for (int i=0;i<st.length();i++) {
			// For example, "Čaša" lower-cases to "čaša", then 'č' maps to 'c', giving "casa".
			// Characters not in MAP_NORM stay as they are.
			ch = MAP_NORM.get(res.charAt(i));
			if (ch != null) {
				res.setCharAt(i, ch.charValue());
			}
		}
		return res.toString();
	}
	
	public static void share(Context context, String title, String word){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// The shared text is the title, a colon and a space, then the word.
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + ": " + word);
		context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)));
	}	
	
	/**
	 * Shows an AlertDialog with the specific message (resId) and an OK button to cancel (and dismiss) the dialog
	 */
	public static void showInfoDialog(Context context, int resId){
	    
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(resId))
	    .setCancelable(false)
	    .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
           }
       });
		
		AlertDialog alert = builder.create();
		alert.show();
	}
}
