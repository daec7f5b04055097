/*
 * Plays back one saved karaoke gallery entry: the recorded voice track, an optional backing track
 * and a muted video, all driven by one play/pause button and a seek bar. onCreate reads the entry
 * at the intent's "position" from MySQLiteHelper. It copies the recording to KaraokeShow.mp3 for
 * the email button, picks the video and backing sources from karaoke_type and video_type, and
 * starts the players. The recorded-audio player acts as the clock: a Handler task reposts itself
 * every 100 ms to refresh the time text and seek bar from its position. The flags PLAY,
 * isMediaComplete and emailState tell the button, the completion listeners and onResume whether to
 * pause, resume or rebuild the players.
 */
package com.SyviVex.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.Utilities;
import com.SyviVex.model.KaraokeModelItem;
import com.SyviVex.model.ModelItemsDatabase;
import com.facebook.AppEventsLogger;
import com.facebook.android.Facebook;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class BNBMusicalKaraokeGalleryPlay_Android extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	/**
	 * Set to 5 by the email button and checked by onResume to rebuild playback. Nothing in this
	 * class sets it back, so after the first email every later resume restarts the video and
	 * recording.
	 */
	private int emailState = 0;
	/**
	 * PLAY mirrors the button icon: true while the pause icon shows and the players run, false
	 * after a user pause. The resume branch of onClick relies on it to choose between pausing and
	 * resuming.
	 */
	private boolean ISPLAYING = false, PLAY = false;
	private boolean isEmailOpen = false, isTwoFingerSwipeON = false;
	Uri attachedURI;

	private static Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	ImageView back_Imageview, email_ImageView, savetogallery_imageview,
			facebook_imageview, menu_imageview, home_imageview,imageviewReset;
	/**
	 * Copied from the gallery row in onCreate. plugged equal to "1" means a backing track plays
	 * with the recording, and karaoke_type equal to "visit" selects bundled raw resources instead
	 * of files in the app's files folder.
	 */
	String title, time, audio_path, video_path, karaoke_audio, plugged,
			position, video_type,karaoke_type,karaoke_image_type;
	/**
	 * Shared by two copies: onCreate uses them to refresh KaraokeShow.mp3, and the save button
	 * reopens them and hands them to SavingFileAsyncTask, which reads these fields rather than
	 * taking them as arguments.
	 */
	InputStream in = null;
	OutputStream out = null;

	private EasyTracker easyTracker = null;
	private Tracker mTracker;
	/**
	 * Derived from the entry's time text by turning "m:ss" into a decimal and scaling it. For
	 * example, "3:25" becomes 3.25 and then 3250000.
	 */
	long video_time;
	int GLOBAL_TOUCH_POSITION_X = 0, GLOBAL_TOUCH_CURRENT_POSITION_X = 0;
	float xAxis = 0.0f, yAxis = 0.0f, lastXAxis = 0.0f, lastYAxis = 0.0f;
	int selectedtype = 0;
	private boolean isinfoON = false;
	float duration;
	Typeface custom_font;
	Uri video_uri,karaoke_audio_uri;
	boolean isMediaComplete=false;
	/**
	 * Purchase rows loaded from the database; the video completion listener reads the download
	 * flag of index 8, so that list must hold at least nine rows.
	 */
	private ArrayList<ModelItemsDatabase> inappdata = new ArrayList<ModelItemsDatabase>();

	/*
	 * Gallery setup and operations
	 */
	ArrayList<KaraokeModelItem> karaokeGalleryData = new ArrayList<KaraokeModelItem>();

	/**
	 * Index into karaokeGalleryData, taken from the intent extra "position"; every field of the
	 * entry is read from this one row.
	 */
	int galleryItemPosition = 0;

	/*
	 * database
	 */
	MySQLiteHelper database;
	/*
	 * Gallery Media
	 */
	ImageView mainImage;
	String image_path,total_time;
	int width, windowwidth, total_timeINt, windowheight;
	MediaPlayer recordedAudiomediaPlayer,karaokeAudioMediaplayer;
	RelativeLayout videoPlayLayout;
	VideoView karaokeVideoView;
	TextView titleTV, currenttimeTextview,totaltimeTV;
	/**
	 * Video position in milliseconds saved when the user pauses; resuming seeks every player to it
	 * so voice, backing and picture restart together.
	 */
	private int sliderposition = 0;
	ImageButton playPauseImageButton;
	/**
	 * Set true in onCreate and again by the recording's completion listener; the stop and pause
	 * blocks check each player's own isPlaying before acting.
	 */
	boolean isPlaying;
	/**
	 * The BNBKaraokeShow folder on external storage, which holds the KaraokeShow.mp3 copy that the
	 * email button attaches.
	 */
	File savedDirectoryFile;
	/**
	 * Created on the UI thread, so mUpdateTimeTask runs there and may touch views directly.
	 */
	private Handler mHandler = new Handler();
	Utilities utils;
	SeekBar videoProgressbar;
	ProgressBar video_progressBar;
	/**
	 * The app's internal files folder, where downloaded videos and backing tracks for entries that
	 * are not "visit" are looked up by name.
	 */
	File fileDirectory;
	private InterstitialAd mInterstitial;

	/**
	 * Analytics activityStart here is paired with activityStop in onStop, so each visible period
	 * is reported once.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	String TAG="Gallery video play";
	@Override
	protected void onPause() {
		// isPlaying is set true at start and never cleared in this class, so the players are
		// checked individually before being paused. Paused, the play button resumes them.
		if(isPlaying)
		{
			if (recordedAudiomediaPlayer.isPlaying())
				recordedAudiomediaPlayer.pause();
			
			if (karaokeAudioMediaplayer.isPlaying())
				karaokeAudioMediaplayer.pause();
			if (karaokeVideoView.isPlaying())
				karaokeVideoView.pause();	
		}
	
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The email button stops the players rather than pausing them, so the recorded audio must
		// be reset, given its source and prepared again before it can start. Only the video and
		// recorded audio are restarted here.
		if(emailState==5)
		{
			playPauseImageButton
			.setImageResource(R.drawable.ic_media_pause);
			PLAY = true;
			karaokeVideoView.setVideoURI(video_uri);			
			karaokeVideoView.requestFocus();			
			recordedAudiomediaPlayer.reset();
			try {	
				recordedAudiomediaPlayer.setDataSource(audio_path);
				recordedAudiomediaPlayer.prepare();
				karaokeVideoView.start();		
				recordedAudiomediaPlayer.start();						
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}	
		}
		super.onResume();	
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// The progress task reposts itself forever; removing it here stops it from touching the
		// players and views after the activity is gone.
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}

	/**
	 * Both branches return to the gallery list and finish this screen. The playing branch first
	 * stops, rather than pauses, whichever players are running, so that nothing keeps sounding
	 * after the finish.
	 */
	@Override
	public void onBackPressed() {
		if(isPlaying)
		{
			if (recordedAudiomediaPlayer.isPlaying())
				recordedAudiomediaPlayer.stop();
			
			if (karaokeAudioMediaplayer.isPlaying())
				karaokeAudioMediaplayer.stop();
			if (karaokeVideoView.isPlaying())
				karaokeVideoView.stopPlayback();
			
			Intent backIntent = new Intent(getApplicationContext(),
					BNBMusicalKaraoke_Gallery_Android.class);
			startActivity(backIntent);
			finish();
		}
		else
		{
			Intent backIntent = new Intent(getApplicationContext(),
					BNBMusicalKaraoke_Gallery_Android.class);
			startActivity(backIntent);
			finish();	
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.karaokevideo_play_layout);
		
		// Loaded at creation so that by the time the video completes, showInterstitial can find a
		// loaded ad; if the load has not finished, nothing is shown.
		mInterstitial = new InterstitialAd(getApplicationContext());
		mInterstitial.setAdUnitId(getResources()
				.getString(R.string.admob_bannerid));
		Log.i("ADD","showing add 2");
		mInterstitial.loadAd(new AdRequest.Builder().build());
		
		recordedAudiomediaPlayer=new MediaPlayer();
		karaokeAudioMediaplayer = new MediaPlayer();
		// mkdir creates only the last folder of the path, under the external storage root;
		// failures are logged and setup continues.
		File dir=new File(Environment.getExternalStorageDirectory()+"/BNBKaraokeShow");
		try
		{
			if(!dir.exists())
				dir.mkdir();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// All setup shares one try, so any exception, such as a missing "position" extra or an
		// index past the end of the gallery list, is logged and the screen stays partly set up.
		try 
		{
			fileDirectory = getApplicationContext().getFilesDir();
			Intent intent = getIntent();
			galleryItemPosition = intent.getExtras().getInt("position");
			database = new MySQLiteHelper(this);
			// The whole gallery list is loaded and then indexed by position, so the position must
			// match the order in which getAllImages returns rows.
			karaokeGalleryData = database.getAllImages();
			inappdata = database.getAllBuyNowData();
			/*
			 * fetching values from gallery item
			 */
			title = karaokeGalleryData.get(galleryItemPosition).getTitle();
			time = karaokeGalleryData.get(galleryItemPosition).getTime();
			audio_path = karaokeGalleryData.get(galleryItemPosition)
					.getAudioPath();
			video_path = karaokeGalleryData.get(galleryItemPosition)
					.getVideoPath();
			karaoke_audio = karaokeGalleryData.get(galleryItemPosition)
					.getKaraokeAudio();
			plugged = karaokeGalleryData.get(galleryItemPosition).getPlugged();
			video_type = karaokeGalleryData.get(galleryItemPosition)
					.getType();
			karaoke_type = karaokeGalleryData.get(galleryItemPosition)
					.getKaraokeType();
	
			savedDirectoryFile=new File(Environment.getExternalStorageDirectory()+"/BNBKaraokeShow");
			try
			{
				if(!savedDirectoryFile.exists())
					savedDirectoryFile.mkdir();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			Log.i("Audio Path","---"+audio_path);
			// This refreshes the shared KaraokeShow.mp3 copy of the recorded audio that the email
			// button attaches, overwriting it on each launch. If either file cannot be opened, the
			// copy is skipped and setup goes on.
			try {
				in = new FileInputStream(audio_path);
				out = new FileOutputStream(savedDirectoryFile.getAbsolutePath()
						+ "/KaraokeShow.mp3");
	
			} 
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
	
			try {
	
				if (in != null && out != null)
					copyFile(in,
						out);
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			System.out.println("type "+karaoke_type);	
	
			Log.i(TAG, "intent values are  title "
					+ title + "   time " + time + "   audio_p;ath "
					+ audio_path + "    video_path " + video_path
					+ "  karaoke_audio  " + karaoke_audio + "  pluggecd "
					+ plugged + "  video type " + video_type);
	
			// The font must exist before initializeLayout applies it to the time and title views.
			custom_font = Typeface.createFromAsset(getAssets(),
					"Benguiat_Frisky_ATT.ttf");
			// Must run before setImage and before any use of karaokeVideoView, since it looks up
			// every view this class uses.
			initializeLayout();
			// utils must be set before updateProgressBar first runs, because the progress task and
			// seek handling both call it.
			utils = new Utilities();
			easyTracker = EasyTracker.getInstance(this);
			this.getResources().getString(R.string.home);
			easyTracker.send(MapBuilder
					.createEvent(
							"Playing Karaoke Video : " + title,
							"Video Playing",
							"Karaoke Gallery Video",
							null).build());
	
			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalHome - Android");
	
			// Only the first colon is meaningful here: "3:25" becomes "3.25"; a text with two
			// colons such as "1:02:03" would fail Float.parseFloat and fall into the outer catch.
			time = time.replace(":", ".");
			float values = Float.parseFloat(time);
	
			video_time = (long) (values * 1000000);
			Log.i("TAG", "values " + video_time);
	
			// the video track is muted; sound comes from the audio players
			karaokeVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.setVolume(0, 0);
				}
			});
			// When the video ends, the recording and the backing track are stopped and
			// isMediaComplete is set. The next button press then rebuilds every player from the
			// start instead of resuming.
			karaokeVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (inappdata.get(8).getDownload().equals("0")) {
								showInterstitial();
							}
							recordedAudiomediaPlayer.stop();
							if(plugged.equals("1"))
								karaokeAudioMediaplayer.stop();
							recordedAudiomediaPlayer.stop();
							
							playPauseImageButton.setImageResource(R.drawable.ic_media_play);
							isMediaComplete=true;
						}
					});
	
			setImage();
			
			// "visit" entries use bundled raw videos chosen by video_type; others use a file named
			// by video_path in the files folder. A video_type other than "2" or "3" leaves
			// video_uri null.
			if(karaoke_type.equals("visit"))
			{
				if(video_type.equals("2"))
					video_uri=Uri.parse("android.resource://" + getPackageName() + "/"+R.raw.ice_house_kids);
				else if(video_type.equals("3"))
					video_uri=Uri.parse("android.resource://" + getPackageName() + "/"+R.raw.ice_house_trainer);
				Log.i("VIDEO","is "+video_uri);
			}
			
			else
			{
				if(video_type.equals("2"))
					video_uri=Uri.parse(fileDirectory.getAbsolutePath()+"/"+video_path);
				else if(video_type.equals("3"))
					video_uri=Uri.parse(fileDirectory.getAbsolutePath()+"/"+video_path);
			}
			
			
			karaokeVideoView.setVideoURI(video_uri);
			karaokeVideoView.requestFocus();
			// The backing track is prepared and started before the recording, then the video
			// starts. If either prepare throws IOException, the video start is skipped.
			try {
				isPlaying=true;
				PLAY=true;
				if (plugged.equals("1")) {
					playKaraokeAudio();
					playRecordedAudio();
				} else {					
					playRecordedAudio();
				}
				karaokeVideoView.start();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// When the recording ends, the backing track and video are stopped too. stopPlayback
			// releases the video's player, so replay must set the URI again, as the button's
			// complete branch does.
			recordedAudiomediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlaying=true;
							isMediaComplete = true;
							if(plugged.equals("1"))
								karaokeAudioMediaplayer.stop();
							karaokeVideoView.stopPlayback();	
							Log.i("Completion Listener", "Song Complete");
							playPauseImageButton.setImageResource(R.drawable.ic_media_play);
							recordedAudiomediaPlayer.stop();
						}
					});
	
			updateProgressBar();
			// Formats the video's duration as mm:ss immediately after start; the value is kept in
			// total_time while the label shows the entry's own time text.
			total_time = getTimeString(karaokeVideoView.getDuration());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Finds every view, routes clicks to onClick and seek-bar events to this activity, and applies
	 * the custom font. It shows the title and the raw time text, and greys out and disables the
	 * Facebook button.
	 */
	private void initializeLayout() {
		email_ImageView = (ImageView) findViewById(R.id.emailImageView);
		back_Imageview = (ImageView) findViewById(R.id.backImage);
		facebook_imageview = (ImageView) findViewById(R.id.facebookImageview);
		savetogallery_imageview = (ImageView) findViewById(R.id.savetogallery_imageview);
		menu_imageview = (ImageView) findViewById(R.id.menu_imageview);
		home_imageview = (ImageView) findViewById(R.id.homeImage);
		
		imageviewReset = (ImageView) findViewById(R.id.imageviewRefreshKaraoke);
		imageviewReset.setImageResource(R.drawable.refresh_imageview1);
		imageviewReset.setOnClickListener(this);
		
		// The spinner stays hidden until the save button shows it; SavingFileAsyncTask hides it
		// again.
		video_progressBar=(ProgressBar) findViewById(R.id.progress);
		video_progressBar.setVisibility(View.INVISIBLE);

		email_ImageView.setOnClickListener(this);
		back_Imageview.setOnClickListener(this);
		facebook_imageview.setOnClickListener(this);
		savetogallery_imageview.setOnClickListener(this);
		menu_imageview.setOnClickListener(this);
		home_imageview.setOnClickListener(this);

		titleTV = (TextView) findViewById(R.id.titleTV);

		mainImage = (ImageView) findViewById(R.id.capturedImageview);
		karaokeVideoView = (VideoView) findViewById(R.id.videoViewRelative2);
		videoPlayLayout = (RelativeLayout) findViewById(R.id.videolayout);
		playPauseImageButton = (ImageButton) findViewById(R.id.playPauseImageButton);
		currenttimeTextview=(TextView) findViewById(R.id.time_current);
		totaltimeTV=(TextView) findViewById(R.id.time_total);
		videoProgressbar=(SeekBar) findViewById(R.id.mediacontroller_progress);

		totaltimeTV.setTypeface(custom_font);
		currenttimeTextview.setTypeface(custom_font);
		titleTV.setTypeface(custom_font);
		
		totaltimeTV.setText(""+time);
		titleTV.setText(title);
		
		videoProgressbar.setOnSeekBarChangeListener(this);

		playPauseImageButton.setOnClickListener(this);
		
		// mutate gives this view its own drawable state, so the alpha of 70 out of 255 does not
		// change other views sharing the same image.
		facebook_imageview.getDrawable().mutate().setAlpha(70);
		facebook_imageview.invalidate();
		facebook_imageview.setClickable(false);
		facebook_imageview.setEnabled(false);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The update task is removed first so that it cannot reset the bar while seeking. The bar's
	 * progress is converted to milliseconds against the recording's duration, then every player is
	 * moved to that same time before updates restart.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);

		int totalDuration = recordedAudiomediaPlayer.getDuration();
		int currentPosition = utils.progressToTimer(
				videoProgressbar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		karaokeVideoView.seekTo(currentPosition);
		recordedAudiomediaPlayer.seekTo(currentPosition);
		if (plugged.equals("1")) {
			karaokeAudioMediaplayer.seekTo(currentPosition);
		}
		// update timer progress again
		updateProgressBar();
	}

	@Override
	public void onClick(View v) {
		// Each case matches one view id wired in initializeLayout.
		switch (v.getId()) {
		case R.id.backImage:
			onBackPressed();
			break;
		// Home stops any running player, opens the home screen and finishes, so nothing plays
		// behind it.
		case R.id.homeImage:
			if(isPlaying)
			{
				if (recordedAudiomediaPlayer.isPlaying())
					recordedAudiomediaPlayer.stop();
				
				if (karaokeAudioMediaplayer.isPlaying())
					karaokeAudioMediaplayer.stop();
				if (karaokeVideoView.isPlaying())
					karaokeVideoView.stopPlayback();
			}
			Intent homeIntent = new Intent(this, BNBMusicalHome_android.class);
			startActivity(homeIntent);
			finish();
			break;
		case R.id.playPauseImageButton:
			// After completion the players are stopped and cannot simply start again. Each one is
			// reset, given its source and prepared, reusing karaoke_audio_uri, which
			// playKaraokeAudio stored earlier. The video is also given its URI again.
			if (isMediaComplete) {
				recordedAudiomediaPlayer.reset();
				Log.i("ABCD", "complete ");
				if (plugged.equals("1")) {
					try {
						karaokeAudioMediaplayer.reset();
						karaokeAudioMediaplayer.setDataSource(
								getApplicationContext(), karaoke_audio_uri);
						karaokeAudioMediaplayer.prepare();
						karaokeAudioMediaplayer.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					recordedAudiomediaPlayer.setDataSource(audio_path);
					recordedAudiomediaPlayer.prepare();
					recordedAudiomediaPlayer.start();
									
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
				if (plugged.equals("1")) {
					karaokeAudioMediaplayer.start();
				}
				playPauseImageButton
						.setImageResource(R.drawable.ic_media_pause);
				karaokeVideoView.setVideoURI(video_uri);
				karaokeVideoView.requestFocus();

				karaokeVideoView.start();
				isMediaComplete = false;
			} else {
				Log.i("ABCD", " not complete ");
				// Pause branch: the video position is kept as the shared resume point, then all
				// players pause.
				if (PLAY) {
					Log.i("ABCD", " not complete " + PLAY);
					PLAY = false;
					playPauseImageButton
							.setImageResource(R.drawable.ic_media_play);
					sliderposition = karaokeVideoView.getCurrentPosition();
					
					recordedAudiomediaPlayer.pause();
					karaokeVideoView.pause();
					
					if (karaokeAudioMediaplayer.isPlaying())
						karaokeAudioMediaplayer.pause();
				} else {
					// Resume branch: every player seeks to the saved position before starting, so
					// the tracks do not drift apart after the pause.
					Log.i("ABCD", "else not complete " + PLAY);
					PLAY = true;
					playPauseImageButton
							.setImageResource(R.drawable.ic_media_pause);
					recordedAudiomediaPlayer.seekTo(sliderposition);
					if (plugged.equals("1"))
						karaokeAudioMediaplayer.seekTo(sliderposition);
					karaokeVideoView.seekTo(sliderposition);
			
					karaokeVideoView.start();
					recordedAudiomediaPlayer.start();
					if (plugged.equals("1"))
						karaokeAudioMediaplayer.start();
				}
			}
			break;
		case R.id.emailImageView:
			// Setting emailState to 5 makes onResume restart playback when the user returns from the
			// mail app.
			emailState = 5;
			isTwoFingerSwipeON = true;
			Log.i("send email", "send email......");
			selectedtype = 1;
			
			// The players are stopped, not paused, which is why onResume must rebuild them when
			// emailState is 5.
			if(isPlaying)
			{
				if (recordedAudiomediaPlayer.isPlaying())
					recordedAudiomediaPlayer.stop();
				
				if (karaokeAudioMediaplayer.isPlaying())
					karaokeAudioMediaplayer.stop();
				if (karaokeVideoView.isPlaying())
					karaokeVideoView.stopPlayback();
					
			}
			// Attaches the KaraokeShow.mp3 copy made in onCreate through a file URI. Any
			// Throwable, such as no app handling ACTION_SEND, is shown in a long toast instead of
			// crashing.
			try {
				attachedURI = Uri.parse("file://"
						+ savedDirectoryFile.getAbsolutePath()
						+ "/KaraokeShow.mp3");
		
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
		
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] {});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Ben & Bella Karaoke Show");
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"I Would like to Share video Created by me.You can also download the app from the following link \nhttps://play.google.com/store/apps/details?id="
										+ getPackageName());
				emailIntent.setType("plain/text");
		
				if (attachedURI != null)
					emailIntent.putExtra(Intent.EXTRA_STREAM, attachedURI);
		
				startActivity(emailIntent);
				
			} catch (Throwable t) {
				Toast.makeText(getApplicationContext(),
						"Request failed try again: " + t.toString(),
						Toast.LENGTH_LONG).show();
			}
			break;
		
		// Copies the entry's video to the external storage root under a time-stamped name, for
		// example KaraokeVideo followed by the current milliseconds and ".mp4". The streams are
		// opened here, but the byte copy runs in the background.
		case R.id.savetogallery_imageview:
			video_progressBar.setVisibility(View.VISIBLE);
			Log.i("save", "save video to galleryy");
			File filesDir = getApplicationContext().getFilesDir();
			String path=filesDir.getAbsolutePath()+"/"+video_path;
			String filename=("KaraokeVideo"+System.currentTimeMillis()+".mp4");		
			try {
				// The bundled song's video is a raw resource, not a file in the files folder.
				in = karaoke_type.equals("visit") ? getContentResolver().openInputStream(video_uri) : new FileInputStream(path);
				out = new FileOutputStream(
						Environment.getExternalStorageDirectory().toString()
								+ "/" + filename);
	
			} 
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				// Nothing to copy, or nowhere to copy it: no copy is made and no success shown.
				video_progressBar.setVisibility(View.INVISIBLE);
				break;
			}
			new SavingFileAsyncTask().execute();
			break;
		case R.id.menu_imageview:
			if(isPlaying)
			{
				if (recordedAudiomediaPlayer.isPlaying())
					recordedAudiomediaPlayer.stop();
				
				if (karaokeAudioMediaplayer.isPlaying())
					karaokeAudioMediaplayer.stop();
				if (karaokeVideoView.isPlaying())
					karaokeVideoView.stopPlayback();
			}
			Intent menuIntent = new Intent(this, BNBMusicalSingAndDance_Android.class);
			startActivity(menuIntent);
			finish();
			break;
			
		// Restarts the video and recording from the beginning, the same steps onResume takes after
		// email; the backing track is not restarted here.
		case R.id.imageviewRefreshKaraoke:
			playPauseImageButton
			.setImageResource(R.drawable.ic_media_pause);
			PLAY = true;
			karaokeVideoView.setVideoURI(video_uri);			
			karaokeVideoView.requestFocus();			
			recordedAudiomediaPlayer.reset();
			try {	
				recordedAudiomediaPlayer.setDataSource(audio_path);
				recordedAudiomediaPlayer.prepare();
				karaokeVideoView.start();		
				recordedAudiomediaPlayer.start();						
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}	
			break;
			
		}
	}

	/**
	 * Schedules the progress update task
	 * */
	public void updateProgressBar() {
		// Posts the task once after 100 ms. Because the task reposts itself, one call starts a
		// loop that runs until removeCallbacks.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Updates the current time and the seek bar every 100 milliseconds
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Reads the recording player as the reference clock, since the video is muted and may be
		// stopped or released.
		public void run() {
			long totalDuration = recordedAudiomediaPlayer.getDuration();
			long currentDuration = recordedAudiomediaPlayer.getCurrentPosition();

			// Displaying time completed playing
			currenttimeTextview.setText(""
					+ utils.milliSecondsToTimer(currentDuration));

			// Updating progress bar
			int progress = (int) (utils.getProgressPercentage(currentDuration,
					totalDuration));

			videoProgressbar.setProgress(progress);

			// Running this thread after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Whole minutes and leftover seconds, with the milliseconds dropped from the text: 200500 ms
	 * gives 3 and 20, so "03:20". Minutes are not capped at 59, so 6000000 ms gives "100:00".
	 */
	private String getTimeString(long millis) 
	{
		int minutes = (int) (millis / (1000 * 60));
		int seconds = (int) (millis / 1000 % 60);
		int afterpoint = (int) (millis % 1000);
		return String.format("%02d:%02d" , minutes, seconds);
	}
	
	
	// convert byte array into bitmap
	public Bitmap ByteArrayToBitmap(byte[] byteArray) {
		// BitmapFactory returns null for bytes it cannot decode, so the image view would then show
		// nothing.
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
				byteArray);
		Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
		return bitmap;
	}

	AppEventsLogger logger;

	/**
	 * Reads up to 1024 bytes at a time and writes only the count actually read, so the last short
	 * chunk is not padded. It runs until read returns -1, and it neither closes nor resets either
	 * stream.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * The entry's picture is stored in its database row as bytes and decoded here into the main
	 * image view.
	 */
	private void setImage() {

		byte[] outImage = karaokeGalleryData
				.get(galleryItemPosition).getImage();
		ByteArrayInputStream bis_image = new ByteArrayInputStream(outImage);

		Bitmap theImage = ByteArrayToBitmap(outImage);

		mainImage.setImageBitmap(theImage);

	}

	/**
	 * setDataSource is only accepted by a new or reset player, so this is called once per player
	 * life in onCreate. It starts playback and then schedules the progress task.
	 */
	public void playRecordedAudio() throws IOException {

		recordedAudiomediaPlayer.setDataSource(audio_path);
		recordedAudiomediaPlayer.prepare();
		video_progressBar.setMax(recordedAudiomediaPlayer.getDuration());
		video_progressBar.setProgress(0);
		video_progressBar.setMax(100);
		
		recordedAudiomediaPlayer.start();
		updateProgressBar();	
	}

	/**
	 * Stores the chosen source in karaoke_audio_uri so that onClick can rebuild the backing player
	 * after completion. A "visit" entry uses the bundled raw track; others use the named file in
	 * the files folder.
	 */
	public void playKaraokeAudio() throws IOException {
		System.out.println("playing background video");
		if (karaoke_type.equals("visit")) {
			karaoke_audio_uri = Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.ice_house_karaoke);
		} else {
			File filesDir = getApplicationContext().getFilesDir();
			karaoke_audio_uri = Uri.parse(filesDir.getAbsolutePath() + "/"
					+ karaoke_audio);
		}

		karaokeAudioMediaplayer.setDataSource(getApplicationContext(), karaoke_audio_uri);
		karaokeAudioMediaplayer.prepare();
		if (plugged.equals("1")) {			
				karaokeAudioMediaplayer.start();
		}
	}

	/**
	 * Builds the same email as the email button, but its attachment path points at KaraokeShow.mp3
	 * directly under the external storage root. It also sets isEmailOpen.
	 */
	private void sendAttachedEmail() {
		isEmailOpen = true;
		try {
			attachedURI = Uri.parse("file://"
					+ Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/KaraokeShow.mp3");

			Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] {});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Ben & Bella Karaoke Show");
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"I Would like to Share video Created by me.You can also download the app from the following link \nhttps://play.google.com/store/apps/details?id="
									+ getPackageName());
			emailIntent.setType("plain/text");

			if (attachedURI != null)
				emailIntent.putExtra(Intent.EXTRA_STREAM, attachedURI);

			startActivity(emailIntent);

		} catch (Throwable t) {
			Toast.makeText(getApplicationContext(),
					"Request failed try again: " + t.toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs the copy prepared by the save button off the UI thread, then hides the spinner and
	 * shows a toast back on the UI thread.
	 */
	class SavingFileAsyncTask extends AsyncTask<Void, Void, JSONObject>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}	
		
		@Override
		protected JSONObject doInBackground(Void... params) 
		{
			try 
			{
				// Uses the in and out fields as they stand when the task runs, so they must not be
				// reassigned before it finishes.
				copyFile(in,out);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			return null;
		}	
		
		@Override
		protected void onPostExecute(JSONObject jsonObject) 
		{		
			// Reached after doInBackground returns, including when copyFile threw and only logged
			// the error.
			video_progressBar.setVisibility(View.INVISIBLE);			
			Toast.makeText(getApplicationContext(),"File Saved",3000).show();
		}
	}

	public void showInterstitial() {
		// Show the ad if it's ready.
		Log.i("ADD","showing add 4");
		// If the ad has not loaded yet, nothing is shown and no retry is scheduled.
		if (mInterstitial.isLoaded()) {
			Log.i("ADD","showing add 5");
			mInterstitial.show();
		}
		Log.i("ADD","showing add 6");
	}
	
}
