package com.mitaria.dict.enhr.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.mitaria.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts Main under Robolectric and prints what the screen shows; the surefire run leaves it out.
 * mvn -q test -Dtest=StartMain -Dword=kuća -Ddirection=hr -Dtype="Exact match" -Dstar=0,1 -Dmenu=favorites,export
 * -Dstar taps those rows' stars, then the app is restarted and searches again; -Dmenu picks menu items in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	private Dialog mShown;

	@Test
	public void start() throws Exception {
		String word = System.getProperty("word");
		// Any value other than "hr", or none, searches English to Croatian.
		int direction = "hr".equals(System.getProperty("direction")) ? 1 : 0;
		String searchType = System.getProperty("type", Constants.SEARCH_TYPE_DEFAULT);

		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		// Prints and closes the welcome dialog of a first launch.
		showDialog();
		if (word != null) {
			search(main, word, direction, searchType);
		}
		if (System.getProperty("star") != null) {
			for (String position : System.getProperty("star").split(",")) {
				MainTest.star(main, Integer.parseInt(position));
			}
			System.out.println("-- restart");
			controller.pause().stop().destroy();
			// Resets the static favorites and search count, as a real relaunch would start them.
			MainTest.newProcess();
			controller = Robolectric.buildActivity(Main.class).setup();
			main = controller.get();
			search(main, word, direction, searchType);
		}
		// With no -Dmenu, split gives one empty string, which matches no item.
		for (String item : System.getProperty("menu", "").split(",")) {
			if (item.equals("favorites")) {
				System.out.println("-- favorites");
				shadowOf(main).clickMenuItem(Main.MENU_FAVORITES);
				showRows(main);
			} else if (item.equals("export")) {
				System.out.println("-- export");
				shadowOf(main).clickMenuItem(Main.MENU_EXPORT);
				showDialog();
				System.out.print("file " + Constants.BACKUP_FILE_NAME + ":\n" + FileUtil.readFromSdCard(Constants.BACKUP_FILE_NAME));
			}
		}
		System.out.println();
	}

	private void search(Main main, String word, int direction, String searchType) {
		System.out.println("-- search \"" + word + "\", " + (direction == 0 ? "English → Croatian" : "Croatian → English") + ", " + searchType);
		MainTest.search(main, word, direction, searchType);
		showRows(main);
		showDialog();
	}

	private void showRows(Main main) {
		for (String row : MainTest.rows(main)) {
			// The " *" marker is turned into a leading "[*]".
			System.out.println(row.endsWith(" *") ? "[*] " + row.substring(0, row.length() - 2) : "[ ] " + row);
		}
	}

	/**
	 * Prints a dialog that has come up since the last look, and closes it with its OK button.
	 */
	private void showDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// mShown keeps one dialog from being printed twice, and dismissed dialogs are skipped.
		if (dialog == null || dialog == mShown || !dialog.isShowing()) {
			return;
		}
		mShown = dialog;
		if (dialog instanceof AlertDialog) {
			AlertDialog alert = (AlertDialog) dialog;
			System.out.println("dialog: " + shadowOf(alert).getMessage() + " [" + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else {
			System.out.println("dialog: (blank interstitial ad)");
			dialog.dismiss();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
