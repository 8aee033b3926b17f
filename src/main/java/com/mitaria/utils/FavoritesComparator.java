/*
 * Orders favorite keys with a Collator for Constants.COLLATOR_LOCALE, so the map sorts by that
 * locale's alphabet rather than by char codes.
 */
package com.mitaria.utils;

import com.mitaria.dict.enhr.free.Constants;

import java.text.Collator;
import java.util.Comparator;

public class FavoritesComparator implements Comparator<String>  {
	Collator myCollator = Collator.getInstance(Constants.COLLATOR_LOCALE);
	
	public int compare(String left, String right) {
		return myCollator.compare(left, right);
	}
	
}
