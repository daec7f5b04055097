/*
 * Records a front-camera video while a backing audio track plays and lyrics text is shown, then
 * passes the recorded file to a save screen. onCreate opens a front camera for the preview and
 * starts a one-second timer whose ticks run on the UI thread. Ticks 1 to 3 show countdown images.
 * Tick 4 loads the lyrics, swaps the preview camera for a freshly opened one driving a
 * MediaRecorder, and starts recording and audio. Later ticks show elapsed time. Recording ends
 * when the audio completes or the stop button is tapped, while back, home or menu stop it and ask
 * whether to keep the file. ONPAUSE_NORMALLY separates these planned exits from interruptions,
 * which delete the partial file in onPause.
 */
package com.SyviVex.videorecording;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.extra.ScrollViewListener;
import com.SyviVex.extra.VerticalMarqueeTextView;
import com.SyviVex.extra.VerticalMarqueeTextView.OnScrollViewListener;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Surface events for the preview are handled by the inner MyCameraSurfaceView; the activity's own
 * SurfaceHolder.Callback methods further down have empty bodies.
 */
public class FrontCameraRecordingActivity extends Activity implements OnClickListener, ScrollViewListener, SurfaceHolder.Callback {

	RelativeLayout animationLayout;
	TextView timeTextview;
	TextView scrollableTextview;
	ScrollView TextScrollView;
	ImageView counterImageview;
	ImageView backImage, menuImage, homeImage;
	TextView dialogTitleTV, yesTV, noTV, messageTv;
	LinearLayout yesLayout, noLayout;
	EditText renameEdittext;
	private OnScrollViewListener mOnScrollViewListener;
	/**
	 * Camera shared by the activity and MyCameraSurfaceView.surfaceDestroyed. It holds the preview
	 * camera until tick 4, when releaseCamera drops it and prepareMediaRecorder stores a newly
	 * opened one used for recording.
	 */
	private android.hardware.Camera myCamera;
	private MyCameraSurfaceView myCameraSurfaceView;
	FrameLayout myCameraPreview;
	SurfaceHolder surfaceHolder;
	private MediaRecorder mediaRecorder;
	String songname;
	/**
	 * Becomes filesDir + "/karaokeVideo" + milliseconds + ".mp4" in prepareMediaRecorder. It is
	 * sent to the save screen as the "recorded_video" extra, or deleted on cancel or interruption.
	 */
	String recorded_video_path;
	ImageView stop_imageview;
	ImageView stopImage;
	/**
	 * True only after mediaRecorder.start() succeeds at tick 4; the stop button and the back
	 * handlers act on it.
	 */
	boolean recording;
	/**
	 * Set to true before every intentional navigation, so the following onPause skips the teardown
	 * that deletes the recording and returns to the video recording screen.
	 */
	private boolean ONPAUSE_NORMALLY = false;
	MediaPlayer mediaPlayer;
	AssetManager assetManager;
	String marquee_text = " ";

	Timer timer;
	TimerTask task;
	String id, isdownload, audio, book_video, bookvideoname, kids_video, instructor, instructor_step;
	Uri audio_uri;
	Typeface custom_font;
	
	/**
	 * Remembers which button opened the save dialog, and so where Cancel navigates: 1 is back, 2
	 * is home, 3 is menu. Any other value only deletes the file and dismisses.
	 */
	private int CLICKTYPE = 0;
	/**
	 * Set at tick 4 and never cleared; home and menu show the save dialog only once it is true,
	 * even before `recording` is set.
	 */
	private boolean START = false;
	/**
	 * Count of timer ticks, one per second; the displayed elapsed time is time - 4.
	 */
	int time = 0;
	/**
	 * Updated by MusicIntentReceiver and sent to the save screen as the "plug" extra, "1" or "0".
	 */
	private boolean HEAD_SET_PLUGGED = false;

	MusicIntentReceiver myReceiver;
	IncommingCallReciever incommingcallreciever;
	
	ImageView recRedDotImageview,recordingTextImageview;
	
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * A new pair of receivers is registered on each resume and unregistered in onPause, so at most
	 * one pair is live at a time.
	 */
	protected void onResume() {
		myReceiver = new MusicIntentReceiver();
	    IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	    registerReceiver(myReceiver, filter);
	    
	    incommingcallreciever = new IncommingCallReciever();
		IntentFilter incommingFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
		registerReceiver(incommingcallreciever, incommingFilter);
		
	    super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(myReceiver);
		unregisterReceiver(incommingcallreciever);
		// Only an unplanned pause, such as the app leaving the foreground mid-countdown or
		// mid-recording, reaches this branch. It discards everything and returns to the video
		// recording screen.
		if (!ONPAUSE_NORMALLY) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			// The path is set at tick 4, so there is no file during the countdown.
			if (recorded_video_path != null) {
				File file = new File(recorded_video_path);
				if (file.exists()) {
					boolean deleted = file.delete();
					System.out.println("file deleted " + deleted);
				}
			}
			// Cancelling the timer stops any later tick from reopening the camera or starting the
			// recorder after they are released below.
			timer.cancel();
			timer.purge();
			// Detaches the preview view so it receives no further surface events once the activity
			// is leaving; the recorder and the camera are let go here instead.
			myCameraSurfaceView.getHolder().removeCallback(myCameraSurfaceView);
			// releaseMediaRecorder calls myCamera.lock(), so it must run while myCamera is still
			// set, before releaseCamera nulls it.
			releaseMediaRecorder();
			releaseCamera();
			Intent backIntent = new Intent(FrontCameraRecordingActivity.this, VideoRecordingActivity.class);
			startActivity(backIntent);
			finish();

		}
	}

	@Override
	public void onStop() {

		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
		// CLICKTYPE 1 makes the dialog's Cancel go back to the video recording screen.
		CLICKTYPE = 1;
		if (recording) {
			// Marks the pause that follows the dialog's navigation as planned, so onPause does not
			// delete a file the user chose to save.
			ONPAUSE_NORMALLY = true;
			showCustomeDialog();
		}
		else {
			Intent videoIntent = new Intent(FrontCameraRecordingActivity.this, VideoRecordingActivity.class);
			startActivity(videoIntent);
			finish();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded outside the try below, so a missing font asset throws out of onCreate instead of
		// being printed.
		custom_font = Typeface.createFromAsset(getAssets(), "Benguiat_Frisky_ATT.ttf");
		// Any exception during setup is only printed. The activity then stays open with whatever
		// was initialised before the failure.
		try {
			recording = false;
			setContentView(R.layout.frontcamera_layout);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// Sets the music stream to its maximum before playback; flags 0 shows no volume UI.
			int nMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nMax, 0);
			animationLayout = (RelativeLayout) findViewById(R.id.animationLayout);

			timeTextview = (TextView) findViewById(R.id.counterTV);
			timeTextview.setVisibility(View.INVISIBLE);

			timeTextview.setTypeface(custom_font);

			scrollableTextview = (TextView) findViewById(R.id.morqueTextView);

			TextScrollView = (ScrollView) findViewById(R.id.srollText);
			counterImageview = (ImageView) findViewById(R.id.countTextView);

			backImage = (ImageView) findViewById(R.id.backImage);
			menuImage = (ImageView) findViewById(R.id.menuImage);
			homeImage = (ImageView) findViewById(R.id.homeImage);
			recRedDotImageview=(ImageView)findViewById(R.id.recRedDotImageview);
			recordingTextImageview=(ImageView)findViewById(R.id.recTextImageview);

			// Opens the preview camera. It may be null, which is handled only by the toast further
			// down.
			myCamera = openFrontFacingCameraGingerbread();

			backImage.setOnClickListener(this);
			menuImage.setOnClickListener(this);
			homeImage.setOnClickListener(this);
			
			recRedDotImageview.setVisibility(View.INVISIBLE);
			recordingTextImageview.setVisibility(View.INVISIBLE);

			// Every extra is read as a String. "id" must be present because id.equals is called on
			// it next.
			Intent intentvalues = getIntent();
			id = intentvalues.getExtras().getString("id");
			songname = intentvalues.getExtras().getString("title");
			instructor = intentvalues.getExtras().getString("instructor");
			instructor_step = intentvalues.getExtras().getString("instructor_step");
			kids_video = intentvalues.getExtras().getString("kids_video");
			audio = intentvalues.getExtras().getString("audio");
			book_video = intentvalues.getExtras().getString("video_book");
			bookvideoname = intentvalues.getExtras().getString("video_bookname");
			isdownload = intentvalues.getExtras().getString("isdownload");
			scrollableTextview.setTypeface(custom_font);

			if (id.equals("0")) {
				// bundled raw audio resource
				audio_uri = Uri.parse("android.resource://" + getPackageName() + "/2131099650");
			}
			else {
				// A non-zero id plays the file named by the "audio" extra from the app's internal
				// files directory.
				File filesDir = getApplicationContext().getFilesDir();
				audio_uri = Uri.parse(filesDir.getAbsolutePath() + "/" + audio);
				System.out.println("audio " + audio);

			}

			mediaPlayer = new MediaPlayer();

			// Completion of the backing track is the normal end of a recording. It stops the timer
			// and recorder and starts the save screen with the same extras received plus the file
			// path and headset flag.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					ONPAUSE_NORMALLY = true;
					timer.cancel();
					mediaRecorder.stop();
					releaseMediaRecorder();
					mediaPlayer.stop();
					Intent nextIntent = new Intent(FrontCameraRecordingActivity.this, BNBMusicalVideoSave_Android.class);
					nextIntent.putExtra("id", id);
					nextIntent.putExtra("title", songname);
					nextIntent.putExtra("instructor", instructor);
					nextIntent.putExtra("instructor_step", instructor_step);
					nextIntent.putExtra("kids_video", kids_video);
					nextIntent.putExtra("audio", audio);
					nextIntent.putExtra("video_book", book_video);
					nextIntent.putExtra("video_bookname", bookvideoname);
					nextIntent.putExtra("isdownload", isdownload);
					nextIntent.putExtra("recorded_video", recorded_video_path);
					if(HEAD_SET_PLUGGED){
						nextIntent.putExtra("plug", "1");
	  	  			}
					else
						nextIntent.putExtra("plug", "0");
					startActivity(nextIntent);
					finish();
				}

			});

			// A null camera only triggers this toast. The surface view is still built with null,
			// and its preview calls then fall into their empty catch blocks.
			if (myCamera == null) {
				Toast.makeText(FrontCameraRecordingActivity.this, "Fail to get Camera", Toast.LENGTH_LONG).show();
			}

			// Adding the view to the layout creates its surface, whose callbacks start the camera
			// preview.
			myCameraSurfaceView = new MyCameraSurfaceView(this, myCamera);
			myCameraPreview = (FrameLayout) findViewById(R.id.videoview);
			myCameraPreview.addView(myCameraSurfaceView);

			stop_imageview = (ImageView) findViewById(R.id.stopImageView);
			stop_imageview.setOnClickListener(myButtonOnClickListener);
			// mutate() gives this view its own drawable copy, so the alpha of 70 out of 255 dims
			// only this button. It stays dimmed and unclickable until tick 4 swaps in the stop
			// image.
			stop_imageview.getDrawable().mutate().setAlpha(70);
			stop_imageview.invalidate();
			stop_imageview.setClickable(false);

			startTimer();

			// Assigned after startTimer, but ticks are posted to the UI thread, so
			// PlayWithRawFiles at tick 4 runs seconds after onCreate has returned and this is set.
			assetManager = getAssets();

			try {
				assetManager.list("Files");
			}
			catch (IOException e1) {
				e1.printStackTrace();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A safe way to get an instance of the Camera object. */
	private Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance
		}
		catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * Walks every camera index and opens each one reported as front-facing, keeping the last
	 * successful open. Returns null when there is none or every open throws.
	 */
	private Camera openFrontFacingCameraGingerbread() {
		int cameraCount = 0;
		Camera cam = null;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras();
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				try {
					cam = Camera.open(camIdx);
				}
				catch (RuntimeException e) {
					Log.e("CAMERA ", "Camera failed to open: " + e.getLocalizedMessage());
				}
			}
		}

		return cam;
	}

	/**
	 * Opens a new front camera, builds the recorder on it and picks the output path. Returns
	 * false if no front camera opens, or, with the recorder already released, if prepare() fails.
	 */
	private boolean prepareMediaRecorder() {

		// Never changes; reaching the end without an exception returns true.
		boolean prepared = true;
		myCamera = openFrontFacingCameraGingerbread();
		if (myCamera == null)
			return false;

		mediaRecorder = new MediaRecorder();
		// The camera must be unlocked before setCamera so the recorder can drive it;
		// releaseMediaRecorder locks it again afterwards.
		myCamera.unlock();

		mediaRecorder.setCamera(myCamera);

		// Sources are set before setProfile, which applies the output format and encoders and
		// requires the sources to exist.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));

		// Set after the profile, so 15 fps replaces the frame rate from the low-quality profile.
		mediaRecorder.setVideoFrameRate(15);

		File filePath = getApplicationContext().getFilesDir();
		long timestamp = System.currentTimeMillis();
		recorded_video_path = String.valueOf(filePath.getAbsolutePath() + "/karaokeVideo" + timestamp + ".mp4");
		mediaRecorder.setOutputFile(recorded_video_path);

		// 6,000,000 ms is 100 minutes and 500,000,000 bytes is about 500 MB. The recording would
		// stop on its own at either limit.
		mediaRecorder.setMaxDuration(6000000); // max duration in ms
		mediaRecorder.setMaxFileSize(500000000); // max file size in bytes

		// Uses the same preview view, so the user keeps seeing the camera while it records.
		mediaRecorder.setPreviewDisplay(myCameraSurfaceView.getHolder().getSurface());

		try {
			mediaRecorder.prepare();
		}
		catch (IllegalStateException e) {
			releaseMediaRecorder();
			return false;
		}
		catch (IOException e) {
			releaseMediaRecorder();
			return false;
		}
		return prepared;
	}

	/**
	 * Resets and releases the recorder, clears the field and locks the camera back. When
	 * mediaRecorder is already null it does nothing, so a second call has no effect.
	 */
	private void releaseMediaRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset(); // clear recorder configuration
			mediaRecorder.release(); // release the recorder object
			mediaRecorder = null;
			myCamera.lock(); // lock camera for later use
		}
	}

	private void releaseCamera() {
		if (myCamera != null) {
			myCamera.release(); // release the camera for other applications
			myCamera = null;
		}
	}

	/**
	 * Disables the three navigation buttons for the countdown. The Timer thread runs the task
	 * every 1000 ms from time zero, and each run hands its work to the UI thread, so views, camera
	 * and recorder are touched only there.
	 */
	public void startTimer() {
		homeImage.setClickable(false);
		backImage.setClickable(false);
		menuImage.setClickable(false);
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						time++;
						if (time == 1) {
							FrontCameraRecordingActivity.this.counterImageview.setImageResource(R.drawable.counter1_imageview);
						}
						if (time == 2)
							FrontCameraRecordingActivity.this.counterImageview.setImageResource(R.drawable.counter2_imageview);
						if (time == 3)
							FrontCameraRecordingActivity.this.counterImageview.setImageResource(R.drawable.counter3_imageview);
						// Tick 4 runs in this order: load lyrics, release the preview camera, open
						// and prepare a new one for the recorder, start recording, then start the
						// audio and enable the controls.
						if (time == 4) {
							START = true;
							try {
								PlayWithRawFiles();
							}
							catch (IOException e) {
								e.printStackTrace();
							}
							// Guards against starting a second recorder if this branch is reached
							// while one is already running.
							if (!recording) {
								releaseCamera();
								// On failure the activity finishes. The return skips enabling the
								// buttons and starting the audio.
								if (!prepareMediaRecorder()) {
									Toast toast = Toast.makeText(FrontCameraRecordingActivity.this,
											"Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG);
									toast.show();
									finish();
									return;
								}

								mediaRecorder.start();
								recording = true;

							}

							// The audio starts just after mediaRecorder.start(), so the video
							// begins slightly before the track. An IOException here is printed and
							// recording continues with no completion event.
							try {
								playAudio();
							}
							catch (IOException e) {
								e.printStackTrace();
							}

							stop_imageview.setClickable(true);
							stop_imageview.setImageResource(R.drawable.stop_image);
							homeImage.setClickable(true);
							backImage.setClickable(true);
							menuImage.setClickable(true);
							counterImageview.setVisibility(View.INVISIBLE);
							recRedDotImageview.setVisibility(View.VISIBLE);
							recordingTextImageview.setVisibility(View.VISIBLE);
			
						blinkblinkImage();
						}

						else {
							// Ticks 1 to 3 also reach this branch, but the view is still
							// invisible, so values like "0:-3" at tick 1 are never seen. At tick
							// 75, k = 71 shows "1:11". Seconds are not padded, so tick 69 shows
							// "1:5".
							if (time >= 4)
								timeTextview.setVisibility(View.VISIBLE);
							int k = time - 4;
							String ss = (k / 60) + ":" + (k % 60);

							timeTextview.setText(ss);

						}
					}
				});
			}
		};
		timer.scheduleAtFixedRate(task, 0, 1000);

	}

	/**
	 * Reads the asset named "<songname>.txt" line by line, appending "\n" after each line, and
	 * shows the text in the scrolling view. A missing asset throws IOException, which tick 4
	 * prints before going on to record.
	 */
	public void PlayWithRawFiles() throws IOException {

		StringBuffer buf = new StringBuffer();
		InputStream is = assetManager.open(songname + ".txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str;

		if (is != null) {
			while ((str = reader.readLine()) != null) {
				buf.append(str + "\n");
			}
		}
		is.close();

		System.out.println("string is " + buf.toString().trim());
		marquee_text = buf.toString();
		scrollableTextview.setText(marquee_text);

	}

	/**
	 * Does nothing until recording has started. MediaRecorder.stop() throws RuntimeException when
	 * no valid data was captured, so that is caught here and the hand-off to the save screen still
	 * happens.
	 */
	OnClickListener myButtonOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (recording) {

				ONPAUSE_NORMALLY = true;
				timer.cancel();
				timer.purge();
				if (mediaRecorder != null) {

					try {
						mediaRecorder.stop();
					}
					catch (RuntimeException ex) {
						ex.printStackTrace();
					}
				}

				releaseMediaRecorder();

				mediaPlayer.stop();

				Intent nextIntent = new Intent(FrontCameraRecordingActivity.this, BNBMusicalVideoSave_Android.class);
				nextIntent.putExtra("id", id);
				nextIntent.putExtra("title", songname);
				nextIntent.putExtra("instructor", instructor);
				nextIntent.putExtra("instructor_step", instructor_step);
				nextIntent.putExtra("kids_video", kids_video);
				nextIntent.putExtra("audio", audio);
				nextIntent.putExtra("video_book", book_video);
				nextIntent.putExtra("video_bookname", bookvideoname);
				nextIntent.putExtra("isdownload", isdownload);
				nextIntent.putExtra("recorded_video", recorded_video_path);
				if(HEAD_SET_PLUGGED){
					nextIntent.putExtra("plug", "1");
  	  			}
				else
					nextIntent.putExtra("plug", "0");
				startActivity(nextIntent);
				finish();
			}
		}
	};

	/**
	 * Stops the timer, recorder and audio before asking, so the file is complete whichever button
	 * is chosen. Save passes the path to the save screen; Cancel deletes the file and navigates
	 * according to CLICKTYPE.
	 */
	private void showCustomeDialog() {

		timer.cancel();
		timer.purge();

		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			}
			catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}

		mediaPlayer.stop();
		mediaRecorder.release();

		final Dialog dialog = new Dialog(FrontCameraRecordingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_dialog_for_download, null, false);
		// Touches outside the dialog do not close it, so the user has to choose between Save and
		// Cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogTitleTV = (TextView) dialog.findViewById(R.id.txt_dialog_title);
		yesTV = (TextView) dialog.findViewById(R.id.yes);
		noTV = (TextView) dialog.findViewById(R.id.cancel);
		messageTv = (TextView) dialog.findViewById(R.id.messageTv);
		yesLayout = (LinearLayout) dialog.findViewById(R.id.yes_layout);
		noLayout = (LinearLayout) dialog.findViewById(R.id.no_layout);

		dialogTitleTV.setText("Video Recording Alert");
		messageTv.setText("Do You Want to save the file ?");
		yesTV.setText("Save");
		noTV.setText("Cancel");

		yesTV.setTypeface(custom_font);
		noTV.setTypeface(custom_font);
		dialogTitleTV.setTypeface(custom_font);
		messageTv.setTypeface(custom_font);
		yesLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent nextIntent = new Intent(FrontCameraRecordingActivity.this, BNBMusicalVideoSave_Android.class);
				nextIntent.putExtra("id", id);
				nextIntent.putExtra("title", songname);
				nextIntent.putExtra("instructor", instructor);
				nextIntent.putExtra("instructor_step", instructor_step);
				nextIntent.putExtra("kids_video", kids_video);
				nextIntent.putExtra("audio", audio);
				nextIntent.putExtra("video_book", book_video);
				nextIntent.putExtra("video_bookname", bookvideoname);
				nextIntent.putExtra("isdownload", isdownload);
				nextIntent.putExtra("recorded_video", recorded_video_path);
				if(HEAD_SET_PLUGGED){
					nextIntent.putExtra("plug", "1");
  	  			}
				else
					nextIntent.putExtra("plug", "0");
				startActivity(nextIntent);
				finish();
			}
		});

		noLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

				// Cancel removes the recorded file before navigating away.
				File file = new File(recorded_video_path);
				if (file.exists()) {

					boolean deleted = file.delete();
					if (deleted)
						System.out.println();
					else
						System.out.println("not deleted");

				}
				if (CLICKTYPE == 1) {
					Intent videoIntent = new Intent(FrontCameraRecordingActivity.this, VideoRecordingActivity.class);
					startActivity(videoIntent);
					finish();
				}
				else if (CLICKTYPE == 2) {
					Intent homeIntent = new Intent(FrontCameraRecordingActivity.this, BNBMusicalHome_android.class);
					startActivity(homeIntent);
					finish();
				}
				else if (CLICKTYPE == 3) {
					Intent homeIntent = new Intent(FrontCameraRecordingActivity.this, BNBMusicalSingAndDance_Android.class);
					startActivity(homeIntent);
					finish();
				}
			}
		});

		dialog.show();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** A basic Camera preview class */
	public class MyCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

		private SurfaceHolder mHolder;
		private Camera mCamera;

		public MyCameraSurfaceView(Context context, Camera camera) {
			super(context);
			// Keeps the camera passed in at construction. Tick 4 releases that camera without
			// updating this field, so later surfaceChanged calls land in the empty catch blocks.
			mCamera = camera;
			// Install a SurfaceHolder.Callback so we get notified when the
			// underlying surface is created and destroyed.
			mHolder = getHolder();
			mHolder.addCallback(this);
			// Push-buffer surfaces are required for camera preview on older Android versions and
			// ignored on newer ones.
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		/**
		 * Stops any running preview before reattaching it to the resized surface. stopPreview on a
		 * preview that never started just falls into the empty catch.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

			if (mHolder.getSurface() == null) {
				return;
			}

			try {
				mCamera.stopPreview();

			}
			catch (Exception e) {
			}

			try {
				mCamera.setPreviewDisplay(mHolder);
				mCamera.startPreview();

			}
			catch (Exception e) {

			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			// The Surface has been created, now tell the camera where to draw
			// the preview.
			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			}
			catch (Exception e) {
			}
		}

		/**
		 * Uses the activity's myCamera rather than mCamera, so it releases whichever camera is
		 * current, including the recording camera after tick 4. onPause removes this callback
		 * first for that reason.
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			System.out.println("surfacedestroyed");
			if (myCamera != null) {
				myCamera.stopPreview();
				myCamera.release();
				myCamera = null;

			}

		}

	}

	/**
	 * Runs once, at tick 4, on a new MediaPlayer that is still idle. prepare() is synchronous, so
	 * the UI thread waits until the track is loaded.
	 */
	public void playAudio() throws IOException {
		mediaPlayer.setDataSource(getApplicationContext(), audio_uri);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	@Override
	public void onScrollChanged(VerticalMarqueeTextView scrollView, int x, int y, int oldx, int oldy) {
		System.out.println("scroll is " + x + "\t" + y + "\t" + oldx + "\t" + oldy);
		scrollView.scrollBy(0, 0);
		VerticalMarqueeTextView.textView.setGravity(Gravity.TOP);
	}

	class MediaButton_Receiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				Toast toast = Toast.makeText(context, "silent", 3000);
				toast.show();
			}

		}
	}
	
	private class MusicIntentReceiver extends android.content.BroadcastReceiver {
	    @Override
	    public void onReceive(Context ctx, Intent intent) {
	        // The "state" extra is 0 when unplugged and 1 when plugged; -1 stands for a missing
	        // extra and reaches the default case.
	        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
	            int state = intent.getIntExtra("state", -1);
	            switch (state) {
	                case 0:
	                    Log.d("EARPHONE", "Headset is unplugged");
	                    HEAD_SET_PLUGGED = false;
	                    break;
	                case 1:
	                    Log.d("EARPHONE", "Headset is plugged");
	                    HEAD_SET_PLUGGED = true;
	                    break;
	                default:
	                    Log.d("EARPHONE", "I have no idea what the headset state is");
	            }
	        }
	    }
	}
	
	/**
	 * Fades from fully opaque to transparent over 500 ms and reverses each repeat, so the red dot
	 * blinks once per second until the activity ends.
	 */
	protected void blinkblinkImage() {
		Animation a = new AlphaAnimation(1.00f, 0.00f);

		a.setDuration(500);
		a.setInterpolator(new LinearInterpolator());
		a.setRepeatCount(Animation.INFINITE);
		a.setRepeatMode(Animation.REVERSE);

		recRedDotImageview.startAnimation(a);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// When recording, this goes through onBackPressed to the save dialog. Otherwise it
			// leaves directly, and ONPAUSE_NORMALLY stops onPause from tearing down.
			case R.id.backImage:
				ONPAUSE_NORMALLY = true;
				if (recording) {
					onBackPressed();
				}
				else {
					Intent videoIntent = new Intent(FrontCameraRecordingActivity.this, VideoRecordingActivity.class);
					startActivity(videoIntent);
					finish();
				}
				break;

			case R.id.menuImage:
				ONPAUSE_NORMALLY = true;
				// The countdown is stopped whichever branch runs, so no later tick starts
				// recording after the user has chosen to leave.
				timer.cancel();
				timer.purge();
				if (START) {
					CLICKTYPE = 3;
					showCustomeDialog();
				}
				else {
					Intent menuIntent = new Intent(FrontCameraRecordingActivity.this, BNBMusicalSingAndDance_Android.class);
					startActivity(menuIntent);
					finish();
				}
				break;

			case R.id.homeImage:
				ONPAUSE_NORMALLY = true;
				timer.cancel();
				timer.purge();
				if (START) {
					CLICKTYPE = 2;
					showCustomeDialog();
				}
				else {
					Intent homeINtent = new Intent(FrontCameraRecordingActivity.this, BNBMusicalHome_android.class);
					startActivity(homeINtent);
					finish();
				}
			break;

		}
	}

	/**
	 * Acts on the "state" extra. Ringing stops the timer, recorder and audio and shows the
	 * caller's number, without releasing anything or leaving the screen. Idle and off-hook only
	 * show a toast.
	 */
	private class IncommingCallReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("call", "call recieved");

			String state = intent.getStringExtra("state");
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {

				timer.cancel();
				timer.purge();
				if (mediaRecorder != null) {
					try {
						mediaRecorder.stop();
					}
					catch (RuntimeException ex) {
						ex.printStackTrace();
					}

				}
				mediaPlayer.stop();

				String message = "Call from:";
				String incomingNumber = intent.getStringExtra("incoming_number");

				Toast.makeText(context, message + incomingNumber, Toast.LENGTH_LONG).show();

			}
			else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)
					|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {

				Toast.makeText(context, "Detected call hangup event", Toast.LENGTH_LONG).show();

			}
		}
	}

}
