/*
 * Keeps the favorites in one static sorted map and converts the map to and from text. Rows call
 * addToFavorites and removeFromFavorites on each tap. setFavoritesFromString rebuilds the map from
 * a saved string, favoritesToString writes it back in the same form, and exportFavorites gives a
 * readable list with one favorite per line.
 */
package com.mitaria.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class FavoritesManager {
	/**
	 * Keyed by getFavoriteKey (main text plus second text) and sorted by FavoritesComparator.
	 * setFavoritesFromString swaps in a new map, so any reference held to the old map goes stale.
	 */
	public static Map<String,ExtendedCheckBox> FAVORITES = new TreeMap<String, ExtendedCheckBox>(new FavoritesComparator());
	
	private static final String SEP_FAV_ITEMS = "@";
	private static final String SEP_FAVS = "#";
	
	public static boolean isFavorite(String item) {
		return FAVORITES.containsKey(item);
	}
	
	public static void setFavoritesFromString(String favs){
		FavoritesManager.FAVORITES = new TreeMap<String, ExtendedCheckBox>(new FavoritesComparator());
		
		// A null or empty string leaves the new, empty map in place.
		if (favs == null || favs.length()==0)
			return;
		
		String[] favItms = favs.split(FavoritesManager.SEP_FAVS);
		
		for (int i=0; i< favItms.length ; i++){
			// The -1 limit keeps a trailing empty part, so "run@" gives ["run", ""] and aux[1]
			// exists. Each item must contain at least one '@'.
			String[] aux = favItms[i].split(FavoritesManager.SEP_FAV_ITEMS, -1);
			ExtendedCheckBox favItm = new ExtendedCheckBox(aux[0], aux[1], true);
			FavoritesManager.FAVORITES.put(getFavoriteKey(aux[0], aux[1]), favItm);
		}
	}
	
	/**
	 * Writes entries in map order as "a@b#c@d", the format read by setFavoritesFromString.
	 */
	public static String favoritesToString(){
		if (FAVORITES == null)
			return null;
		
		StringBuilder ret = new StringBuilder();
		
		for (Iterator<Entry<String, ExtendedCheckBox>> it = FAVORITES.entrySet().iterator(); it.hasNext();){
			ExtendedCheckBox favItm = it.next().getValue();
			ret.append(new StringBuilder(favItm.getText()).append(FavoritesManager.SEP_FAV_ITEMS).append(favItm.getText2()));
			if (it.hasNext()){
				ret.append(FavoritesManager.SEP_FAVS);
			}
		}
		
		return ret.toString();
	}
	
	public static void addToFavorites(ExtendedCheckBox itm) {
		FavoritesManager.FAVORITES.put(FavoritesManager.getFavoriteKey(itm), itm);
	}
	
	public static void removeFromFavorites(ExtendedCheckBox itm) {
		FavoritesManager.FAVORITES.remove(FavoritesManager.getFavoriteKey(itm));
	}
	
	public static String getFavoriteKey(ExtendedCheckBox itm){
		return getFavoriteKey(itm.getText(),itm.getText2());
	}
	
	
	/**
	 * The two texts are joined with no separator, so ("ab", "c") gives "abc". Pairs that join to
	 * the same text share one key, and the later put replaces the earlier one.
	 */
	public static String getFavoriteKey(String item, String item2){
		StringBuilder key = new StringBuilder();
		key.append(item);
		key.append(item2);
		return key.toString();
	}
	
	
	public static String exportFavorites() {
		StringBuilder itms = new StringBuilder();
		Set<Entry<String, ExtendedCheckBox>> set = FavoritesManager.FAVORITES.entrySet();
		for (Iterator<Entry<String, ExtendedCheckBox>> it = set.iterator(); it.hasNext();){
			ExtendedCheckBox e = it.next().getValue();
			// Writes "text: text2" lines with no trailing newline, a different format from
			// favoritesToString.
			StringBuilder line = new StringBuilder(e.getText()).append(": ").append(e.getText2());
 			itms.append(line);
			if (it.hasNext()) {
				itms.append("\n");
			}
		}
		return itms.toString();
	}
	
}
