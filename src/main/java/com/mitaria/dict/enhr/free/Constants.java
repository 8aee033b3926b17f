/*
 * Holds shared application constants. The package name is taken from Main's class at class load.
 * The file also defines the locales used for speech and collation, preference keys, search-type
 * labels, backup location names, and the intent action and extra names.
 */
package com.mitaria.dict.enhr.free;

import java.util.Locale;

public class Constants {
 
	public final static String PACKAGE_NAME = Main.class.getPackage().getName();
	
	/**
	 * Built with the three-letter language code "eng"; the US and UK locales differ only in
	 * country.
	 */
	public final static Locale US_LOCALE = new Locale("eng", "US");
	public final static Locale UK_LOCALE = new Locale("eng", "GB");
	public final static Locale OTHER_LOCALE = new Locale("hr", "HR");
	public final static Locale DEFAULT_LOCALE = new Locale("eng");
	/**
	 * Collation uses the same language-only locale as the default.
	 */
	public final static Locale COLLATOR_LOCALE = DEFAULT_LOCALE;

	public final static String LOCALE_NAME_EN_UK = "en-UK";
	public final static String LOCALE_NAME_EN_US = "en-US";
	public final static String LOCALE_NAME_OTHER = "hr-HR";
	/**
	 * The default name denotes the UK variant, while DEFAULT_LOCALE itself carries no country.
	 */
	public final static String DEFAULT_LOCALE_NAME = LOCALE_NAME_EN_UK;
	
	// Preferences
	public static final String PREF_ENABLE_TTS = "enable_tts";
	public static final String PREF_TTS_LOCALE = "tts_locale";
	public static final String PREF_SPINNER_POS = "PREF_SPINNER_POS";
	public static final String PREF_HISTORY = "PREF_HISTORY";
	public static final String PREF_FAVORITES = "PREF_FAVORITES";
	public static final String PREF_SEARCH_TYPE = "pref_search_type";
	
	public static final String SEARCH_TYPE_EXACT_MATCH = "Exact match";
	public static final String SEARCH_TYPE_WORD_START = "Word start";
	public static final String SEARCH_TYPE_ANY_SUBSTRING = "Any substring";
	/**
	 * Word start is the default search type when nothing else is chosen.
	 */
	public static final String SEARCH_TYPE_DEFAULT = SEARCH_TYPE_WORD_START;
	
	// backup
	public static final String SD_BACKUP_DIR = "/com.mitaria.dict/";
	public static final String BACKUP_FILE_NAME = "en-hr.txt";
	
	// TTS constants
	public static final int TTS_DATA_CHECK_CODE = 1;
	
	// Intent constants
	public static final String INTENT_ACTION_SEARCH = "com.mitaria.dict.intent.ACTION_SEARCH";
	/**
	 * Extras share the action's package-style prefix, so they do not collide with other apps'
	 * extra keys.
	 */
	public static final String INTENT_EXTRA_QUERY = "com.mitaria.dict.intent.extra.QUERY";
	public static final String INTENT_EXTRA_LANGUAGE = "com.mitaria.dict.intent.extra.LANGUAGE";
}
