/*
 * Drives video recording under Robolectric, from the song list through the camera set-up screen, a
 * front or back take, the save screens and the gallery player. Setup adds a back and a front
 * camera with recording profiles, grants the camera, audio and storage permissions, marks the user
 * registered and launches the app so the song rows exist. It then opens the app's database to read
 * and change rows. songRow maps a song id to its list row through the database order, camera()
 * walks from the list to a recording screen, and record() waits for the take to start and writes a
 * file at the recorder's path. The tests share the static download state of
 * VideoRecordingActivity.
 */
package com.SyviVex.videorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.SyviVex.Host;
import com.SyviVex.R;
import com.SyviVex.SplashScreenActivity;
import com.SyviVex.StartTest;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.VideoRecordingModelItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntSupplier;
import java.util.regex.Pattern;

/** Video recording: from the song list through a take, the save screens, the gallery and its player. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

	@Rule
	public final Host.Device device = new Host.Device();

	private Application app;
	/**
	 * Created only after the launch, so it reads the tables the app has seeded.
	 */
	private MySQLiteHelper db;

	@Before
	public void device() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// A back camera (0) and a front one (1), their recording profiles, and the permissions granted.
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// The id doubles as the facing value, so camera 0 faces back and camera 1 faces front,
			// as CAMERA_FACING_BACK and CAMERA_FACING_FRONT number them.
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
			// Each camera gets the same profile for low and for high quality, so either quality
			// the screens ask for exists.
			for (int quality : new int[] { CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH })
				ShadowCamcorderProfile.addProfile(id, quality,
						ShadowCamcorderProfile.createProfile(0, quality, 2, 2, 300000, 15, 176, 144, 3, 12200, 8000, 1));
		}
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// A registered user's first launch seeds the song rows.
		app.getSharedPreferences(SplashScreenActivity.PREF_NAME, 0).edit()
				.putBoolean(SplashScreenActivity.PREF_REGISTERED, true).commit();
		// The launch comes after the flag is set, so it takes the registered user's path.
		StartTest.launch();
		db = new MySQLiteHelper(app);
	}

	@Test
	public void aFailedSongDownloadIsNotMarkedDownloaded() throws Exception {
		// Song 1's archive URL is rewritten before the list opens, so the download the click
		// starts cannot succeed.
		db.getWritableDatabase().execSQL("UPDATE download_table SET zip_file_url = ? WHERE id = '1'",
				new Object[] { "http://content.example/goingshopping/missing.zip" });
		Activity list = Robolectric.buildActivity(VideoRecordingActivity.class).setup().get();
		songRow(list, "1").findViewById(R.id.download_imageview).performClick();
		// The static flag clears when the download ends, whether it failed or succeeded.
		Host.until(() -> !VideoRecordingActivity.downloading_video);
		assertFalse(VideoRecordingActivity.progressdialog_video.isShowing());
		// The download icon is still shown, so the song can be fetched again.
		assertEquals(View.VISIBLE, songRow(list, "1").findViewById(R.id.download_imageview).getVisibility());
		// The stored row keeps download "0" rather than being marked downloaded.
		for (DownloadModelItem row : db.getAllDownload())
			if (row.getId().equals("1"))
				assertEquals("0", row.getDownload());
	}

	/** The song list's row for the given id, as the list shows it. */
	private View songRow(Activity list, String id) {
		// The row position is the song's index in getAllDownload, which assumes the list adapter
		// shows rows in that same order. A mismatch would return another song's row.
		ListView songs = list.findViewById(R.id.common_listview);
		ArrayList<DownloadModelItem> rows = db.getAllDownload();
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).getId().equals(id))
				return songs.getAdapter().getView(i, null, songs);
		// An unknown id fails the test, not the lookup in the caller.
		throw new AssertionError("no row " + id);
	}

	/** Taps row 0's song in the list, then the given camera button; returns the recording screen. */
	private ActivityController<? extends Activity> camera(int button) throws Exception {
		// Row 0 of the database order is the bundled song, which is clicked directly and needs no
		// download.
		Activity list = Robolectric.buildActivity(VideoRecordingActivity.class).setup().get();
		songRow(list, "0").performClick();
		// The set-up screen is built from the intent the list started, so it receives the song's
		// extras.
		Activity setUp = Robolectric.buildActivity(VideoCameraSetUpAcvtivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		setUp.findViewById(button).performClick();
		Intent next = shadowOf(setUp).getNextStartedActivity();
		// The recording class is read from the started intent, so the same helper returns the
		// front or back screen, depending on which button was clicked. The controller is returned
		// so tests can drive pause, stop and destroy themselves.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup();
	}

	/** Waits through the count until the take runs; writes the take where MediaRecorder was told to. */
	private String record(Activity screen) throws Exception {
		// The red dot appears only once the count is over and recording runs.
		Host.until(() -> screen.findViewById(R.id.recRedDotImageview).getVisibility() == View.VISIBLE);
		String path = screen instanceof FrontCameraRecordingActivity
				? ((FrontCameraRecordingActivity) screen).recorded_video_path
				: ((BackCameraRecordingActivity) screen).recorded_video_path;
		// The path must be karaokeVideo plus digits plus .mp4 in the files directory, for example
		// files/karaokeVideo1.mp4. Pattern.quote keeps any special characters in the directory
		// name literal.
		assertTrue(path.matches(Pattern.quote(app.getFilesDir() + "/karaokeVideo") + "\\d+\\.mp4"));
		// The file is written here so that later existence and copy checks have bytes to find.
		return writeTake(path);
	}

	/** Writes the start of an MP4 file at the path, as a recorder leaves a take, and returns the path. */
	private static String writeTake(String path) throws Exception {
		// Files.write creates the file or overwrites an existing one.
		Files.write(new File(path).toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		return path;
	}

	@Test
	public void aFrontCameraTakeIsSavedAsTwoTypes() throws Exception {
		ActivityController<? extends Activity> take = camera(R.id.frontCameraImageView);
		String path = record(take.get());
		// The marquee shows the bundled lyric asset word for word. The asset is read relative to
		// the working directory, so the test must run from the module directory.
		assertEquals(new String(Files.readAllBytes(new File("src/main/assets/Visit in the Zoo.txt").toPath())),
				((TextView) take.get().findViewById(R.id.morqueTextView)).getText().toString());
		// The song plays alongside the take.
		assertTrue(((FrontCameraRecordingActivity) take.get()).mediaPlayer.isPlaying());
		take.get().findViewById(R.id.stopImageView).performClick();
		// The recording screen is taken through its lifecycle before its started intent is read,
		// so any save step tied to pausing or destroying has run.
		take.pause().stop().destroy();
		Activity save = Robolectric.buildActivity(BNBMusicalVideoSave_Android.class,
				shadowOf(take.get()).getNextStartedActivity()).setup().get();
		save.findViewById(R.id.relativeSave).performClick();
		Activity saveAs = Robolectric.buildActivity(SaveAsVideoActivity.class,
				shadowOf(save).getNextStartedActivity()).setup().get();
		// Both save options are ticked, so Done stores one row for each.
		saveAs.findViewById(R.id.saveAudioRelative).performClick();
		saveAs.findViewById(R.id.saveAudiowithvideoRelative).performClick();
		saveAs.findViewById(R.id.doneImageview).performClick();

		assertEquals(BNBMusicalVideoRecord_Gallery_Android.class.getName(),
				shadowOf(saveAs).getNextStartedActivity().getComponent().getClassName());
		ArrayList<VideoRecordingModelItem> rows = db.getAllVideos();
		// One row per ticked option: type "2" comes first in getAllVideos and type "1" second.
		assertEquals(2, rows.size());
		assertEquals("2", rows.get(0).getType());
		assertEquals("1", rows.get(1).getType());
		for (VideoRecordingModelItem row : rows) {
			assertEquals(path, row.getPath());
			assertEquals("Visit in the Zoo", row.getTitle());
		}
		// Saving keeps the take file in place.
		assertTrue(new File(path).exists());
	}

	@Test
	public void theHardwareBackSaveKeepsTheTake() throws Exception {
		for (int button : new int[] { R.id.frontCameraImageView, R.id.backCameraImageView }) {
			ActivityController<? extends Activity> take = camera(button);
			String path = record(take.get());
			// The hardware back key asks for confirmation in a dialog, and yes_layout answers yes.
			take.get().onBackPressed();
			ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout).performClick();
			take.pause().stop().destroy();
			Intent next = shadowOf(take.get()).getNextStartedActivity();
			assertEquals(BNBMusicalVideoSave_Android.class.getName(), next.getComponent().getClassName());
			// The save screen receives the take under the extra "recorded_video".
			assertEquals(path, next.getStringExtra("recorded_video"));
			assertTrue(new File(path).exists());
		}
	}

	@Test
	public void aGalleryRowPlaysTheTakeWithTheSong() throws Exception {
		Activity list = Robolectric.buildActivity(VideoRecordingActivity.class).setup().get();
		songRow(list, "1").findViewById(R.id.download_imageview).performClick();
		// The wait needs both the downloaded video on disk and the static flag cleared, so the
		// download has fully finished.
		Host.until(() -> new File(app.getFilesDir(), "food_store_kids.mp4").exists()
				&& !VideoRecordingActivity.downloading_video);
		String files = app.getFilesDir().getAbsolutePath() + "/";
		String take = writeTake(files + "karaokeVideo1.mp4");
		// The rows SaveAsVideoActivity stores for a take of the downloaded song ticked as types 1 and 2.
		for (String type : new String[] { "1", "2" })
			db.insertVideo(new VideoRecordingModelItem("Going Shopping", take, "food_store_Karaoke.mp3", Host.MEDIA_MS,
					"food_store_trainer.mp4", "food_store_kids.mp4", type, "karaokeshow", "0"));

		// Rows list newest first: the type "2" row, then the type "1" row.
		VideoPlayerActivity player = null;
		// Row 0 is the type "2" row and row 1 the type "1" row. A fresh gallery is built for each
		// so each click starts from a new list.
		for (int row = 0; row < 2; row++) {
			Activity gallery = Robolectric.buildActivity(BNBMusicalVideoRecord_Gallery_Android.class).setup().get();
			ListView videos = gallery.findViewById(R.id.gallery_listview);
			videos.getAdapter().getView(row, null, videos).performClick();
			Intent next = shadowOf(gallery).getNextStartedActivity();
			player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
			// The take plays in the recorded-video player and the song's mp3 plays from the files
			// directory in the other player.
			assertEquals(DataSource.toDataSource(take), shadowOf(player.recordedVideoPlayer).getDataSource());
			assertTrue(player.recordedVideoPlayer.isPlaying());
			assertEquals(DataSource.toDataSource(files + "food_store_Karaoke.mp3"),
					shadowOf(player.mediaPlayer).getDataSource());
			assertTrue(player.mediaPlayer.isPlaying());
			VideoView beside = player.findViewById(R.id.videoviewOther);
			// Only type "2" shows the downloaded kids video beside the take, already started. Type
			// "1" hides that view.
			if (row == 0) {
				assertEquals(files + "food_store_kids.mp4", shadowOf(beside).getVideoURIString());
				assertEquals(ShadowVideoView.START, shadowOf(beside).getCurrentVideoState());
			} else
				assertEquals(View.INVISIBLE, beside.getVisibility());
		}

		// The time labels and the seek bar follow the take.
		Host.pass(Duration.ofMillis(2500));
		// After 2500 ms, the current time reads 0:02 and the total reads 00:10, in different
		// formats. 2500 ms of 10 s is 25 per cent, which is the seek bar's progress.
		assertEquals("0:02", ((TextView) player.findViewById(R.id.time_current)).getText().toString());
		assertEquals("00:10", ((TextView) player.findViewById(R.id.time_total)).getText().toString());
		assertEquals(25, ((SeekBar) player.findViewById(R.id.mediacontroller_progress)).getProgress());

		// Save to gallery copies the take into the external storage root.
		View progress = player.findViewById(R.id.progress);
		player.findViewById(R.id.savetogallery_imageview).performClick();
		// Progress shows as soon as the copy starts and hides when it ends, which is what the wait
		// watches for.
		assertEquals(View.VISIBLE, progress.getVisibility());
		Host.until(() -> progress.getVisibility() == View.INVISIBLE);
		File[] saved = android.os.Environment.getExternalStorageDirectory()
				.listFiles((dir, name) -> name.matches("KaraokeVideo\\d+\\.mp4"));
		// Exactly one KaraokeVideo file lands in the external storage root, and its bytes equal
		// the take's.
		assertEquals(1, saved.length);
		assertTrue(Arrays.equals(Files.readAllBytes(new File(take).toPath()), Files.readAllBytes(saved[0].toPath())));

		// Email, then a two-finger swipe across the panel: the share reopens the player on the same take.
		player.findViewById(R.id.emailImageView).performClick();
		View panel = player.findViewById(R.id.frameLayoutForTwofingerSwipe);
		// Two pointers with ids 0 and 1. Both sit at x 4000 and y 0, so every move event reports
		// two fingers at the same place.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = 4000;
		}
		// Further moves past the threshold share no more.
		for (int move = 0; move < 3; move++)
			shadowOf(panel).getOnTouchListener().onTouch(panel,
					MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// The share is checked after 1300 ms have passed, so a delayed reopen has time to start.
		Host.pass(Duration.ofMillis(1300));
		Intent reopen = null;
		int reopened = 0;
		// getNextStartedActivity removes each intent it returns, so the loop drains the queue.
		// Intents without a component, such as an implicit email share, are not counted.
		for (Intent next; (next = shadowOf(player).getNextStartedActivity()) != null;)
			if (next.getComponent() != null) {
				reopen = next;
				reopened++;
			}
		// Three moves produce one reopen.
		assertEquals(1, reopened);
		assertEquals(VideoPlayerActivity.class.getName(), reopen.getComponent().getClassName());
		VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, reopen).setup().get();
		assertEquals(DataSource.toDataSource(take), shadowOf(again.recordedVideoPlayer).getDataSource());
	}

	/** A pause during the count ends the take: the screen returns to the list and lets go of the recorder or camera. */
	@Test
	public void aPauseDuringTheCountReturnsToTheList() throws Exception {
		for (int button : new int[] { R.id.frontCameraImageView, R.id.backCameraImageView }) {
			ActivityController<? extends Activity> take = camera(button);
			Activity screen = take.get();
			// The preview camera is read before destroy, because the released camera is what gets
			// checked afterwards.
			Object preview = ReflectionHelpers.getField(screen, "myCamera");
			take.pause().stop().destroy();
			assertEquals(VideoRecordingActivity.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			// The back screen is checked through its recorder and the front screen through its
			// preview camera.
			if (screen instanceof BackCameraRecordingActivity)
				assertEquals(ShadowMediaRecorder.STATE_RELEASED,
						shadowOf(((BackCameraRecordingActivity) screen).mediaRecorder).getState());
			else
				assertTrue(shadowOf((Camera) preview).isReleased());
		}
	}

	@Test
	public void aPauseWhileRecordingLetsGoOfTheRecorderAndCamera() throws Exception {
		for (int button : new int[] { R.id.frontCameraImageView, R.id.backCameraImageView }) {
			ActivityController<? extends Activity> take = camera(button);
			record(take.get());
			// The recorder is read after recording starts, so it is the instance that ran the
			// take.
			MediaRecorder recorder = ReflectionHelpers.getField(take.get(), "mediaRecorder");
			take.pause().stop().destroy();
			assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
			// On the front screen the camera handed to the recorder is released as well.
			if (button == R.id.frontCameraImageView)
				assertTrue(shadowOf(shadowOf(recorder).getCamera()).isReleased());
		}
	}

	@Test
	public void aTapOnTheDimmedStopLeavesTheBackCameraCountRunning() throws Exception {
		ActivityController<? extends Activity> take = camera(R.id.backCameraImageView);
		View stop = take.get().findViewById(R.id.stopImageView);
		// A down and up at point 1,1 on the stop button while the count runs. record() still
		// finding the red dot shows the count carried on.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		record(take.get());
	}

	/** Whether the count still moves over a second and a half. */
	private static boolean counts(IntSupplier time) throws Exception {
		// Host.pass is given no time to add, so only the sleep's 1.5 s of wall-clock time
		// separates the two readings.
		Host.pass(Duration.ZERO);
		int before = time.getAsInt();
		Thread.sleep(1500);
		Host.pass(Duration.ZERO);
		return time.getAsInt() != before;
	}

	@Test
	public void theCountStopsWhenTheSongEndsOrTheScreenIsLeft() throws Exception {
		ActivityController<? extends Activity> front = camera(R.id.frontCameraImageView);
		FrontCameraRecordingActivity take = (FrontCameraRecordingActivity) front.get();
		record(take);
		// Passing the song's length ends the take, and the screen finishes.
		Host.pass(Duration.ofMillis(Host.MEDIA_MS));
		assertTrue(take.isFinishing());
		assertFalse(counts(() -> take.time));

		// The back icon during the count leaves, and the count (which would start the take) stops.
		ActivityController<? extends Activity> leave = camera(R.id.backCameraImageView);
		BackCameraRecordingActivity back = (BackCameraRecordingActivity) leave.get();
		// Leaving during the count must also stop it, or the count would go on to start the take.
		back.findViewById(R.id.backImage).performClick();
		leave.pause().stop().destroy();
		assertFalse(counts(() -> back.time));
	}

	@Test
	public void aFrontTakeWithoutAFrontCameraEndsAtTheCount() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera 1 is replaced with a back-facing one, so no front camera exists.
		ShadowCamera.addCameraInfo(1, back);
		ActivityController<? extends Activity> take = camera(R.id.frontCameraImageView);
		// The front screen finishes on its own when it finds no front camera.
		Host.until(() -> take.get().isFinishing());
		take.pause();
		assertEquals(VideoRecordingActivity.class.getName(),
				shadowOf(take.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSaveScreenGivesPlayTheTakesLength() throws Exception {
		String path = writeTake(app.getFilesDir() + "/karaokeVideo1.mp4");
		Intent saved = new Intent(app, BNBMusicalVideoSave_Android.class).putExtra("id", "0")
				.putExtra("title", "Visit in the Zoo").putExtra("recorded_video", path).putExtra("plug", "0");
		Activity save = Robolectric.buildActivity(BNBMusicalVideoSave_Android.class, saved).setup().get();
		save.findViewById(R.id.relativePlay).performClick();
		// video_time carries the take's length, and -1 would show that the extra is missing.
		assertEquals(Host.MEDIA_MS, shadowOf(save).getNextStartedActivity().getLongExtra("video_time", -1));
	}

	/** The gallery player on a type "2" take of the bundled song. */
	private ActivityController<VideoPlayerActivity> zooPlayer() throws Exception {
		String take = writeTake(app.getFilesDir() + "/karaokeVideo1.mp4");
		// Type "2" with id "1" makes the player load the bundled song alongside the take.
		Intent row = new Intent(app, VideoPlayerActivity.class).putExtra("id", "1")
				.putExtra("title", "Visit in the Zoo").putExtra("video_path", take).putExtra("video_type", "2");
		return Robolectric.buildActivity(VideoPlayerActivity.class, row).setup();
	}

	@Test
	public void theGalleryPlayerSeeksPlaysAgainAndLetsGo() throws Exception {
		ActivityController<VideoPlayerActivity> play = zooPlayer();
		VideoPlayerActivity player = play.get();
		// Half way along the seek bar is half way through the take.
		SeekBar bar = player.findViewById(R.id.mediacontroller_progress);
		bar.setProgress(50);
		// setProgress alone does not seek; the stop-tracking call applies it. Progress 50 of 100
		// gives half of MEDIA_MS.
		player.onStopTrackingTouch(bar);
		Host.pass(Duration.ZERO);
		assertEquals(Host.MEDIA_MS / 2, player.recordedVideoPlayer.getCurrentPosition());

		// After a pause and resume, play starts the song again (a call the player's state can't take
		// puts it in error, as on a device).
		shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The pause and resume leave the audio player in a state where play must restart the song,
		// not resume it.
		play.pause().resume();
		player.findViewById(R.id.playPauseImageButton).performClick();
		assertTrue(player.mediaPlayer.isPlaying());

		// Saving a take whose file is gone copies nothing and shows no progress.
		new File(player.getIntent().getStringExtra("video_path")).delete();
		player.findViewById(R.id.savetogallery_imageview).performClick();
		Host.pass(Duration.ofMillis(500));
		assertEquals(View.INVISIBLE, player.findViewById(R.id.progress).getVisibility());

		// Leaving stops the time updates and lets go of both players.
		play.pause().stop().destroy();
		// Updating stops once the screen is destroyed, and both players reach END, the state after
		// release.
		assertFalse(Host.updating(player));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.recordedVideoPlayer).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
	}
}
