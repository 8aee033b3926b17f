package com.mitaria.dict.db;

import static com.mitaria.dict.db.DBConstants.*;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {

	protected SQLiteDatabase db;	
	protected DBAdapterHelper DBHelper;
	
	public DBAdapter(Context ctx) {
		DBHelper = new DBAdapterHelper(ctx);
	}

	public synchronized DBAdapter open() throws SQLException {
		db = DBHelper.openDataBase();
		return this;
	}

	public synchronized void close() {
		db.close();
		DBHelper.close();
	}


	/**
	 * Single quotes are doubled before being inlined into the single-quoted SQL literals, since no
	 * selection arguments are bound; for MATCH double quotes are doubled too, so no FTS phrase is
	 * left open.
	 */
	public Cursor query(String query, int queryType, boolean searchInEnglishColumn) {
		query = query.replaceAll("'", "''");
		String query_col = searchInEnglishColumn? COLUMN_EN : COLUMN_OTHER_NORM;
		// MATCH is only used for exact and word-start searches; any-substring falls back to a LIKE
		// scan with wildcards on both sides.
		String selection = queryType == QUERY_TYPE_WORD_START || queryType == QUERY_TYPE_EXACT_MATCH ?
				query_col + " MATCH '" + getSearchTermMatch(query.replaceAll("\"", "\"\""), queryType) + "'" :
					query_col + " LIKE '%" + query + "%'";

		String[] columns = new String[] {COLUMN_EN, COLUMN_OTHER};
		String[] sArgs = null;
		String orderBy = (searchInEnglishColumn ? COLUMN_EN : COLUMN_OTHER_NORM) + " COLLATE NOCASE";
		return db.query(TABLE_DICT, columns, selection, sArgs, null, null, orderBy, null);
	}

	/**
	 * Word start appends "*" for an FTS prefix match, e.g. "hous" becomes "hous*".
	 */
	private String getSearchTermMatch(String term, int queryType) {
		return queryType == DBConstants.QUERY_TYPE_WORD_START ? 
				term + "*" : term;
	}	
}
