/*
 * Installs a prebuilt SQLite dictionary from a zipped asset into the app's database path and opens
 * it read-only. openDataBase first calls createDataBase, which probes for an existing file by
 * opening it. If the probe fails, createDataBase calls getReadableDatabase so SQLiteOpenHelper
 * creates the file and its directory. The asset's content then overwrites that file. onCreate and
 * onUpgrade are empty because the schema and data come entirely from the asset. A failed copy
 * surfaces as an Error rather than an exception.
 */
package com.mitaria.dict.db;

import static com.mitaria.dict.db.DBConstants.*;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

public class DBAdapterHelper extends SQLiteOpenHelper {

	private final String DB_PATH;

	private Context ctx;

	public DBAdapterHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.ctx = context;
		// Resolved through the context, so it names the same file SQLiteOpenHelper creates for
		// DB_NAME.
		DB_PATH = context.getDatabasePath(DB_NAME).getPath();
	}

	/**
	 * The copy is checked or made before every open; the database is always opened read-only at
	 * the helper's own database path.
	 */
	public SQLiteDatabase openDataBase() throws SQLException { 
		try {
			createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}

		return SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createDataBase() throws IOException{ 
		if(checkDataBase()) {
			return;
		} 
		else {
			// Creates an empty database file and the databases directory, so the FileOutputStream
			// below has somewhere to write.
			this.getReadableDatabase();
			try { 
				copyDataBase(); 
			} catch (IOException e) { 
				e.printStackTrace();
				throw new Error("Error copying database"); 
			}
		}
	}

	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			// A missing or unopenable file throws SQLiteException, which is swallowed here,
			// leaving checkDB null and the result false.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if(checkDB != null){
			checkDB.close();
		}
		return checkDB != null;
	}

	private void copyDataBase() throws IOException{ 
		InputStream inputStream = ctx.getAssets().open(DB_ZIP_FILE);
		ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(inputStream));
		try {
			while (zipInput.getNextEntry() != null) {
				byte[] buf = new byte[16 * 1024];    
				// Each entry opens DB_PATH afresh and truncates it, so the file ends up holding
				// the last entry's bytes.
				OutputStream outputStream = new FileOutputStream(DB_PATH);		    
				try {
					int n;	    
					// read returns -1 at the end of the current entry, which ends this loop before
					// closeEntry moves to the next entry.
					while((n = zipInput.read(buf)) > 0){
						outputStream.write(buf, 0, n);	    	
					}
					outputStream.flush();
				} finally {
					outputStream.close();
				}
				zipInput.closeEntry();
			}
		} finally {
			zipInput.close();
			inputStream.close();
		}
	}	
}
