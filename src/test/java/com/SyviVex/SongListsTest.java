/*
 * Checks the Let's Learn, Video Book, Karaoke and Video Recording lists against the download rows
 * in the app's database, after the first launch has stored them and while the Host.Device rule's
 * content server acts as proxy. rows builds one "name icon, name icon" string from the stored
 * rows, and shown builds the same kind of string from the list's laid-out children, so comparing
 * the two checks both order and icons. Downloads run in the background and are awaited with
 * Host.until, which also runs any services the app started. The tests then read the files, the
 * cache dir and the row's downloaded flag to see the outcome.
 */
package com.SyviVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.karaoke.BNBMusicalKaraoke_Android;
import com.SyviVex.karaoke.CaptureImageActivity;
import com.SyviVex.videorecording.VideoCameraSetUpAcvtivity;
import com.SyviVex.videorecording.VideoRecordingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * The four song lists over the download rows that the first launch stores, with the content
 * stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

	/** The icon each list gives a row id. */
	private static final Map<String, String> ICONS = Map.of("0", "ice_house_icon", "1", "food_store_icon", "2",
			"ben_the_clown_icon");

	@Rule
	public final Host.Device device = new Host.Device();

	@Before
	public void host() throws Exception {
		// The rows these lists show exist only after the first launch has stored them.
		StartTest.launch();
	}

	@Test
	public void aSongNotYetDownloadedDownloadsThroughTheStandInAndThenOpensItsPlayer() throws Exception {
		// The list is reached as a user would reach it, through the Let's Learn image on Sing &
		// Dance, and is built from the intent that click started.
		Activity menu = Robolectric.buildActivity(BNBMusicalSingAndDance_Android.class).setup().get();
		menu.findViewById(R.id.letslearnIMG).performClick();
		Activity list = Robolectric.buildActivity(BNBMusicalLetsLearn_Android.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView rows = list.findViewById(R.id.common_listview);
		assertEquals(rows(false), shown(rows, R.id.letsLearnNameTV, R.id.letslearnItemImageView));
		// Position of the Going Shopping row in stored order. The line above proved that the list
		// shows rows in the same order, so this index picks both its view and, later, its database
		// row.
		int shopping = Arrays.asList(rows(false).split(", ")).indexOf("Going Shopping food_store_icon");
		View row = rows.getChildAt(shopping);
		// A visible download icon marks a row that is not downloaded yet.
		assertEquals(View.VISIBLE, row.findViewById(R.id.download_imageview).getVisibility());

		row.performClick();
		// Yes in the confirm dialog starts the download, whose progress dialog then becomes the
		// latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Waits up to 20 s of wall time, pumping the main looper and any started services, until
		// the dialog closes.
		Host.until(() -> !progress.isShowing());
		assertEquals("Downloading... Please Wait 100%", shadowOf(progress).getMessage().toString());
		// All five media files of the song must be in the files dir and non-empty, and the cache
		// dir must be empty afterwards.
		for (String name : new String[] { "food_store_trainer.mp4", "food_store_kids.mp4", "food_store_part.mp4",
				"food_store_Karaoke.mp3", "food_store_book.mp4" })
			assertTrue(name, new File(list.getFilesDir(), name).length() > 0);
		assertEquals(0, list.getCacheDir().list().length);
		// The row's downloaded flag becomes "1", and the refreshed row hides its download icon.
		assertEquals("1", new MySQLiteHelper(list).getAllDownload().get(shopping).getDownload());
		assertEquals(View.INVISIBLE, rows.getChildAt(shopping).findViewById(R.id.download_imageview).getVisibility());

		// Clicking the downloaded row opens the player directly. The id extra is the row id "1",
		// and the file extras name the downloaded files.
		rows.getChildAt(shopping).performClick();
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(LetsLearnVideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("1", play.getStringExtra("id"));
		assertEquals("food_store_kids.mp4", play.getStringExtra("kids_video"));
		assertEquals("food_store_part.mp4", play.getStringExtra("instructor_step"));
	}

	@Test
	public void aFailedDownloadClosesTheDialogAndLeavesTheRowToDownloadAgain() throws Exception {
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// Rewrites the zip URL of the row with id 1 so that its download is expected to fail on
		// both screens below.
		db.getWritableDatabase().execSQL("update download_table set zip_file_url = ? where id = ?",
				new Object[] { "http://content.example/goingshopping/missing.zip", "1" });
		int shopping = Arrays.asList(rows(false).split(", ")).indexOf("Going Shopping food_store_icon");
		// For each screen in screens, the list id and the id of the download icon inside its rows.
		int[][] lists = { { R.id.common_listview, R.id.download_imageview },
				{ R.id.videobook_listview, R.id.downLoadImg } };
		Class<?>[] screens = { BNBMusicalLetsLearn_Android.class, BNBMusicalVideoBook_Android.class };
		for (int i = 0; i < screens.length; i++) {
			Activity list = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			ListView rows = list.findViewById(lists[i][0]);
			rows.getChildAt(shopping).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout).performClick();
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			Host.until(() -> !progress.isShowing());
			// After the failure, both screens' static downloading flags must be clear, along with
			// the "0" flag and the visible icon checked next, so the row can be downloaded again.
			assertFalse(BNBMusicalLetsLearn_Android.downloading || BNBMusicalVideoBook_Android.downloading_videoBook);
			assertEquals("0", db.getAllDownload().get(shopping).getDownload());
			assertEquals(View.VISIBLE, rows.getChildAt(shopping).findViewById(lists[i][1]).getVisibility());
		}
	}

	@Test
	public void theOtherListsShowTheRowsAndOpenTheirScreensWithTheRowsValues() throws Exception {
		// Granting camera, audio and storage up front lets the karaoke and recording rows pass
		// their permission checks and start their next screens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// Video Book rows show book names; the other lists show song names.
		Intent book = openFirstRow(BNBMusicalVideoBook_Android.class, R.id.videobook_listview, R.id.bookVideoNameTV,
				R.id.bookvideoIMage, rows(true));
		assertEquals(BookVideoPlayerActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("In the Ice House", book.getStringExtra("video_bookname"));
		Intent karaoke = openFirstRow(BNBMusicalKaraoke_Android.class, R.id.common_listview, R.id.letsLearnNameTV,
				R.id.letslearnItemImageView, rows(false));
		assertEquals(CaptureImageActivity.class.getName(), karaoke.getComponent().getClassName());
		assertEquals("Visit in the Zoo", karaoke.getStringExtra("title"));
		Intent record = openFirstRow(VideoRecordingActivity.class, R.id.common_listview, R.id.letsLearnNameTV,
				R.id.letslearnItemImageView, rows(false));
		assertEquals(VideoCameraSetUpAcvtivity.class.getName(), record.getComponent().getClassName());
		assertEquals("Visit in the Zoo", record.getStringExtra("title"));
	}

	/**
	 * Checks that the list matches the stored rows, then clicks the first shown row, which must
	 * pass on the id "0".
	 */
	private static Intent openFirstRow(Class<? extends Activity> cls, int listId, int nameId, int iconId, String rows) {
		Activity list = Robolectric.buildActivity(cls).setup().get();
		ListView view = list.findViewById(listId);
		assertEquals(rows, shown(view, nameId, iconId));
		view.getChildAt(0).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("0", next.getStringExtra("id"));
		return next;
	}

	/** The stored rows, newest first, each with its song (or book) name and icon. */
	private static String rows(boolean bookNames) {
		StringBuilder out = new StringBuilder();
		// Starting at Long.MAX_VALUE lets the first row pass. Each later row's insert time must
		// not exceed the one before it (newest first), and equal times are allowed.
		long last = Long.MAX_VALUE;
		for (DownloadModelItem row : new MySQLiteHelper(RuntimeEnvironment.getApplication()).getAllDownload()) {
			assertTrue(row.getInsertTime() <= last);
			last = row.getInsertTime();
			// Row id "0" with book names gives "In the Ice House ice_house_icon". An id missing
			// from ICONS appends "null", which then fails the comparison.
			out.append(out.length() > 0 ? ", " : "").append(bookNames ? row.getVideoBookName() : row.getSongName())
					.append(' ').append(ICONS.get(row.getId()));
		}
		return out.toString();
	}

	/** Each shown row's name and icon, in the list's order. */
	private static String shown(ListView rows, int nameId, int iconId) {
		StringBuilder out = new StringBuilder();
		// Only the list's attached children are counted, so rows not laid out are left out of the
		// string.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// The icon's source resource id is turned into its entry name, so it can be compared
			// with the names in ICONS.
			int icon = shadowOf(((ImageView) row.findViewById(iconId)).getDrawable()).getCreatedFromResId();
			out.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(nameId)).getText()).append(' ')
					.append(rows.getResources().getResourceEntryName(icon));
		}
		return out.toString();
	}
}
