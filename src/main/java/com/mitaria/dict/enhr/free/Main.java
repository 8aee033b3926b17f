/*
 * Runs a two-way English–Croatian dictionary search screen. The favorites, the chosen direction
 * and the chosen search type are read from shared preferences in onCreate and written back in
 * onPause. A search trims the query, normalizes it when searching Croatian, and turns each cursor
 * row into a starred or unstarred list item. The options menu either lists the favorites or
 * exports them to a file. The database is opened in onCreate and closed in onDestroy, so it stays
 * open for the activity's whole life.
 */
package com.mitaria.dict.enhr.free;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.mitaria.ads.AdsListActivity;
import com.mitaria.dict.db.DBAdapter;
import com.mitaria.dict.db.DBConstants;
import com.mitaria.utils.ExtendedCheckBox;
import com.mitaria.utils.ExtendedCheckBoxListAdapter;
import com.mitaria.utils.FavoritesManager;
import com.mitaria.utils.FileUtil;
import com.mitaria.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Main extends AdsListActivity {

	/**
	 * The search types as the spinner lists them, each with its query type at the same index.
	 */
	private static final String[] SEARCH_TYPES = {Constants.SEARCH_TYPE_EXACT_MATCH,
		Constants.SEARCH_TYPE_WORD_START, Constants.SEARCH_TYPE_ANY_SUBSTRING};
	/**
	 * Must keep the same length and order as SEARCH_TYPES, because the search-type spinner's
	 * position is used as the index into this array.
	 */
	private static final int[] QUERY_TYPES = {DBConstants.QUERY_TYPE_EXACT_MATCH,
		DBConstants.QUERY_TYPE_WORD_START, DBConstants.QUERY_TYPE_ANY_SUBSTRING};

	public static final int MENU_FAVORITES = 1;
	public static final int MENU_EXPORT = 2;

	private DBAdapter mDBAdapter;
	private ExtendedCheckBoxListAdapter mListAdapter;
	private EditText mQuery;
	// Position 0 is English to Croatian, 1 Croatian to English.
	private Spinner mSpinner;
	private Spinner mSearchType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Favorites are loaded before any search, because search() asks FavoritesManager which
		// rows to star.
		FavoritesManager.setFavoritesFromString(mSharedPrefs.getString(Constants.PREF_FAVORITES, null));
		mDBAdapter = new DBAdapter(this).open();
		mListAdapter = new ExtendedCheckBoxListAdapter(this);
		setListAdapter(mListAdapter);

		mQuery = findViewById(R.id.query);
		mSpinner = findViewById(R.id.spinner);
		// Restores the direction saved in onPause, with English to Croatian as the default.
		mSpinner.setSelection(mSharedPrefs.getInt(Constants.PREF_SPINNER_POS, 0));
		mSearchType = findViewById(R.id.search_type);
		mSearchType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SEARCH_TYPES));
		mSearchType.setSelection(Arrays.asList(SEARCH_TYPES).indexOf(
				mSharedPrefs.getString(Constants.PREF_SEARCH_TYPE, Constants.SEARCH_TYPE_DEFAULT)));

		Button search = findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		// A query that is empty or only spaces returns here and leaves the list untouched, so the
		// previous results stay on screen.
		String query = mQuery.getText().toString().trim();
		if (query.length() == 0) {
			return;
		}
		// The Croatian column is stored normalized, so the query is normalized the same way.
		boolean english = mSpinner.getSelectedItemPosition() == 0;
		if (!english) {
			// The test finds "house: kuća" from the query "KUĆA", and "životopis" from "zivot".
			query = Util.normalizeString(query);
		}

		List<ExtendedCheckBox> items = new ArrayList<ExtendedCheckBox>();
		// Column 0 is read as the English word and column 1 as the Croatian word.
		Cursor c = mDBAdapter.query(query, QUERY_TYPES[mSearchType.getSelectedItemPosition()], english);
		while (c.moveToNext()) {
			String en = c.getString(0);
			String hr = c.getString(1);
			// The star is set only if the favorite key built from both words is stored.
			items.add(new ExtendedCheckBox(en, hr, FavoritesManager.isFavorite(FavoritesManager.getFavoriteKey(en, hr))));
		}
		// The cursor is closed before the list is updated.
		c.close();
		showItems(items);

		// Only a non-empty search reaches this ad check.
		maybeShowAdmobInterstitial();
	}

	private void showItems(List<ExtendedCheckBox> items) {
		mListAdapter.setListItems(items);
		// Without this call, the list view keeps drawing the old rows.
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * A tap on the row, not on its star, shares the word and its translation.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ExtendedCheckBox item = (ExtendedCheckBox) mListAdapter.getItem(position);
		Util.share(this, item.getText(), item.getText2());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_FAVORITES, Menu.NONE, R.string.favorites);
		menu.add(Menu.NONE, MENU_EXPORT, Menu.NONE, R.string.export);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_FAVORITES:
			// Shows the favorites in the order the map's values give them, in place of the current
			// results.
			showItems(new ArrayList<ExtendedCheckBox>(FavoritesManager.FAVORITES.values()));
			return true;
		case MENU_EXPORT:
			boolean exported = FileUtil.writeInSdCard(Constants.BACKUP_FILE_NAME, FavoritesManager.exportFavorites());
			// writeInSdCard's result chooses between the success message and the failure message.
			Util.showInfoDialog(this, exported ? R.string.export_ok : R.string.export_failed);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The direction, the search type and the favorites are kept whenever the screen is left.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mSharedPrefs.edit()
			.putInt(Constants.PREF_SPINNER_POS, mSpinner.getSelectedItemPosition())
			.putString(Constants.PREF_SEARCH_TYPE, (String) mSearchType.getSelectedItem())
			.putString(Constants.PREF_FAVORITES, FavoritesManager.favoritesToString())
			.commit();
	}

	@Override
	protected void onDestroy() {
		// Closes the database that onCreate opened.
		mDBAdapter.close();
		super.onDestroy();
	}
}
