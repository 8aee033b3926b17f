package com.mitaria.dict.db;

import com.mitaria.dict.enhr.free.Constants;

public interface DBConstants {

	String DB_NAME = "dict_en_hr.db";
	String TABLE_DICT = "dict_en_hr";
	/**
	 * The zip asset has a .jpg suffix and is opened by that full name.
	 */
	String DB_ZIP_FILE = DB_NAME + ".zip.jpg";
	
    int DB_VERSION = 1;
	String COLUMN_EN     = "en";
	String COLUMN_OTHER = "hr";
	String COLUMN_OTHER_NORM = COLUMN_OTHER + "_norm";
	
	String COLUMN_ROWID  = "rowid";
	
    /**
     * The package's data directory for the device's first user only; the helper keeps its
     * database at the context's own database path.
     */
    String DB_BASEPATH =  "/data/data/" + Constants.PACKAGE_NAME + "/databases/";
	
	// query type
	int QUERY_TYPE_EXACT_MATCH = 1;
	/**
	 * These values select MATCH or LIKE in the adapter.
	 */
	int QUERY_TYPE_WORD_START = 2;
	int QUERY_TYPE_ANY_SUBSTRING = 3;
}
