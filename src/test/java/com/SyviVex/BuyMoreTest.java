/*
 * Robolectric tests that open Buy More from the home screen and check the buy-now table through
 * MySQLiteHelper. Which products PaidStore owns decides whether a purchase fails with an error
 * alert or sets download flags. Each test starts with PaidStore reset and the registered
 * preference set, then launches home through StartTest.launch. The bought() helper turns the
 * table's flags into one string that the tests compare. Download tests wait on the activity's
 * static downloading_buymore flag, and the service tests drive IntentServiceDownloadAll directly.
 */
package com.SyviVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.IntentServiceDownloadAll;
import com.SyviVex.model.ModelItemsDatabase;
import com.karaoke.appbilling.PaidStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Buy More: the offers, purchases through the store stand-in, restore on a first open and the
 * download of a bought song through the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyMoreTest {

	@Rule
	public final Host.Device device = new Host.Device();

	private Intent home;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The test opens the same application database the activities write to, so each read shows
	 * what the screens and the service stored.
	 */
	private final MySQLiteHelper db = new MySQLiteHelper(app);

	@Before
	public void host() throws Exception {
		// Owned products are cleared before and after each test so that a purchase owned in one
		// test cannot unlock rows in another.
		PaidStore.reset();
		// commit() writes synchronously, so the registered flag is already stored when
		// StartTest.launch runs.
		app.getSharedPreferences(SplashScreenActivity.PREF_NAME, 0)
				.edit().putBoolean(SplashScreenActivity.PREF_REGISTERED, true).commit();
		// The intent returned by the launch is kept so open() can build the home screen exactly as
		// the launch left it.
		home = StartTest.launch();
	}

	@After
	public void stop() throws Exception {
		PaidStore.reset();
	}

	/** Opens Buy More from the home screen's button. */
	private BNBMusicalBuyMore_Android open() {
		// Each call builds a new home and a new Buy More activity, so a second open() re-reads the
		// flags written by the first.
		BNBMusicalHome_android h = Robolectric.buildActivity(BNBMusicalHome_android.class, home).setup().get();
		h.findViewById(R.id.imageviewBuymore_home).performClick();
		return Robolectric.buildActivity(BNBMusicalBuyMore_Android.class,
				shadowOf(h).getNextStartedActivity()).setup().get();
	}

	/**
	 * One character per buy-now row in table order. The assertions expect nine rows, so
	 * "110000100" means rows 0, 1 and 6 are flagged.
	 */
	private String bought() {
		String s = "";
		for (ModelItemsDatabase row : db.getAllBuyNowData())
			s += row.getDownload();
		return s;
	}

	private static boolean shown(BNBMusicalBuyMore_Android a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * The alert is dismissed after the check. If a later click shows no alert, the latest one is
	 * this dismissed alert, and isShowing fails the test.
	 */
	private static void errorShown() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Error: Error purchasing"));
		alert.dismiss();
	}

	@Test
	public void unpaidPurchasesShowAnErrorAndChangeNoRow() throws Exception {
		BNBMusicalBuyMore_Android a = open();
		// The first open is expected to set this flag in the default preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
				.getBoolean(BNBMusicalBuyMore_Android.KEY_APP_IS_INITIALIZED, false));
		assertTrue(shown(a, R.id.imageviewBuy2) && shown(a, R.id.imageviewBuy3) && shown(a, R.id.imageviewBuyAll));

		// With nothing owned, each of the three package buttons must fail the same way.
		for (int id : new int[] { R.id.imageviewBuy2, R.id.imageviewBuy3, R.id.imageviewBuyAll }) {
			a.findViewById(id).performClick();
			errorShown();
		}
		// The package's own dialog has a second buy button, and it must fail too.
		a.findViewById(R.id.imageviewBuyNow3Main).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageviewBuy3Dialog).performClick();
		errorShown();

		// the All In One dialog leads to the single song's dialog: its text and image come from the row
		a.findViewById(R.id.imageviewBuyNowAllMain).performClick();
		// Tapping the first song opens a further dialog, which becomes the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageviewAll1).performClick();
		Dialog song = ShadowDialog.getLatestDialog();
		assertEquals(db.getAllBuyNowData().get(0).getDescription(),
				((TextView) song.findViewById(R.id.buynow_nameTv)).getText().toString());
		assertNotNull(((ImageView) song.findViewById(R.id.imageviewBuyNowDialog)).getDrawable());

		// the camera setup's offer starts the purchase by itself after 5 s
		Robolectric.buildActivity(BNBMusicalBuyMore_Android.class,
				new Intent(app, BNBMusicalBuyMore_Android.class).putExtra("DOWN_POS", 8)).setup();
		// Host.pass moves time on by five seconds so the delayed purchase fires.
		Host.pass(Duration.ofSeconds(5));
		errorShown();
		// Every purchase failed, so all nine flags are still zero.
		assertEquals("000000000", bought());

		// Back from Buy More must start the home screen.
		a.onBackPressed();
		assertEquals(BNBMusicalHome_android.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPaidBuy2UnlocksItsRowsAndItsSongDownloads() throws Exception {
		// Because buy2 is owned, the click succeeds and flags rows 0, 1 and 6.
		PaidStore.own("buy2");
		open().findViewById(R.id.imageviewBuy2).performClick();
		assertEquals("110000100", bought());

		BNBMusicalBuyMore_Android a = open();
		// A fresh open reads those flags and hides the button that is no longer needed.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.imageviewBuy2).getVisibility());
		a.findViewById(R.id.imageviewBuyNow2Main).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageviewDownload21).performClick();
		// The static flag stays true while a download runs, so this waits for the download to
		// finish.
		Host.until(() -> !BNBMusicalBuyMore_Android.downloading_buymore);

		// The song file must land in the app's files directory with some content.
		assertTrue(new File(app.getFilesDir(), "23_k_places_busride.mp3").length() > 0);
		ArrayList<String> songs = new ArrayList<String>();
		db.getAllDownload().forEach(row -> songs.add(row.getSongName()));
		assertTrue(songs.contains("Stop and Go"));

		// A deleted download row makes the row count plus one the id just used.
		db.deleteDownLoadedItem("Going Shopping");
		a.findViewById(R.id.imageviewBuyNow2Main).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageviewDownload22).performClick();
		Host.until(() -> !BNBMusicalBuyMore_Android.downloading_buymore);
		// The failed-download test shows three rows after buying buy2. Tracing this test: 3 + 1
		// (Stop and Go) − 1 (Going Shopping) + 1 gives 4, so the second download must also be
		// stored.
		assertEquals(4, db.getAllDownload().size());
	}

	@Test
	public void aFailedDownloadOfABoughtSongClosesTheDialogAndStoresNoRow() throws Exception {
		PaidStore.own("buy2");
		open().findViewById(R.id.imageviewBuy2).performClick();
		// Every row now points at a zip that is not served, so any download fails.
		db.getWritableDatabase().execSQL("update buynow_table set zip_file_url = ?",
				new Object[] { "http://media-host.example/set01/missing.zip" });

		BNBMusicalBuyMore_Android a = open();
		a.findViewById(R.id.imageviewBuyNow2Main).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageviewDownload21).performClick();
		Host.until(() -> !BNBMusicalBuyMore_Android.downloading_buymore);
		// A failure must also close the progress dialog.
		assertFalse(BNBMusicalBuyMore_Android.progressdialog_buymore.isShowing());
		// The count of three is the same as after a purchase with no download, so nothing was
		// stored.
		assertEquals(3, db.getAllDownload().size());
	}

	@Test
	public void allInOneShowsTheGridWithNoBuyButton() throws Exception {
		// Owning allinone unlocks all nine rows with one purchase.
		PaidStore.own("allinone");
		BNBMusicalBuyMore_Android a = open();
		a.findViewById(R.id.imageviewBuyAll).performClick();
		assertEquals("111111111", bought());
		assertNotNull(a.findViewById(R.id.buynowListview));
		// After the purchase, all three package buttons are hidden.
		assertTrue(!shown(a, R.id.imageviewBuy2) && !shown(a, R.id.imageviewBuy3) && !shown(a, R.id.imageviewBuyAll));
	}

	@Test
	public void aFirstOpenRestoresBothOwnedPackages() throws Exception {
		PaidStore.own("buy2");
		PaidStore.own("buy3");
		BNBMusicalBuyMore_Android a = open();
		// No click happens here. Opening the screen restores both owned packages, so the flags are
		// the union of their rows.
		assertEquals("111110110", bought());
		assertTrue(!shown(a, R.id.imageviewBuy2) && !shown(a, R.id.imageviewBuy3) && shown(a, R.id.imageviewBuyAll));
	}

	@Test
	public void downloadAllServiceKeepsEachIntentsRowAndRecordsNoFailedDownload() throws Exception {
		ServiceController<IntentServiceDownloadAll> service = Robolectric.buildService(IntentServiceDownloadAll.class).create();
		// Start id 1 downloads row 0. The wait checks that only row 0's flag is set.
		service.withIntent(new Intent().putExtra("inapppos", 0)).startCommand(0, 1);
		Host.until(() -> "100000000".equals(bought()));
		// A deleted download row makes the row count plus one an id in use; row 1's zip is not served.
		db.deleteDownLoadedItem("Going Shopping");
		db.getWritableDatabase().execSQL("UPDATE buynow_table SET zip_file_url = ? WHERE item_id = '2'",
				new Object[] { "http://media-host.example/set02/missing.zip" });

		// Both intents arrive before the first task runs.
		CountDownLatch hold = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs its tasks one at a time in order. This blocking task holds back any
		// task queued after it until the latch opens.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
		service.withIntent(new Intent().putExtra("inapppos", 2)).startCommand(0, 2);
		service.withIntent(new Intent().putExtra("inapppos", 1)).startCommand(0, 3);
		// Start id 3 is the last one sent, so this waits until the service has stopped itself
		// after the last intent.
		Host.until(() -> shadowOf(service.get()).getStopSelfId() == 3);
		AtomicBoolean done = new AtomicBoolean();
		// This marker is queued behind the service's tasks, so done becomes true only after they
		// have all run.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		hold.countDown();
		Host.until(done::get);

		// Row 2 is downloaded, row 1's failed download leaves its flag at zero, and row 0 keeps
		// the flag from the first intent.
		assertEquals("101000000", bought());
		ArrayList<String> songs = new ArrayList<String>();
		db.getAllDownload().forEach(row -> songs.add(row.getSongName()));
		assertTrue(songs.contains("Going to the Beach"));
		assertFalse(songs.contains("Counting Apples"));
	}

	@Test
	public void downloadAllServiceRecordsTheRowItIsGiven() throws Exception {
		// This starts the service through the application, the same way the app starts it, rather
		// than through a controller.
		app.startService(new Intent(app, IntentServiceDownloadAll.class).putExtra("inapppos", 2));
		Host.until(() -> "001000000".equals(bought()));
		assertTrue(new File(app.getFilesDir(), "52_k_special_day_beach.mp3").length() > 0);
		// The first download row must be the song for row 2.
		assertEquals("Going to the Beach", db.getAllDownload().get(0).getSongName());
	}
}
