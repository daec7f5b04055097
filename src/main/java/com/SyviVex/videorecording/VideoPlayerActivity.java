/*
 * Plays a recorded take on a SurfaceView through one MediaPlayer while a second MediaPlayer plays
 * the karaoke audio, and, for every type but "1", a muted VideoView shows the karaoke video beside
 * it. onCreate reads the clip details from the intent extras, builds the three URIs, starts
 * playback and begins a 100 ms timer chain that drives the time label and seek bar from the take's
 * player. A two-finger drag on a frame layout slides it off screen and sets isinfoON, which the
 * email and Facebook buttons need before they act. Saving copies the take to external storage on
 * an AsyncTask through the shared in/out streams. Posting reads the whole take into memory on a
 * worker thread, uploads it through the Facebook request runner and reports back through
 * mPostHandler.
 */
package com.SyviVex.videorecording;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.SyviVex.BaseRequestListener;
import com.SyviVex.R;
import com.SyviVex.extra.Utilities;
import com.facebook.AppEventsLogger;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/* Plays a recorded video from the gallery together with its karaoke audio/video */
public class VideoPlayerActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener, SurfaceHolder.Callback {

	boolean pausing = false;

	/**
	 * Filled from the intent extras in onCreate; total_time is set only by getVideoDuration.
	 */
	String title, karaoke_audio, id, total_time, kids_video, video_type,
			instructor_video, VideoPath;

	VideoView videoViewKaraoke;
	/**
	 * Built in onCreate from the title, video_type and the file names passed in the intent.
	 */
	Uri recorded_video_uri, karaoke_video_uri, audio_uri;
	ImageButton playPauseImageButton;
	ProgressDialog mDialog;
	SeekBar videoProgressbar;
	ProgressBar video_progressBar;
	/**
	 * The save click opens in and out, and SavingFileAsyncTask copies between them and closes
	 * them, so a save must open both before the task is executed.
	 */
	InputStream in = null;
	OutputStream out = null;
	TextView currenttimeTextview, totaltimeTV;
	ImageView home_imageview, menu_imageview, facebook_imageview,
			savetogallery_imageview, email_ImageView, back_Imageview;

	/**
	 * Static, so every instance of this activity shares one session; both authorize and the
	 * AsyncFacebookRunner in postVideoonWall use it.
	 */
	private static Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	SurfaceView videoviewRecorded;
	/** Easy Tracker **/
	private EasyTracker easyTracker = null;
	private String[] permissions = { "" };
	private String statusString = "";
	private Handler mHandler = new Handler();
	private Button btn1;
	AppEventsLogger logger;

	int width;

	private String PATH = "/sdcard/test1.3gp";

	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	private Utilities utils;
	/**
	 * mediaPlayer plays the karaoke audio; recordedVideoPlayer plays the take on the surface and
	 * is the clock for the seek bar and time labels.
	 */
	MediaPlayer mediaPlayer, recordedVideoPlayer;
	int GLOBAL_TOUCH_POSITION_X = 0,
			GLOBAL_TOUCH_CURRENT_POSITION_X = 0;
	long duration;
	/**
	 * xAxis collects horizontal drag distance across two-finger touch events; lastXAxis is the
	 * reference point taken on ACTION_DOWN.
	 */
	float xAxis = 0, yAxis = 0, lastXAxis = 0, lastYAxis = 0;
	FrameLayout twofingerFramelayout;
	/**
	 * Set to 1 by the email button and 2 by the Facebook button; the runnable that runs after the
	 * slide reads it to pick which action to finish.
	 */
	int selectedtype = 0;
	/**
	 * False until a two-finger drag completes the slide; the email and Facebook buttons only act
	 * once it is true.
	 */
	private boolean isinfoON = false;
	private int sliderposition = 0;
	int windowwidth, windowheight;
	/**
	 * Created during field setup on the main thread, so its messages run there and may show
	 * toasts; SampleUploadListener runs on a background thread and sends 0 for success, 1 for a
	 * response that fails to parse and 2 for a Facebook error.
	 */
	private Handler mPostHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(getApplicationContext(),
						"Video Posted on Facebook.", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				Toast.makeText(getApplicationContext(), "Responce error.",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				Toast.makeText(getApplicationContext(), "Facebook error.",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Pairs with onStop so that analytics counts the time this screen is visible.
	 */
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Only the audio player is stopped here; finish() then leads to onDestroy, which releases both
	 * players.
	 */
	@Override
	public void onBackPressed() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		
		Intent backIntent = new Intent(getApplicationContext(),
				BNBMusicalVideoRecord_Gallery_Android.class);
		// NEW_TASK with CLEAR_TASK empties the current task first, so the gallery becomes its only
		// activity and back from there does not return here.
		backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(backIntent);
		finish();

	}

	/**
	 * The take is stopped, and the audio only paused so that the play button can start it again.
	 * Each player is checked first because stop() and pause() depend on its state.
	 */
	@Override
	protected void onPause() {
		if (recordedVideoPlayer.isPlaying())
			recordedVideoPlayer.stop();
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
		super.onPause();
	}

	/**
	 * The timer chain is removed before the players are released, so a pending run cannot query a
	 * released player.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mUpdateTimeTask);
		recordedVideoPlayer.release();
		mediaPlayer.release();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.galleryvideoplayer_layout);
			utils = new Utilities();
			mediaPlayer = new MediaPlayer();
			
			getWindow().setFormat(PixelFormat.UNKNOWN);
			surfaceView = (SurfaceView) findViewById(R.id.videoViewRecorded);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			// The surface buffer is fixed at 176 by 144 pixels, and the view scales it to its own
			// size.
			surfaceHolder.setFixedSize(176, 144);
			// The deprecated push-buffer type is what the SuppressWarnings annotation on this
			// method covers.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			/** Receiving the value of video **/
			Intent getValueIntent = getIntent();
			// getExtras() must not be null.
			id = getValueIntent.getExtras().getString("id");
			title = getValueIntent.getExtras().getString("title");
			VideoPath = getValueIntent.getExtras().getString("video_path");
			instructor_video = getValueIntent.getExtras().getString(
					"instructor_video");
			kids_video = getValueIntent.getExtras().getString(
					"kids_video");
			video_type = getValueIntent.getExtras().getString("video_type");
			duration =getIntent().getExtras().getLong("video_time");
			karaoke_audio = getValueIntent.getExtras().getString(
					"karaoke_audio");
			
			/** get the tracker **/
			easyTracker = EasyTracker.getInstance(this);
			/** Send a video playing event **/
			getResources().getString(R.string.home);
			// The title is part of the event category, so each title is counted separately.
			easyTracker.send(MapBuilder.createEvent("Playing Recorded Video : "+title,
					"Video Playing", "Video Book", null).build());
			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("Video Playing");
			
			System.out.println("video type is " + video_type);
			// The zoo title uses bundled raw resources for the audio and the karaoke video, and
			// the recorded path is used as is. Other titles use it as is too and resolve the other
			// names against the app's files directory; type "1" takes the type "3" branch.
			if (title.equals("Visit in the Zoo")) {
				recorded_video_uri = Uri.parse(VideoPath);
				audio_uri = Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.ice_house_karaoke);
				// In this branch a type other than "2" or "3" leaves karaoke_video_uri null; type
				// "1" never passes it to the view below.
				if (video_type.equals("2"))
					karaoke_video_uri = Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.ice_house_kids);
				if (video_type.equals("3"))
					karaoke_video_uri = Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.ice_house_trainer);
			} else {
				if (video_type.equals("2")) {
					File filePath=getApplicationContext().getFilesDir();
					audio_uri = Uri.parse(filePath.getAbsolutePath()+"/"+karaoke_audio);
					recorded_video_uri =Uri.parse(VideoPath);
					karaoke_video_uri = Uri.parse(filePath.getAbsolutePath()+"/"+kids_video);
				} else {
					File filePath=getApplicationContext().getFilesDir();
					audio_uri = Uri.parse(filePath.getAbsolutePath()+"/"+karaoke_audio);
					recorded_video_uri =Uri.parse(VideoPath);
					karaoke_video_uri = Uri.parse(filePath.getAbsolutePath()+"/"+instructor_video);
				}
			}
			// The same view id as surfaceView, so both fields refer to one SurfaceView.
			videoviewRecorded = (SurfaceView) findViewById(R.id.videoViewRecorded);
			videoViewKaraoke = (VideoView) findViewById(R.id.videoviewOther);
			/** Play the recorded video **/
			surfaceHolder = surfaceView.getHolder();
			// recordedVideoPlayer plays the recorded take on the surface, while mediaPlayer plays the
			// karaoke audio. A failed prepare is only logged, and start() is still called.
			this.recordedVideoPlayer = new MediaPlayer();
			recordedVideoPlayer.setDisplay(surfaceHolder);
			
			try {
				recordedVideoPlayer.setDataSource(getApplicationContext(),recorded_video_uri);
				recordedVideoPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			

			recordedVideoPlayer.start();
			playPauseImageButton = (ImageButton) findViewById(R.id.playPauseImageButton);
			currenttimeTextview = (TextView) findViewById(R.id.time_current);
			totaltimeTV = (TextView) findViewById(R.id.time_total);
			// The label shows the take's length as minutes and seconds, e.g. 83500 ms becomes
			// "01:23".
			totaltimeTV.setText(getTimeString(recordedVideoPlayer.getDuration()));
			videoProgressbar = (SeekBar) findViewById(R.id.mediacontroller_progress);
			email_ImageView = (ImageView) findViewById(R.id.emailImageView);
			back_Imageview = (ImageView) findViewById(R.id.back_ImageView);
			facebook_imageview = (ImageView) findViewById(R.id.facebookImageview);
			savetogallery_imageview = (ImageView) findViewById(R.id.savetogallery_imageview);
			video_progressBar = (ProgressBar) findViewById(R.id.progress);
			menu_imageview = (ImageView) findViewById(R.id.menu_imageview);
			home_imageview = (ImageView) findViewById(R.id.home_imageview);
			twofingerFramelayout = (FrameLayout) findViewById(R.id.frameLayoutForTwofingerSwipe);
			/** handling of videos if presented */
			if (video_type.equals("1")) {
				videoViewKaraoke.setVisibility(View.INVISIBLE);
				try {
					playAudio();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				videoViewKaraoke.setVideoURI(karaoke_video_uri);
				// The karaoke video is muted on its own internal player so that the only sound
				// comes from mediaPlayer.
				videoViewKaraoke
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.setVolume(0f, 0f);

							}
						});
				try {
					// VideoView keeps the start request and begins playing once its player is
					// prepared.
					videoViewKaraoke.start();
					playAudio();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			videoProgressbar.setOnSeekBarChangeListener(this);
			playPauseImageButton.setOnClickListener(this);
			email_ImageView.setOnClickListener(this);
			back_Imageview.setOnClickListener(this);
			facebook_imageview.setOnClickListener(this);
			savetogallery_imageview.setOnClickListener(this);
			menu_imageview.setOnClickListener(this);
			home_imageview.setOnClickListener(this);

			// Starts the 100 ms chain of mUpdateTimeTask.
			updateProgressBar();

			/* HANDLED TWO FINGER SCREEN TOUCH */
			twofingerFramelayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int fingerCount = event.getPointerCount();
					int index = event.getActionIndex();
					event.getActionMasked();
					event.getPointerId(index);
					System.out.println("u r touching it");

					// Only events with exactly two pointers are read; single-finger touches are
					// consumed and ignored.
					if (fingerCount == 2) {
						// getX and getY give the first pointer's position. Each MOVE adds its
						// distance from lastXAxis, which changes only on DOWN, so xAxis grows by
						// the finger's offset on every event: with lastXAxis 100, moves at 300
						// then 400 add 200 and 300, giving 500.
						switch (event.getAction() & MotionEvent.ACTION_MASK) {

						case MotionEvent.ACTION_DOWN:
							float downx = event.getX();
							float downy = event.getY();
							lastXAxis = downx;
							lastYAxis = downy;
							break;

						case MotionEvent.ACTION_MOVE:

							float currentX = event.getX();
							float currentY = event.getY();
							float deltaX = currentX - lastXAxis;
							float deltaY = currentY - lastYAxis;
							xAxis += deltaX;
							yAxis += deltaY;
							System.out.println("float x is " + xAxis);
							break;

						case MotionEvent.ACTION_UP:
							float upeventX = event.getX();
							float upeventY = event.getY();
							float upDeltaX = upeventX - lastXAxis;
							float upDeltaY = upeventY - lastYAxis;
							xAxis += upDeltaX;
							yAxis += upDeltaY;
							System.out.println("drag action up x" + xAxis);
						}

						// Once xAxis reaches 4000, the panel slides 2000 px left over 1200 ms. The
						// runnable waits 1300 ms so that it runs after the slide has finished.
						// xAxis is never reset, so isinfoON, set at once, keeps later two-finger
						// events from starting this again.
						if (xAxis >= 4000 && !isinfoON) {
							isinfoON = true;
							System.out.println("float greater than 6k" + xAxis);
							// Moves the frame from x 0 to x -2000 with no vertical change;
							// setFillAfter keeps it at the end position once the animation ends.
							TranslateAnimation animation = new TranslateAnimation(
									0, -2000, 0.0f, 0.0f);
							animation.setDuration(1200);
							animation.setFillAfter(true);

							twofingerFramelayout.startAnimation(animation);
							// The touch callback runs on the main thread, so this Handler posts
							// the runnable back to it.
							new Handler().postDelayed(new Runnable() {

								public void run() {
									isinfoON = true;
									// Zero-size layout params plus INVISIBLE stop the frame from
									// covering the player or taking touches.
									twofingerFramelayout
											.setLayoutParams(new RelativeLayout.LayoutParams(
													0, 0));
									twofingerFramelayout
											.setVisibility(View.INVISIBLE);
									// With selectedtype 0, when no share button has been pressed,
									// the default case does nothing more than hide the frame.
									switch (selectedtype) {
									case 1:

										// isinfoON was set to true just above, so the if branch
										// runs here.
										if (isinfoON == true) {

											Intent sharingIntent = new Intent(
													Intent.ACTION_SEND);
											sharingIntent.setType("text/plain");
											String shareBody = "Here is the share content body";
											sharingIntent.putExtra(
													Intent.EXTRA_SUBJECT,
													"Karaoke Show");
											sharingIntent.putExtra(
													Intent.EXTRA_TEXT, shareBody);
											startActivity(Intent
													.createChooser(sharingIntent,
															"Share via"));

										} else {
											twofingerFramelayout
													.setVisibility(View.VISIBLE);
										}
										// falls through to the Facebook branch

									case 2:
										if (isinfoON == true) {
											// Restarts this activity with the same extras plus
											// videoPath and type, finishes this one, and then asks
											// Facebook to authorize; on success the take is
											// uploaded through postVideoonWall.
											Intent backIntent = new Intent(
													VideoPlayerActivity.this,
													VideoPlayerActivity.class);
											backIntent.putExtras(getIntent());
											backIntent
													.putExtra("videoPath",
															VideoPath);
											backIntent.putExtra("type", "video");
											startActivity(backIntent);
											finish();
											facebook
													.authorize(
															VideoPlayerActivity.this,
															new String[] { "user_photos,publish_checkins,publish_actions,publish_stream" },
															new Facebook.DialogListener() {
																@Override
																public void onComplete(
																		Bundle values) {
																	postVideoonWall();
																}

																@Override
																public void onFacebookError(
																		FacebookError e) {
																}

																@Override
																public void onError(
																		DialogError e) {
																}

																@Override
																public void onCancel() {
																}
															});

										} else {
											twofingerFramelayout
													.setVisibility(View.VISIBLE);

										}
										break;

									default:
										break;
									}

								}
							}, 1300);
						}
					}

					return true;

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads audio_uri into mediaPlayer, prepares it on the calling thread and starts it.
	 * MediaPlayer takes a data source only while idle, so this works only on a player with no
	 * source yet. An IOException from a missing file goes to the caller.
	 */
	public void playAudio() throws IOException {
		mediaPlayer.setDataSource(getApplicationContext(), audio_uri);
		mediaPlayer.prepare();
		mediaPlayer.start();

	}

	/**
	 * When true, the play button restarts the karaoke video and reloads the audio instead of
	 * resuming at sliderposition.
	 */
	private boolean VIDEOCOMPLETE = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.playPauseImageButton:
		
			if (VIDEOCOMPLETE) {
				videoViewKaraoke.start();

				try {
					playAudio();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				break;
			}
			if (VIDEOCOMPLETE) {
				
				playPauseImageButton.setImageResource(R.drawable.ic_media_play);
			} else {
				
				// Resume: shows the pause icon and seeks both karaoke players to sliderposition
				// before starting them; the take's player is not restarted here.
				playPauseImageButton
						.setImageResource(R.drawable.ic_media_pause);
				videoViewKaraoke.seekTo(sliderposition);
				videoViewKaraoke.start();
				mediaPlayer.seekTo(sliderposition);
				mediaPlayer.start();
			}
			break;

		// Unlike the system back key, no task flags are set, so the activities below stay on the
		// back stack.
		case R.id.back_ImageView:
			Intent backIntent = new Intent(this,
					BNBMusicalVideoRecord_Gallery_Android.class);
			startActivity(backIntent);
			finish();
			break;
		case R.id.emailImageView:
			Log.i("send email", "send email......");
			// selectedtype is set first so that, if the frame is shown and then swiped away, the
			// runnable knows which action to finish.
			selectedtype = 1;
			if (isinfoON == true) {

				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "user@mail.example" });

				email.putExtra(Intent.EXTRA_SUBJECT, "Ben and Bella Karaoke Show");
				email.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.email_content));
				// The rfc822 type limits the chooser to apps that handle email.
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email, "Choose an Email client :"));
			} else {
				twofingerFramelayout.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.facebookImageview:
			selectedtype = 2;
			if (isinfoON == true) {

				postVideoonWall();

			} else {
				twofingerFramelayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.savetogallery_imageview:
			// The spinner is shown before the streams are opened; the catch below or onPostExecute
			// hides it again.
			video_progressBar.setVisibility(View.VISIBLE);
			Log.i("save", "save video to galleryy");
			try {
				in = new FileInputStream(VideoPath);
				// The current time in milliseconds goes into the name, so each save writes a new
				// file such as KaraokeVideo<millis>.mp4 at the storage root.
				out = new FileOutputStream(Environment.getExternalStorageDirectory()
						.toString() + "/KaraokeVideo" + System.currentTimeMillis() + ".mp4");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Nothing to copy, or nowhere to copy it: no copy is made and no success shown.
				video_progressBar.setVisibility(View.INVISIBLE);
				break;
			}
			// Runs only after both streams opened; the copy itself happens off the UI thread.
			new SavingFileAsyncTask().execute();
			break;
		case R.id.menu_imageview:
			Intent menuIntent = new Intent(this,
					BNBMusicalSingAndDance_Android.class);
			startActivity(menuIntent);
			finish();
			break;
		case R.id.home_imageview:
			Intent homeIntent = new Intent(this, BNBMusicalHome_android.class);
			startActivity(homeIntent);
			finish();
			break;

		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		// The seek target is worked out from the take's length, as the seek bar follows the take.
		// Type "1" has no karaoke video, so nothing seeks. Only the karaoke view and the recorded
		// video move; the audio player keeps its position.
		int totalDuration = recordedVideoPlayer.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);

		// forward or backward to certain seconds
		if (!video_type.equals("1")) {
			videoViewKaraoke.seekTo(currentPosition);
			recordedVideoPlayer.seekTo(currentPosition);
		}
		// update timer progress again
		updateProgressBar();

	}

	/**
	 * Each call starts another self-reposting chain, so a caller that already has one running must
	 * remove it first, as onStopTrackingTouch does.
	 */
	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);

	}

	/**
	 * Updates the current time and the seek bar from the take's player. Each run posts itself
	 * again, so once started the chain runs every 100 ms until it is removed.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {

		@Override
		public void run() {
			long totalDuration = recordedVideoPlayer.getDuration();
			long currentDuration = recordedVideoPlayer.getCurrentPosition();
			currenttimeTextview.setText(""
					+ utils.milliSecondsToTimer(currentDuration));
			videoProgressbar.setProgress(utils.getProgressPercentage(
					currentDuration, totalDuration));
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Whole minutes and the remaining seconds, each zero-padded to two digits: 125000 ms gives 2
	 * and 5, "02:05". Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
	 */
	private String getTimeString(long millis) {
		int minutes = (int) (millis / (1000 * 60));
		int seconds = (int) ((millis / 1000) % 60);
		return String.format("%02d:%02d", minutes, seconds);
	}

	/**
	 * Opens a temporary player only to read the length of uri, releases it, then stores the
	 * formatted time in total_time and returns it.
	 */
	public String getVideoDuration(Uri uri) {
		MediaPlayer mp = MediaPlayer.create(this, uri);
		int duration = mp.getDuration();
		mp.release();
		System.out.println("time is 123 " + duration);
		total_time = getTimeString(duration);
		return total_time;
	}

	/**
	 * Reading the whole file into memory runs on a new thread, away from the UI.
	 * AsyncFacebookRunner then makes the request itself and reports to SampleUploadListener.
	 */
	public void postVideoonWall() {
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream is = new FileInputStream(VideoPath);

					byte[] data = readBytes(is);

					new BufferedInputStream(is);

					System.out.println("data is " + data);

					// newstr keeps the leading slash: for a path ending in "/take.mp4" it is
					// "/take.mp4", and the filename sent is "/take.mp4.3gp".
					int endIndex = VideoPath.lastIndexOf("/");
					String newstr = VideoPath.substring(endIndex,
							VideoPath.length());

					Bundle param = new Bundle();

					param.putString(
							"message",
							"I would like to share audio/video created by me. You can also download the app from the following link: "
									+ "Android app link");
					param.putString("filename", newstr + ".3gp");
					// The whole file goes into the request as one byte array, so memory use grows
					// with the length of the take.
					param.putByteArray("video", data);

					AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
							facebook);
					mAsyncRunner.request("me/videos", param, "POST",
							new SampleUploadListener(), null);

				} catch (FileNotFoundException e) {

					e.printStackTrace();

				} catch (IOException e) {

					e.printStackTrace();
				}

			}

		}).start();

	}

	/**
	 * Reads until end of stream in 1 KB chunks and returns everything read; an empty stream gives
	 * an empty array. The stream is left open for the caller.
	 */
	public byte[] readBytes(InputStream inputStream) throws IOException {
		// this dynamically extends to take the bytes you read
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// this is storage overwritten on each iteration with bytes
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		// we need to know how may bytes were read to write them to the byteBuffer
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}

		// and then we can return your byte array.
		return byteBuffer.toByteArray();
	}

	/**
	 * Copies whatever in and out hold when it runs, then closes both. An IOException is only
	 * logged, and onPostExecute then hides the spinner on the UI thread.
	 */
	class SavingFileAsyncTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1)
					out.write(buffer, 0, read);
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			video_progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), "File Saved", 3000).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Calls postVideoonWall, which only starts its own thread, so onPostExecute shows the toast
	 * once that thread is started rather than when the upload finishes.
	 */
	class LoginRegister extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			postVideoonWall();
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {

			Toast.makeText(getApplicationContext(), "Video Uploaded", 3000)
					.show();

		}
	}

	/**
	 * Its callbacks run on the runner's background thread, so results reach the screen only as
	 * message codes to mPostHandler.
	 */
	public class SampleUploadListener extends BaseRequestListener {
		@Override
		public void onComplete(final String response, final Object state) {
			try {

				// process the response here: (executed in background thread)
				Log.d("Facebook-Example", "Response: " + response.toString());
				// The parsed result is not kept; the call is there for its exceptions. A reply
				// that is not JSON gives code 1, and a reply with an error gives code 2.
				Util.parseJson(response);

				mPostHandler.sendEmptyMessage(0);

			} catch (JSONException e) {
				mPostHandler.sendEmptyMessage(1);
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				mPostHandler.sendEmptyMessage(2);
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());

			}
		}

		@Override
		public void onFacebookError(final FacebookError e, final Object state) {

		}
	}

}
