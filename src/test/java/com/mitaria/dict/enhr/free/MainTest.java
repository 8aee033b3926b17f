/*
 * Drives Main the way a user would under Robolectric: it sets both spinners, types a word, clicks
 * search, and then reads each row back through the list adapter. restart() destroys the activity
 * and resets static state to imitate a new process, while shared preferences survive, so the tests
 * can check what one launch leaves for the next. The static helpers (search, rows, row, star,
 * newProcess) are also called from StartMain.
 */
package com.mitaria.dict.enhr.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.mitaria.ads.AdsListActivity;
import com.mitaria.dict.db.DBConstants;
import com.mitaria.utils.ExtendedCheckBox;
import com.mitaria.utils.ExtendedCheckBoxListAdapter;
import com.mitaria.utils.ExtendedCheckBoxListView;
import com.mitaria.utils.FavoritesManager;
import com.mitaria.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Kept so that restart() and launchHoursAfterAd() can take the running activity down before
	 * starting a new one.
	 */
	private ActivityController<Main> mController;

	@Before
	public void freshInstall() throws Exception {
		newProcess();
	}

	/**
	 * The search count and the favorites are static: a new process starts them afresh.
	 */
	static void newProcess() throws Exception {
		FavoritesManager.setFavoritesFromString(null);
		// Reflection is needed because the field is private and static; setInt takes null as its
		// target for a static field. Renaming the field makes this throw NoSuchFieldException.
		Field count = AdsListActivity.class.getDeclaredField("mNumSearchSession");
		count.setAccessible(true);
		count.setInt(null, 0);
	}

	static SharedPreferences prefs() {
		// The tests read and write app keys such as "num_execs" and PREF_FAVORITES here.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private Main start() {
		// setup() takes the activity through create, start and resume, so onCreate has already
		// wired the views.
		mController = Robolectric.buildActivity(Main.class).setup();
		return mController.get();
	}

	private Main restart() throws Exception {
		// pause() runs Main.onPause, which saves the direction, search type and favorites;
		// destroy() closes the database.
		mController.pause().stop().destroy();
		newProcess();
		return start();
	}

	static void search(Main main, String word, int direction, String searchType) {
		((Spinner) main.findViewById(R.id.spinner)).setSelection(direction);
		Spinner types = main.findViewById(R.id.search_type);
		// Picks the search type by its text, so the string must match an entry in Main's
		// SEARCH_TYPES.
		types.setSelection(((ArrayAdapter<String>) types.getAdapter()).getPosition(searchType));
		((EditText) main.findViewById(R.id.query)).setText(word);
		main.findViewById(R.id.search).performClick();
		// Runs the work posted to the main looper, such as dialogs, before the caller checks
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ExtendedCheckBoxListView row(Main main, int position) {
		// A null convertView builds a fresh row every time, so the row reflects the adapter's
		// current item.
		return (ExtendedCheckBoxListView) main.getListAdapter().getView(position, null, main.getListView());
	}

	/**
	 * Each row as the screen shows it: "word: translation", with " *" when starred.
	 */
	static List<String> rows(Main main) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < main.getListAdapter().getCount(); i++) {
			ExtendedCheckBoxListView row = row(main, i);
			rows.add(row.getText() + ": " + row.getText2() + (row.getCheckBoxState() ? " *" : ""));
		}
		return rows;
	}

	static void star(Main main, int... positions) {
		for (int position : positions) {
			((CheckBox) row(main, position).getChildAt(0)).performClick();
		}
	}

	@Test
	public void welcomeDialogOnFirstLaunchOnly() throws Exception {
		Main main = start();
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.welcome), shadowOf(welcome).getMessage());
		welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(welcome.isShowing());

		restart();
		// The same dialog object is still the latest, so the second launch showed no welcome
		// dialog; num_execs counts both launches.
		assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, prefs().getInt("num_execs", 0));
	}

	@Test
	public void englishSearchInTheThreeSearchTypes() {
		Main main = start();
		search(main, "house", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		assertEquals(Arrays.asList("dog house: pseća kućica", "full house: puna kuća", "house: kuća",
				"house of cards: kula od karata", "open house: dan otvorenih vrata"), rows(main));
		search(main, "House", 0, Constants.SEARCH_TYPE_WORD_START);
		// "House" matches as "house" does. The counts grow from 5 (exact match, which also returns
		// multi-word entries such as "dog house") to 8 (word start) to 9 (any substring).
		assertEquals(8, rows(main).size());
		assertTrue(rows(main).contains("household: kućanstvo"));
		search(main, "house", 0, Constants.SEARCH_TYPE_ANY_SUBSTRING);
		assertEquals(9, rows(main).size());
		assertTrue(rows(main).contains("lighthouse: svjetionik"));
		// A quote in the query is escaped, not taken as SQL.
		search(main, "o'clock", 0, Constants.SEARCH_TYPE_ANY_SUBSTRING);
		assertEquals(Arrays.asList("five o'clock: pet sati"), rows(main));

		// The dictionary is copied into the app's own database folder, wherever the user's data is.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(main.getDatabasePath(DBConstants.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The copied dictionary table holds 76 rows.
		assertEquals(76, DatabaseUtils.queryNumEntries(copy, DBConstants.TABLE_DICT));
		copy.close();
	}

	@Test
	public void croatianSearchFoldsDiacritics() {
		Main main = start();
		search(main, "KUĆA", 1, Constants.SEARCH_TYPE_EXACT_MATCH);
		// Direction 1 searches Croatian; "KUĆA" matches "kuća" both alone and inside "puna kuća".
		assertEquals(Arrays.asList("house: kuća", "full house: puna kuća"), rows(main));
		search(main, "zivot", 1, Constants.SEARCH_TYPE_WORD_START);
		assertEquals(Arrays.asList("résumé: životopis"), rows(main));
	}

	@Test
	public void emptyQueryRunsNoSearch() {
		Main main = start();
		search(main, "dog", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		search(main, "  ", 0, Constants.SEARCH_TYPE_WORD_START);
		// The whitespace-only search changed nothing, so the "dog" results are still shown.
		assertEquals(Arrays.asList("dog: pas", "dog house: pseća kućica"), rows(main));
	}

	@Test
	public void searchTypeAndDirectionComeBackOnRestart() throws Exception {
		Main main = start();
		// Before anything is saved, the spinner shows SEARCH_TYPE_DEFAULT.
		assertEquals(Constants.SEARCH_TYPE_DEFAULT, ((Spinner) main.findViewById(R.id.search_type)).getSelectedItem());
		search(main, "kuc", 1, Constants.SEARCH_TYPE_ANY_SUBSTRING);

		main = restart();
		assertEquals(1, ((Spinner) main.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(Constants.SEARCH_TYPE_ANY_SUBSTRING, ((Spinner) main.findViewById(R.id.search_type)).getSelectedItem());
	}

	@Test
	public void starsAreKeptAcrossLaunches() throws Exception {
		Main main = start();
		search(main, "dog", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		// Stars "dog house". After the restart it shows as starred; starring it again removes the
		// star, and the next restart confirms the removal.
		star(main, 1);

		main = restart();
		search(main, "dog", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		assertEquals(Arrays.asList("dog: pas", "dog house: pseća kućica *"), rows(main));
		star(main, 1);

		main = restart();
		search(main, "dog", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		assertEquals(Arrays.asList("dog: pas", "dog house: pseća kućica"), rows(main));
	}

	@Test
	public void favoritesShownInCollatorOrder() {
		Main main = start();
		search(main, "r", 0, Constants.SEARCH_TYPE_WORD_START);
		assertEquals(Arrays.asList("rain: kiša", "river: rijeka", "résumé: životopis", "to read: čitati"), rows(main));
		star(main, 0, 1, 2, 3);

		shadowOf(main).clickMenuItem(Main.MENU_FAVORITES);
		// In the search results "river" comes before "résumé", but in the favorites list "résumé"
		// comes before "river".
		assertEquals(Arrays.asList("rain: kiša *", "résumé: životopis *", "river: rijeka *", "to read: čitati *"), rows(main));
	}

	@Test
	public void favoriteWithNoTranslationIsRestored() {
		// With '#' between entries and '@' between word and translation, "word@" gives a favorite
		// whose translation is empty, shown as "word:  *".
		prefs().edit().putString(Constants.PREF_FAVORITES, "dog@pas#word@").commit();
		Main main = start();
		shadowOf(main).clickMenuItem(Main.MENU_FAVORITES);
		assertEquals(Arrays.asList("dog: pas *", "word:  *"), rows(main));
	}

	@Test
	public void favoritesExportedToExternalStorage() {
		Main main = start();
		shadowOf(main).clickMenuItem(Main.MENU_EXPORT);
		assertEquals(main.getString(R.string.export_ok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// With no favorites the export still reports success, yet reading the file back gives
		// null.
		assertNull(FileUtil.readFromSdCard(Constants.BACKUP_FILE_NAME));

		search(main, "dog", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		star(main, 0, 1);
		shadowOf(main).clickMenuItem(Main.MENU_EXPORT);
		// Each favorite is written as "word: translation" plus a newline, with "dog house" before
		// "dog".
		assertEquals("dog house: pseća kućica\ndog: pas\n", FileUtil.readFromSdCard(Constants.BACKUP_FILE_NAME));
	}

	@Test
	public void rowTapSharesTheRow() {
		Main main = start();
		search(main, "frog", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		// performItemClick reaches Main.onListItemClick; the shared text is found in the intent
		// wrapped by the chooser.
		main.getListView().performItemClick(row(main, 0), 0, 0);

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("frog: žaba", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void interstitialsAfterFiveLaunches() throws Exception {
		// Five earlier launches are stored, so this launch is the sixth.
		prefs().edit().putInt("num_execs", 5).commit();
		Main main = start();
		// Every sixth search shows one; a new ad is loaded after each.
		for (int ad = 0; ad < 2; ad++) {
			for (int i = 0; i < 5; i++) {
				assertFalse(searchShowsAd(main));
			}
			assertTrue(searchShowsAd(main));
		}

		// 13 hours since the last interstitial: the third search shows one, the first does not.
		main = launchHoursAfterAd(13);
		assertFalse(searchShowsAd(main));
		assertFalse(searchShowsAd(main));
		assertTrue(searchShowsAd(main));
		// More than 24 hours: the first search shows one.
		assertTrue(searchShowsAd(launchHoursAfterAd(25)));
	}

	private boolean searchShowsAd(Main main) {
		Dialog before = ShadowDialog.getLatestDialog();
		search(main, "cat", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		// A search counts as having shown an ad when the latest dialog is a different object
		// afterwards.
		return ShadowDialog.getLatestDialog() != before;
	}

	private Main launchHoursAfterAd(int hours) throws Exception {
		mController.pause().stop().destroy();
		// Backdates the last interstitial time by whole hours at 3600000 ms each; for example, 13
		// hours gives 46800000 ms.
		prefs().edit().putLong("mLastInterstitialTime", System.currentTimeMillis() - hours * 3600000L).commit();
		newProcess();
		return start();
	}

	@Test
	public void backClosesMain() {
		assertTrue(backPressed(start()));
		prefs().edit().putInt("num_execs", 5).commit();
		// After five launches the exit ad is asked first; there is none to show.
		assertTrue(backPressed(start()));
	}

	private boolean backPressed(Main main) {
		main.onBackPressed();
		// isFinishing() is true once the back press has closed the activity.
		return main.isFinishing();
	}

	@Test
	public void listAdapterAndRowSelection() {
		Main main = start();
		search(main, "house", 0, Constants.SEARCH_TYPE_EXACT_MATCH);
		ExtendedCheckBoxListAdapter adapter = (ExtendedCheckBoxListAdapter) main.getListAdapter();

		adapter.selectAll();
		// All five "house" rows are selected; getSelectedItems returns only the English words.
		assertEquals(5, adapter.getSelectedItems().size());
		adapter.deselectAll();
		assertTrue(adapter.getSelectedItemsIndex().isEmpty());
		adapter.setSelectedItems(Arrays.asList(0, 2));
		assertEquals(Arrays.asList(0, 2), adapter.getSelectedItemsIndex());
		assertEquals(Arrays.asList("dog house", "house"), adapter.getSelectedItems());
		// Found although its translation differs from the row's, so the match here goes by the
		// word.
		assertEquals(2, adapter.getPosition(new ExtendedCheckBox("house", "", false)));
		assertEquals(-1, adapter.getPosition(new ExtendedCheckBox("mouse", "", false)));

		ExtendedCheckBoxListView row = row(main, 1);
		row.setCheckBoxState(true);
		assertTrue(((ExtendedCheckBox) adapter.getItem(1)).getChecked());
		row.toggleCheckBoxState();
		assertFalse(row.getCheckBoxState());
		// Setting the row's state changes the item's checked flag but not the favorites; only the
		// click used in star() changes them.
		assertTrue(FavoritesManager.FAVORITES.isEmpty());
	}
}
