/*
 * Previews a freshly recorded karaoke clip so the user can replay it, save it, delete it, or leave
 * the screen. onCreate copies the launching intent's extras into fields, works out where the
 * backing track lives, and shows the recording's length beside its title. Two MediaPlayers share
 * the screen: one plays the recording, and the other plays the backing track, but only when the
 * "plug" extra equals "1". A completion listener sets isMediaComplete, and the play button checks
 * that flag first, then PLAYING, to choose between restarting and toggling. Every navigation
 * branch stops both players before starting the next activity and finishing this one.
 */
package com.SyviVex.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BNBMusicalKaraokeSave_Android extends Activity implements
		View.OnClickListener {

	LinearLayout linearPlay, linearDelete, linearSave;
	ImageView backImage, menuImage, homeImage;
	ImageView headerImageview, playImageView, saveImageView,
			deleteImageView, galleryImageView;
	/**
	 * audio_path is the recorded clip that gets played, deleted or handed on; karaokeaudio_path is
	 * the backing-track file path used by the toggle branch of the play button.
	 */
	String image_path, audio_path, karaokeaudio_path;
	/**
	 * Backing-track location used by the restart branch of the play button and by playAudio1; it
	 * can point to a raw resource or to a file in the app's files directory.
	 */
	Uri karaoke_audio_uri;
	String audio;
	TextView capturedvideoTitleTV;
	String id, title, instructor, instructor_step, kids_video, video_time;
	/**
	 * Set only by the recording's completion listener and cleared when the restart branch runs;
	 * while true, the next play tap restarts from the beginning instead of toggling.
	 */
	private boolean isMediaComplete = false;
	String book_video, bookvideoname, isdownload;

	Typeface custom_font;
	TextView playTV, saveTV, deleteTV, playstopTV;
	private EasyTracker easyTracker = null;
	AudioManager audioManager;
	private int maxVolume;

	/**
	 * The "plug" extra from the launching intent; the backing track plays only when it equals "1",
	 * and it is forwarded unchanged to the save-as screen.
	 */
	String ISPLUGGED;
	MediaPlayer recordedAudioMediaPlayer, karaokeAudiomediaPlayer;

	AppEventsLogger logger;

	@Override
	public void onBackPressed() {
		// Unlike the back icon, the system back key also deletes the recording at audio_path
		// before returning to the karaoke screen, so the take is discarded.
		if (karaokeAudiomediaPlayer.isPlaying())
			karaokeAudiomediaPlayer.stop();

		if (recordedAudioMediaPlayer.isPlaying())
			recordedAudioMediaPlayer.stop();

		File file = new File(audio_path);
		file.delete();
		Intent backIntent = new Intent(
				BNBMusicalKaraokeSave_Android.this,
				BNBMusicalKaraoke_Android.class);
		startActivity(backIntent);
		BNBMusicalKaraokeSave_Android.this.finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_video_layout);
		audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Sets the music stream to three steps below its maximum: with a maximum of 15, the volume
		// becomes 12. The last argument 0 means no volume UI is shown.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume - 3,
				0);

		try {
			
			easyTracker = EasyTracker.getInstance(this);

			// Send event
			String eventMessage = (String) getResources().getString(
					R.string.karaoke_save_audio);
			easyTracker.send(MapBuilder.createEvent("click", eventMessage,
					"home", null).build());
			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalKaraokeSave - Android");

			// Both players are created before any button can be tapped, because onClick and
			// onBackPressed call isPlaying on them with no null checks.
			karaokeAudiomediaPlayer = new MediaPlayer();
			recordedAudioMediaPlayer = new MediaPlayer();
			// The font must be loaded before initializeLayout, which applies custom_font to the
			// text views.
			custom_font = Typeface.createFromAsset(getAssets(),
					"Benguiat_Frisky_ATT.ttf");

			initializeLayout();
			Intent intentvalues = this.getIntent();
			id = intentvalues.getExtras().getString("id");
			title = intentvalues.getExtras().getString("title");
			instructor = intentvalues.getExtras().getString("instructor");
			instructor_step = intentvalues.getExtras().getString(
					"instructor_step");
			kids_video = intentvalues.getExtras().getString("kids_video");
			audio = intentvalues.getExtras().getString("audio");
			book_video = intentvalues.getExtras().getString("video_book");
			bookvideoname = intentvalues.getExtras()
					.getString("video_bookname");
			isdownload = intentvalues.getExtras().getString("isdownload");
			image_path = intentvalues.getExtras().getString("image_path");
			audio_path = intentvalues.getExtras().getString("audio_path");
			ISPLUGGED = intentvalues.getExtras().getString("plug");

			System.out.println("id " + title + "     " + kids_video);
			System.out.println("PLUGGED  is " + ISPLUGGED);

			// A title containing "Visit" (case-sensitive) uses the bundled ice_house_karaoke
			// track. The URI points at the raw resource, but karaokeaudio_path points at a copy in
			// the files directory, so the two play paths read different sources for the same song.
			if (title.contains("Visit")) {
				karaoke_audio_uri = Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.ice_house_karaoke);
				File mediaStorageDir = new File(
						Environment.getExternalStorageDirectory()
								+ "/BNBKaraokeShow");
				File filesDir = getApplicationContext().getFilesDir();
				karaokeaudio_path = filesDir.getAbsolutePath()
						+ "/ice_house_karaoke.mp3";
				System.out.println("path is sibaprasad " + karaokeaudio_path);
			} else {

				File filesDir = getApplicationContext().getFilesDir();
				// For any other title, the audio extra is a file name inside the app's files
				// directory, and the same file serves as both the URI and the plain path.
				karaoke_audio_uri = Uri.parse(filesDir.getAbsolutePath() + "/"
						+ audio);
				karaokeaudio_path = karaoke_audio_uri.getPath();
				System.out.println("path is " + karaokeaudio_path);

			}

			// Read the recording's duration for the title line
			MediaPlayer mp = new MediaPlayer();
			try {
				FileInputStream fis = new FileInputStream(audio_path);
				mp.setDataSource(fis.getFD());
				fis.close();
				mp.prepare();
				long duration = mp.getDuration();
				// For example, a 125000 ms recording is shown as "title    02:05".
				video_time = getTimeString(duration);
				capturedvideoTitleTV.setText(title + "    " + video_time);
				Log.i("video_duration", "duration is " + duration);
				mp.release();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			this.recordedAudioMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// When the recording ends, this resets the button to "Play" and stops
							// the backing track as well, so the two tracks end together.
							playImageView
									.setImageResource(R.drawable.play_image);
							playstopTV.setText("Play");
							isMediaComplete = true;
							recordedAudioMediaPlayer.stop();
							if (ISPLUGGED.equals("1")) {
								karaokeAudiomediaPlayer.stop();
							}

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up every view, applies the custom font, and registers this activity as the single
	 * click handler. playTV and playstopTV are bound to the same R.id.playTV view.
	 */
	private void initializeLayout() {

		saveImageView = (ImageView) findViewById(R.id.save_imageview);
		playImageView = (ImageView) findViewById(R.id.play_imageview);
		deleteImageView = (ImageView) findViewById(R.id.delete_imageview);
		galleryImageView = (ImageView) findViewById(R.id.galleryImageview);
		headerImageview = (ImageView) findViewById(R.id.galleryImageHeader);
		linearPlay = (LinearLayout) findViewById(R.id.relativePlay);
		linearSave = (LinearLayout) findViewById(R.id.relativeSave);
		linearDelete = (LinearLayout) findViewById(R.id.relativeDelete);

		headerImageview.setImageResource(R.drawable.karaoke_text_image);

		backImage = (ImageView) findViewById(R.id.backImage);
		menuImage = (ImageView) findViewById(R.id.menuImage);
		homeImage = (ImageView) findViewById(R.id.homeImage);

		capturedvideoTitleTV = (TextView) findViewById(R.id.recordedTitleTextview);

		playTV = (TextView) findViewById(R.id.playTV);
		saveTV = (TextView) findViewById(R.id.saveTv);
		deleteTV = (TextView) findViewById(R.id.deleteTv);
		playstopTV = (TextView) findViewById(R.id.playTV);
		capturedvideoTitleTV.setTypeface(custom_font);

		saveTV.setTypeface(custom_font);
		deleteTV.setTypeface(custom_font);
		playstopTV.setTypeface(custom_font);

		linearPlay.setOnClickListener(BNBMusicalKaraokeSave_Android.this);
		linearSave.setOnClickListener(BNBMusicalKaraokeSave_Android.this);
		linearDelete.setOnClickListener(BNBMusicalKaraokeSave_Android.this);
		galleryImageView.setOnClickListener(BNBMusicalKaraokeSave_Android.this);
		backImage.setOnClickListener(BNBMusicalKaraokeSave_Android.this);
		menuImage.setOnClickListener(BNBMusicalKaraokeSave_Android.this);
		homeImage.setOnClickListener(BNBMusicalKaraokeSave_Android.this);

	}

	@Override
	public void onClick(View v) {

		// Each branch stops whatever is playing first, so no audio carries over into the next
		// screen.
		switch (v.getId()) {
		case R.id.backImage:
			if (recordedAudioMediaPlayer.isPlaying())
				recordedAudioMediaPlayer.stop();
			if (karaokeAudiomediaPlayer.isPlaying())
				karaokeAudiomediaPlayer.stop();
			Intent backIntent = new Intent(
					BNBMusicalKaraokeSave_Android.this,
					BNBMusicalKaraoke_Android.class);
			startActivity(backIntent);
			BNBMusicalKaraokeSave_Android.this.finish();
			break;
		case R.id.menuImage:
			if (recordedAudioMediaPlayer.isPlaying())
				recordedAudioMediaPlayer.stop();
			if (karaokeAudiomediaPlayer.isPlaying())
				karaokeAudiomediaPlayer.stop();
			Intent menuIntent = new Intent(BNBMusicalKaraokeSave_Android.this,
					BNBMusicalSingAndDance_Android.class);
			startActivity(menuIntent);
			BNBMusicalKaraokeSave_Android.this.finish();
			break;
		case R.id.homeImage:
			if (recordedAudioMediaPlayer.isPlaying())
				recordedAudioMediaPlayer.stop();
			if (karaokeAudiomediaPlayer.isPlaying())
				karaokeAudiomediaPlayer.stop();
			Intent homeIntent = new Intent(
					BNBMusicalKaraokeSave_Android.this,
					BNBMusicalHome_android.class);
			startActivity(homeIntent);
			BNBMusicalKaraokeSave_Android.this.finish();
			break;
		case R.id.relativePlay:

			// Restart path, taken after playback has completed. The recording player is reset back
			// to the idle state so it can take a data source again, and the backing track is
			// reloaded from karaoke_audio_uri.
			if (isMediaComplete) {
				recordedAudioMediaPlayer.reset();
				if (ISPLUGGED.equals("1")) {
					try {
						karaokeAudiomediaPlayer.reset();
						karaokeAudiomediaPlayer.setDataSource(
								getApplicationContext(), karaoke_audio_uri);
						karaokeAudiomediaPlayer.prepare();
						karaokeAudiomediaPlayer.start();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				try {
					recordedAudioMediaPlayer.setDataSource(audio_path);
					recordedAudioMediaPlayer.prepare();
					recordedAudioMediaPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 
				if (ISPLUGGED.equals("1")) {
					karaokeAudiomediaPlayer.start();
				}
				playImageView.setImageResource(R.drawable.stop_playing);
				playstopTV.setText("Stop");
				// Clearing the flag while PLAYING stays true from the earlier start means the next
				// tap falls through to the stop branch below.
				isMediaComplete = false;

			} else {
				// Toggle path. PLAYING starts false, so the first tap on a new screen lands here,
				// and the recording is stopped and reset before it is reloaded from audio_path.
				if (PLAYING == false) {
					PLAYING = true;
					System.out.println("playing ");
					playstopTV.setText("Stop");
					playImageView.setImageResource(R.drawable.stop_playing);
					recordedAudioMediaPlayer.stop();
					recordedAudioMediaPlayer.reset();
					try {
						recordedAudioMediaPlayer.setDataSource(audio_path);
						recordedAudioMediaPlayer.prepare();
						recordedAudioMediaPlayer.start();
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (SecurityException e1) {
						e1.printStackTrace();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// The backing track is reloaded from the karaokeaudio_path string, not from
					// karaoke_audio_uri, and is started right after the recording.
					if (ISPLUGGED.equals("1")) {
						try {
							karaokeAudiomediaPlayer.reset();
							karaokeAudiomediaPlayer
									.setDataSource(karaokeaudio_path);
							karaokeAudiomediaPlayer.prepare();
							karaokeAudiomediaPlayer.start();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					PLAYING = false;
					playstopTV.setText("Play");
					playImageView.setImageResource(R.drawable.play_image);

					// Stops the recording without resetting it; the next start goes through the
					// reset in the branch above.
					recordedAudioMediaPlayer.stop();
					if (karaokeAudiomediaPlayer.isPlaying())
						karaokeAudiomediaPlayer.stop();
				}
			}
			break;
		case R.id.relativeSave:
			if (karaokeAudiomediaPlayer.isPlaying())
				karaokeAudiomediaPlayer.stop();
			if (recordedAudioMediaPlayer.isPlaying())
				recordedAudioMediaPlayer.stop();
			// Every value received in onCreate, plus the computed video_time, is passed on so the
			// save-as screen can name and file the recording.
			Intent saveAsIntent = new Intent(getApplicationContext(),
					KaraokeSaveAsAudioActivity.class);
			saveAsIntent.putExtra("id", id);
			saveAsIntent.putExtra("title", title);
			saveAsIntent.putExtra("instructor", instructor);
			saveAsIntent.putExtra("instructor_step", instructor_step);
			saveAsIntent.putExtra("kids_video", kids_video);
			saveAsIntent.putExtra("audio", audio);
			saveAsIntent.putExtra("video_book", book_video);
			saveAsIntent.putExtra("video_bookname", bookvideoname);
			saveAsIntent.putExtra("isdownload", isdownload);
			saveAsIntent.putExtra("image_path", image_path);
			saveAsIntent.putExtra("audio_path", audio_path);
			saveAsIntent.putExtra("video_time", video_time);
			saveAsIntent.putExtra("plug", ISPLUGGED);
			startActivity(saveAsIntent);
			BNBMusicalKaraokeSave_Android.this.finish();
			break;

		case R.id.relativeDelete:
			if (recordedAudioMediaPlayer.isPlaying())
				recordedAudioMediaPlayer.stop();
			if (karaokeAudiomediaPlayer.isPlaying())
				karaokeAudiomediaPlayer.stop();
			File file = new File(audio_path);
			// The screen is left only when the file really was deleted; otherwise the user stays
			// here and sees a toast.
			boolean deleted = file.delete();
			if (deleted) {
				Intent backIntent1 = new Intent(
						BNBMusicalKaraokeSave_Android.this,
						BNBMusicalKaraoke_Android.class);
				startActivity(backIntent1);
				BNBMusicalKaraokeSave_Android.this.finish();
			} else {
				Toast.makeText(BNBMusicalKaraokeSave_Android.this,
						"Error Occored", 3000).show();
			}
			break;

		case R.id.galleryImageview:
			if (recordedAudioMediaPlayer.isPlaying())
				recordedAudioMediaPlayer.stop();
			if (karaokeAudiomediaPlayer.isPlaying())
				karaokeAudiomediaPlayer.stop();
			Intent intentKaraoke = new Intent(
					BNBMusicalKaraokeSave_Android.this,
					BNBMusicalKaraoke_Gallery_Android.class);
			startActivity(intentKaraoke);
			BNBMusicalKaraokeSave_Android.this.finish();
			break;
		}

	}

	/**
	 * Splits milliseconds into whole minutes and seconds within the minute. For example, 125000
	 * gives 125000/60000 = 2 and 125000/1000 % 60 = 5, which is returned as "02:05". Minutes are
	 * not capped at 59.
	 */
	private String getTimeString(long millis) {
		long minutes = millis / (1000 * 60);
		long seconds = millis / 1000 % 60;
		long milli = millis % 1000;
		return String.format("%02d", minutes) + ":"
				+ String.format("%02d", seconds);
	}

	public void playAudio() throws IOException {
		System.out.println("here playing 1");

	}

	boolean PLAYING = false;

	/**
	 * Decodes the image file into a Bitmap and re-encodes it as a JPEG at quality 80, so the bytes
	 * returned differ from the file's own bytes. The file length is read only for the log line.
	 */
	public byte[] getImageInByte(String image_path) {
		File imagefile = new File(image_path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagefile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("length is " + imagefile.length());
		byte[] bs = new byte[(int) imagefile.length()];
		Bitmap bm = BitmapFactory.decodeStream(fis);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); 
		byte[] b = baos.toByteArray();
		return b;
	}

	/**
	 * The player must be idle, meaning new or just reset, before this call; otherwise MediaPlayer
	 * throws IllegalStateException from setDataSource.
	 */
	public void playRecordedAudio() throws IOException {

		recordedAudioMediaPlayer.setDataSource(audio_path);
		recordedAudioMediaPlayer.prepare();
		recordedAudioMediaPlayer.start();
	}

	public void playAudio1() throws IOException {
		System.out.println("playing background video");

		// Picks the same two track sources as onCreate, but checks for lowercase "visit", and
		// String.contains is case-sensitive. The player is prepared in every case but started only
		// when plugged.
		if (title.contains("visit")) {
			karaoke_audio_uri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.ice_house_karaoke);
		} else {
			File filesDir = getApplicationContext().getFilesDir();
			karaoke_audio_uri = Uri
					.parse(filesDir.getAbsolutePath() + "/" + audio);

		}
		karaokeAudiomediaPlayer.setDataSource(getApplicationContext(),
				karaoke_audio_uri);
		karaokeAudiomediaPlayer.prepare();
		if (ISPLUGGED.equals("1")) {
			karaokeAudiomediaPlayer.start();
		}
		

	}

}
