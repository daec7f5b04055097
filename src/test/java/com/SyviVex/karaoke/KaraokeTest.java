/*
 * Drives the karaoke screens end to end under Robolectric, handing each activity's started intent
 * to the next screen built by next(). Before every test the app is marked registered and launched,
 * the permissions are granted and one 40x30 JPEG is placed in the media store; recordAndSave then
 * picks that photo, records a take with a headset plugged in and saves it as two gallery rows,
 * storing the take path in a field that later tests compare or delete. Other tests build the
 * recording screen, the gallery players or the camera route on their own and drive them through
 * lifecycle changes, seek-bar touches and time advanced through Host.
 */
package com.SyviVex.karaoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SyviVex.Host;
import com.SyviVex.R;
import com.SyviVex.SplashScreenActivity;
import com.SyviVex.StartTest;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.KaraokeModelItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Karaoke from the song list's bundled row (0): the picked photo, the take, the save screens, the
 * gallery and its two players.
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokeTest {

	/**
	 * A JUnit rule, so it is applied around every test in the class.
	 */
	@Rule
	public final Host.Device device = new Host.Device();

	private Application app;
	/**
	 * The media store row written in host(); recordAndSave returns it as the picked photo.
	 */
	private Uri photo;
	/**
	 * Set by recordAndSave to the recorder's output file; later tests check rows against it or
	 * delete it.
	 */
	private String take;

	@Before
	public void host() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Committed synchronously, before StartTest.launch() runs.
		app.getSharedPreferences(SplashScreenActivity.PREF_NAME, 0).edit()
				.putBoolean(SplashScreenActivity.PREF_REGISTERED, true).commit();
		StartTest.launch();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// The host's gallery holds one photo, in its media store.
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// insert returns the new row's Uri; writePhoto then writes the JPEG into the file named by
		// that row's DATA column.
		photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		writePhoto(photo, 40, 30);
	}

	/** Writes a JPEG of the given size into the file of a media store row, and returns that file. */
	private File writePhoto(Uri row, int width, int height) throws Exception {
		File file;
		try (Cursor cursor = app.getContentResolver().query(row, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			cursor.moveToFirst();
			file = new File(cursor.getString(0));
		}
		// The parent directory may not exist yet, so it is created before the file is opened.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Builds the screen that the activity started last. */
	private Activity next(Activity from) throws Exception {
		// The next screen is built from the very intent that was started, so its extras carry
		// over; asSubclass fails if the class is not an Activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * From the song list: the gallery pick, a take with a headset plugged in, saved as audio (type
	 * 1) and as the children's video (type 2). Returns the gallery it reaches.
	 */
	private Activity recordAndSave() throws Exception {
		Activity list = Robolectric.buildActivity(BNBMusicalKaraoke_Android.class).setup().get();
		ListView songs = list.findViewById(R.id.common_listview);
		// Each row's view is built through the adapter and clicked when its title matches; there
		// is no break, so every matching row is clicked.
		for (int i = 0; i < songs.getCount(); i++) {
			View row = songs.getAdapter().getView(i, null, songs);
			if (((TextView) row.findViewById(R.id.letsLearnNameTV)).getText().toString().equals("Visit in the Zoo"))
				row.performClick();
		}
		Activity capture = next(list);
		// relative2 opens the photo picker; its result is the media store photo from host().
		capture.findViewById(R.id.relative2).performClick();
		Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// The picked photo's path is stored in the "Karaoke_pref" preferences and must name a
		// non-empty file.
		assertTrue(new File(app.getSharedPreferences("Karaoke_pref", 0).getString("image_path", "")).length() > 0);

		KaraokeAudioRecordingActivity rec = (KaraokeAudioRecordingActivity) next(capture);
		// Plugged in before recording starts; the save screen later receives "plug" = "1" and both
		// saved rows report it.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		rec.findViewById(R.id.startRecordingImageview).performClick();
		// The stop button becomes clickable only after the countdown, when recording has begun.
		Host.until(() -> rec.findViewById(R.id.stopImageview).isClickable());
		ShadowMediaRecorder recorder = shadowOf(rec.mediaRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		take = recorder.getOutputPath();
		// The take goes to the app's files directory under a name of the form
		// KaraokeAudio<digits>.mp4.
		assertEquals(app.getFilesDir(), new File(take).getParentFile());
		assertTrue(new File(take).getName().matches("KaraokeAudio\\d+\\.mp4"));
		assertTrue(rec.karaokemediaPlayer.isPlaying());
		assertEquals(ShadowVideoView.START, shadowOf(rec.videoview).getCurrentVideoState());
		// The take file gets four bytes of content before recording stops.
		Files.write(new File(take).toPath(), new byte[] { 1, 2, 3, 4 });
		rec.findViewById(R.id.stopImageview).performClick();

		Activity save = next(rec);
		assertEquals("1", save.getIntent().getStringExtra("plug"));
		save.findViewById(R.id.relativeSave).performClick();
		Activity saveAs = next(save);
		// Both save options are chosen, so one take becomes two gallery rows: the audio row (type
		// 1) and the video row (type 2).
		saveAs.findViewById(R.id.saveAudioRelative).performClick();
		saveAs.findViewById(R.id.saveAudiowithvideoRelative).performClick();
		saveAs.findViewById(R.id.doneImageview).performClick();
		return next(saveAs);
	}

	@Test
	public void aSongWhoseZipIsNotServedClosesTheDialogAndStaysToDownload() throws Exception {
		// Id "7" points at a zip the stub server does not serve, and its downloaded flag starts at
		// "0".
		new MySQLiteHelper(app).insertDownload(new DownloadModelItem("7", "Lost Song", 0, "", "", "", "", "", "", "",
				"http://content.example/lostsong/lostsong.zip", "0"));
		BNBMusicalKaraoke_Android list = Robolectric.buildActivity(BNBMusicalKaraoke_Android.class).setup().get();
		int lost = 0;
		// The list's index for id "7" is found by scanning; the database list is then read at the
		// same index, so both must be in the same order.
		while (!list.karaokeListData.get(lost).getId().equals("7"))
			lost++;
		ListView songs = list.findViewById(R.id.common_listview);
		songs.getAdapter().getView(lost, null, songs).findViewById(R.id.download_imageview).performClick();
		// The static downloading flag drops once the failed download ends; the dialog must be
		// closed and the flag still "0" in memory and in the database.
		Host.until(() -> !BNBMusicalKaraoke_Android.downloading_karaoke);
		assertFalse(BNBMusicalKaraoke_Android.progressdialog_karaoke.isShowing());
		assertEquals("0", list.karaokeListData.get(lost).getDownload());
		assertEquals("0", new MySQLiteHelper(app).getAllDownload().get(lost).getDownload());
	}

	@Test
	public void theGalleryPlayerPlaysAgainAfterTheAppReturnsAndStopsUpdatingOnceLeft() throws Exception {
		Activity gallery = recordAndSave();
		ListView rows = gallery.findViewById(R.id.gallery_listview);
		rows.getAdapter().getView(0, null, rows).performClick();
		ActivityController<BNBMusicalKaraokeGalleryPlay_Android> screen = Robolectric
				.buildActivity(BNBMusicalKaraokeGalleryPlay_Android.class, shadowOf(gallery).getNextStartedActivity()).setup();
		BNBMusicalKaraokeGalleryPlay_Android play = screen.get();
		// As on a device, a call that a player's state doesn't allow puts it in its error state.
		for (MediaPlayer player : new MediaPlayer[] { play.recordedAudiomediaPlayer, play.karaokeAudioMediaplayer })
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The full lifecycle of leaving the app and coming back, with both players set to emulate
		// invalid states.
		screen.pause().stop().restart().resume();
		// The button still shows pause: one tap pauses, the next plays.
		View button = play.findViewById(R.id.playPauseImageButton);
		button.performClick();
		button.performClick();
		assertTrue(play.recordedAudiomediaPlayer.isPlaying());
		assertTrue(play.karaokeAudioMediaplayer.isPlaying());

		// After back and destroy, Host must report that the screen no longer updates.
		play.onBackPressed();
		screen.pause().stop().destroy();
		assertFalse(Host.updating(play));
	}

	@Test
	public void theGalleryPlayerShowsItsControlsWhenTheTakeIsMissing() throws Exception {
		Activity gallery = recordAndSave();
		// The take is deleted before the player opens, yet the screen must still show the song
		// title and have a working back button.
		assertTrue(new File(take).delete());
		ListView rows = gallery.findViewById(R.id.gallery_listview);
		rows.getAdapter().getView(0, null, rows).performClick();
		Activity play = next(gallery);
		assertEquals("Visit in the Zoo", ((TextView) play.findViewById(R.id.titleTV)).getText().toString());
		// performClick returns true only when a click listener is set.
		assertTrue(play.findViewById(R.id.backImage).performClick());
	}

	@Test
	public void theFullScreenPlayerResumesWhereTheBarWasDraggedAndStopsUpdatingOnceLeft() throws Exception {
		ActivityController<VideoPlayerExpandKaraokeGallery> screen = Robolectric.buildActivity(
				VideoPlayerExpandKaraokeGallery.class,
				new Intent(app, VideoPlayerExpandKaraokeGallery.class).putExtra("id", "0").putExtra("type", "kid")).setup();
		VideoPlayerExpandKaraokeGallery full = screen.get();
		// The shadow video view has no real media, so its duration is set by hand.
		shadowOf(full.videoViewAll).setDuration(Host.MEDIA_MS);
		View button = full.findViewById(R.id.playPauseImageButtonAll);
		button.performClick();
		SeekBar bar = full.findViewById(R.id.mediacontroller_progressAll);
		// The horizontal centre of the track between the paddings; a down and up there moves the
		// bar to about 50%.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		button.performClick();
		// Played again after the drag, the video must be at half of Host.MEDIA_MS, within 200 ms.
		assertEquals(Host.MEDIA_MS / 2, full.videoViewAll.getCurrentPosition(), 200);

		// The expand button leaves the screen; destroying it must leave nothing updating.
		full.findViewById(R.id.imageviewExpandAll).performClick();
		screen.pause().stop().destroy();
		assertFalse(Host.updating(full));
	}

	@Test
	public void aTakeSavedAsTwoTypesMakesTwoGalleryRowsWithThePhoto() throws Exception {
		Activity gallery = recordAndSave();
		assertEquals(BNBMusicalKaraoke_Gallery_Android.class, gallery.getClass());
		assertEquals(2, ((ListView) gallery.findViewById(R.id.gallery_listview)).getCount());
		ArrayList<KaraokeModelItem> rows = new MySQLiteHelper(app).getAllImages();
		// Newest first: the video row (type 2), then the audio row (type 1).
		assertEquals("2", rows.get(0).getType());
		assertEquals("1", rows.get(1).getType());
		for (KaraokeModelItem row : rows) {
			assertEquals(take, row.getAudioPath());
			assertEquals("1", row.getPlugged());
			// Both rows share the take path, the plugged flag "1" and the time label "00:10".
			assertEquals("00:10", row.getTime());
			byte[] image = row.getImage();
			// 0xFF 0xD8 is the JPEG start-of-image marker; the stored image must decode to the
			// original 40x30 photo.
			assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, new byte[] { image[0], image[1] });
			Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
			assertEquals(40, bitmap.getWidth());
			assertEquals(30, bitmap.getHeight());
		}
	}

	/** The first song's photo screen, its camera row tapped. */
	private Activity cameraTapped() throws Exception {
		Activity list = Robolectric.buildActivity(BNBMusicalKaraoke_Android.class).setup().get();
		ListView songs = list.findViewById(R.id.common_listview);
		songs.getAdapter().getView(0, null, songs).performClick();
		Activity capture = next(list);
		// relative1 is the camera route on the first song's photo screen.
		capture.findViewById(R.id.relative1).performClick();
		return capture;
	}

	@Test
	public void theCameraRouteStoresThePhotoTheCameraAppJustAdded() throws Exception {
		Activity capture = cameraTapped();
		Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera app adds its photo to the media store, in DCIM/Camera, and returns a thumbnail.
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_1.jpg");
		row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
		Uri shot = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)));
		String path = app.getSharedPreferences("Karaoke_pref", 0).getString("image_path", "");
		try (Cursor cursor = app.getContentResolver().query(shot, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			cursor.moveToFirst();
			assertEquals(cursor.getString(0), path);
		}
		// The same path is passed on to the next screen as its "image_path" extra.
		assertEquals(path, shadowOf(capture).getNextStartedActivity().getStringExtra("image_path"));
	}

	@Test
	public void aGalleryAudioRowPlaysTheTakeWithTheBackingTrack() throws Exception {
		Activity gallery = recordAndSave();
		ListView rows = gallery.findViewById(R.id.gallery_listview);
		// Newest first: the video row (type 2), then the audio row (type 1).
		rows.getAdapter().getView(1, null, rows).performClick();
		PlayAudioActivity play = (PlayAudioActivity) next(gallery);
		assertTrue(play.recordedAudioMediaPlayer.isPlaying());
		// The take plays from its file path and the backing track from the bundled raw resource
		// through an android.resource Uri.
		assertEquals(DataSource.toDataSource(take), shadowOf(play.recordedAudioMediaPlayer).getDataSource());
		assertTrue(play.karaokeAudiomediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/"
				+ R.raw.ice_house_karaoke)), shadowOf(play.karaokeAudiomediaPlayer).getDataSource());
	}

	@Test
	public void theGalleryPlayersFirstTapPausesAndTheBackingTrackFollowsTheTake() throws Exception {
		Activity gallery = recordAndSave();
		ListView rows = gallery.findViewById(R.id.gallery_listview);
		rows.getAdapter().getView(0, null, rows).performClick();
		BNBMusicalKaraokeGalleryPlay_Android play = (BNBMusicalKaraokeGalleryPlay_Android) next(gallery);
		MediaPlayer takePlayer = play.recordedAudiomediaPlayer;
		MediaPlayer track = play.karaokeAudioMediaplayer;
		// Two seconds of playback pass before the first tap, which must pause both players and the
		// video near 2000 ms, within 100 ms.
		Host.pass(Duration.ofSeconds(2));
		View button = play.findViewById(R.id.playPauseImageButton);
		button.performClick();
		assertFalse(takePlayer.isPlaying());
		assertFalse(track.isPlaying());
		assertEquals(2000, takePlayer.getCurrentPosition(), 100);
		assertEquals(ShadowVideoView.PAUSE, shadowOf(play.karaokeVideoView).getCurrentVideoState());

		button.performClick();
		// A zero-length pass runs whatever the tap posted, after which the backing track must sit
		// at the take's position.
		Host.pass(Duration.ZERO);
		assertTrue(takePlayer.isPlaying());
		assertTrue(track.isPlaying());
		assertEquals(takePlayer.getCurrentPosition(), track.getCurrentPosition());

		SeekBar bar = play.findViewById(R.id.mediacontroller_progress);
		// Tapping the middle of the seek bar must move both players to about half of Host.MEDIA_MS
		// and keep them at one position.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		Host.pass(Duration.ZERO);
		assertEquals(Host.MEDIA_MS / 2, takePlayer.getCurrentPosition(), 200);
		assertEquals(takePlayer.getCurrentPosition(), track.getCurrentPosition());
	}

	@Test
	public void theGalleryPlayerSavesTheBundledSongsVideo() throws Exception {
		Activity gallery = recordAndSave();
		ListView rows = gallery.findViewById(R.id.gallery_listview);
		rows.getAdapter().getView(0, null, rows).performClick();
		Activity play = next(gallery);
		View progress = play.findViewById(R.id.progress);
		play.findViewById(R.id.savetogallery_imageview).performClick();
		// The progress view hides once the save finishes; exactly one KaraokeVideo*.mp4 must then
		// exist in external storage, with the bytes of the bundled kids' video.
		Host.until(() -> progress.getVisibility() == View.INVISIBLE);
		File[] saved = android.os.Environment.getExternalStorageDirectory()
				.listFiles((dir, name) -> name.startsWith("KaraokeVideo") && name.endsWith(".mp4"));
		assertEquals(1, saved.length);
		assertArrayEquals(play.getResources().openRawResource(R.raw.ice_house_kids).readAllBytes(),
				Files.readAllBytes(saved[0].toPath()));
	}

	@Test
	public void theCameraWritesItsPhotoIntoTheRowItIsGivenAndThatPhotoIsTaken() throws Exception {
		Activity capture = cameraTapped();
		Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
		// The camera app writes its photo where EXTRA_OUTPUT says and returns no data.
		File file = writePhoto(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class), 16, 12);
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(file.getPath(), app.getSharedPreferences("Karaoke_pref", 0).getString("image_path", ""));
	}

	/** The recording screen for the bundled song, with the controller that runs it. */
	private ActivityController<KaraokeAudioRecordingActivity> recording() {
		// Built directly for the bundled song, id "0", without going through the song list.
		return Robolectric.buildActivity(KaraokeAudioRecordingActivity.class, new Intent(app,
				KaraokeAudioRecordingActivity.class).putExtra("id", "0").putExtra("title", "Visit in the Zoo")).setup();
	}

	/** Lets the countdown's timer run on for the given time. */
	private static void letRun(Duration time) throws Exception {
		// Real time passes first, then Host.pass with zero duration is called, so work posted
		// meanwhile is handled before the caller asserts.
		Thread.sleep(time.toMillis());
		Host.pass(Duration.ZERO);
	}

	@Test
	public void theHomeKeyDuringTheCountdownEndsTheTake() throws Exception {
		ActivityController<KaraokeAudioRecordingActivity> controller = recording();
		KaraokeAudioRecordingActivity rec = controller.get();
		rec.findViewById(R.id.startRecordingImageview).performClick();
		// rec.time reaching 1 shows that the countdown has started.
		Host.until(() -> rec.time >= 1);
		// The mute button's settings screen leaves the take going.
		rec.findViewById(R.id.soundImageview).performClick();
		// Accepting the dialog opens the notification-policy settings screen; that pause and stop
		// must not finish the recording screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pass(Duration.ZERO);
		assertEquals(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
				shadowOf(rec).getNextStartedActivity().getAction());
		controller.pause().stop();
		assertFalse(rec.isFinishing());
		// Coming back and pausing again, as the home key does, must finish the screen; 3.5 s later
		// no recorder exists and the backing track is silent.
		controller.restart().resume().pause();
		assertTrue(rec.isFinishing());
		letRun(Duration.ofMillis(3500));
		assertEquals(null, rec.mediaRecorder);
		assertFalse(rec.karaokemediaPlayer.isPlaying());
	}

	@Test
	public void theBackKeyDuringTheCountdownStartsNoTakeBehindTheSaveDialog() throws Exception {
		KaraokeAudioRecordingActivity rec = recording().get();
		rec.findViewById(R.id.startRecordingImageview).performClick();
		Host.until(() -> rec.time >= 1);
		// Back during the countdown; once the countdown would have run out, no recorder has been
		// created and nothing plays.
		rec.onBackPressed();
		letRun(Duration.ofMillis(3500));
		assertEquals(null, rec.mediaRecorder);
		assertFalse(rec.karaokemediaPlayer.isPlaying());
	}

	@Test
	public void aMutedTakeEndedByStopGivesTheSoundBackAndStopsItsTimer() throws Exception {
		// With policy access granted, the mute button can switch the ringer to silent.
		shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationPolicyAccessGranted(true);
		android.media.AudioManager audio = app.getSystemService(android.media.AudioManager.class);
		ActivityController<KaraokeAudioRecordingActivity> controller = recording();
		KaraokeAudioRecordingActivity rec = controller.get();
		rec.findViewById(R.id.soundImageview).performClick();
		assertEquals(android.media.AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		rec.findViewById(R.id.startRecordingImageview).performClick();
		Host.until(() -> rec.findViewById(R.id.stopImageview).isClickable());
		rec.findViewById(R.id.stopImageview).performClick();
		controller.pause().stop().destroy();
		// Stopping and destroying must restore the normal ringer and a music volume of 3.
		assertEquals(android.media.AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(3, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
		// The counter must stay frozen for 1.5 s after the screen is gone.
		int time = rec.time;
		letRun(Duration.ofMillis(1500));
		assertEquals(time, rec.time);
	}

	/** The gallery's audio row (type 1) opened in its player, with the controller that runs it. */
	private ActivityController<PlayAudioActivity> audioPlayer() throws Exception {
		Activity gallery = recordAndSave();
		ListView rows = gallery.findViewById(R.id.gallery_listview);
		// Index 1 is the audio row (type 1).
		rows.getAdapter().getView(1, null, rows).performClick();
		return Robolectric.buildActivity(PlayAudioActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
	}

	@Test
	public void theAudioPlayerPlaysOnAfterTheEmailAndAPauseAndLetsGoWhenLeft() throws Exception {
		ActivityController<PlayAudioActivity> controller = audioPlayer();
		PlayAudioActivity play = controller.get();
		MediaPlayer takePlayer = play.recordedAudioMediaPlayer;
		MediaPlayer track = play.karaokeAudiomediaPlayer;
		// As on a device, a player refuses a call that its state does not allow.
		shadowOf(takePlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		shadowOf(track).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		View button = play.findViewById(R.id.pause);
		play.findViewById(R.id.emailImageView).performClick();
		// Returning from the mail app must leave both players playing.
		controller.pause().resume(); // back from the mail app
		assertTrue(takePlayer.isPlaying());
		assertTrue(track.isPlaying());
		button.performClick(); // paused by the user, then the screen goes off and on
		// A pause made by the user must survive the screen going off and on.
		controller.pause().resume();
		assertFalse(takePlayer.isPlaying());
		button.performClick(); // playing again, then the screen goes off and on
		controller.pause().resume();
		// After the last resume the players are playing, so two taps pause and then play again.
		button.performClick();
		button.performClick();
		assertTrue(takePlayer.isPlaying());
		assertTrue(track.isPlaying());

		controller.pause().stop().destroy();
		TextView clock = play.findViewById(R.id.time_current);
		// The clock is blanked after destroy; it staying blank for a second shows that no more
		// updates arrive, and both players must have reached END.
		clock.setText("");
		Host.pass(Duration.ofSeconds(1));
		assertEquals("", clock.getText().toString());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(takePlayer).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(track).getState());
	}

	@Test
	public void twoFingersRestingOnTheAudioPlayersFrameLeaveItInPlace() throws Exception {
		PlayAudioActivity play = audioPlayer().get();
		View frame = play.findViewById(R.id.frameLayoutForTwofingerSwipe);
		long now = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 200, 0));
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 500;
		at[1].x = 600;
		// A second pointer goes down at x 600 next to the first at 500; the action carries pointer
		// index 1 in its index bits.
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// The fingers rest, moving by a few pixels.
		at[0].x = 505;
		// Ten moves in which the first finger shifts by 5 px; after two seconds the frame must
		// still be visible.
		for (int i = 0; i < 10; i++)
			frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		Host.pass(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, frame.getVisibility());
	}

	@Test
	public void savingAMissingTakeToTheGalleryShowsNoSuccess() throws Exception {
		Activity gallery = recordAndSave();
		// The take file is deleted before the audio row is opened and saved.
		new File(take).delete();
		ListView rows = gallery.findViewById(R.id.gallery_listview);
		rows.getAdapter().getView(1, null, rows).performClick();
		Activity play = next(gallery);
		play.findViewById(R.id.savetogallery_imageview).performClick();
		letRun(Duration.ofMillis(500));
		assertEquals(View.INVISIBLE, play.findViewById(R.id.progress).getVisibility());
		// After half a second the progress view is hidden and no toast at all has been shown.
		assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A photos app's provider: it gives its one image as a stream, with a name but no DATA column. */
	public static class PhotosApp extends android.content.ContentProvider {
		/**
		 * Set by the test before the provider is registered; openFile serves this file read-only.
		 */
		static File image;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only a display name column is offered, so a picked Uri has no DATA path.
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] { "_display_name" });
			cursor.addRow(new Object[] { "photo.jpg" });
			return cursor;
		}

		@Override
		public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return android.os.ParcelFileDescriptor.open(image, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPhotoPickedFromAProviderWithoutAFilePathIsKeptAndTaken() throws Exception {
		PhotosApp.image = new File(app.getCacheDir(), "photo.jpg");
		try (FileOutputStream stream = new FileOutputStream(PhotosApp.image)) {
			Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
		}
		// Registers the provider under the authority used in the picked Uri below.
		Robolectric.setupContentProvider(PhotosApp.class, "photos.example");
		Activity list = Robolectric.buildActivity(BNBMusicalKaraoke_Android.class).setup().get();
		ListView songs = list.findViewById(R.id.common_listview);
		songs.getAdapter().getView(0, null, songs).performClick();
		Activity capture = next(list);
		capture.findViewById(R.id.relative2).performClick();
		Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/1")));
		// The path handed to the next screen must decode to the 16 px wide image and equal the
		// stored preference.
		String path = shadowOf(capture).getNextStartedActivity().getStringExtra("image_path");
		assertEquals(16, BitmapFactory.decodeFile(path).getWidth());
		assertEquals(path, app.getSharedPreferences("Karaoke_pref", 0).getString("image_path", ""));
	}
}
