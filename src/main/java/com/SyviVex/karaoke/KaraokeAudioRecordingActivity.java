/*
 * Runs one karaoke take: a guide video plays muted beside the captured photo, and after a
 * three-tick countdown the microphone is recorded to a timestamped file in app storage while a
 * backing track plays. onCreate reads the session from Intent extras and picks bundled resources
 * when id is "0" and downloaded files under getFilesDir otherwise; onClick, the swipe listeners
 * and startTimer then drive the session. START, isRecording, ONPAUSE_NORMALLY and CLICKTYPE are
 * shared by the lifecycle methods, the buttons and the save dialog. Any in-app navigation clears
 * ONPAUSE_NORMALLY first, because onPause otherwise treats the pause as abandoning the take.
 * Ending a take either forwards the extras plus audio_path and a plug flag to the save screen, or
 * deletes the file and opens another screen.
 */
package com.SyviVex.karaoke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.extra.OnSwipeTouchListener;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener so that one onClick handles the toolbar, start, stop and sound
 * buttons wired in initializelayout.
 */
public class KaraokeAudioRecordingActivity extends Activity implements OnClickListener{
    /**
     * Sources for the two guide videos. onCreate sets them, and the swipes and tick 4 of the
     * countdown load them into videoview.
     */
    Uri parenturi,kidsuri; 
	VideoView videoview;
	ImageView stopImageview;
	Animation myFadeOutAnimation;
	ImageView soundImageview;
	RelativeLayout video_layout;
	
	/**
	 * Backing track that playKaraokeAudio loads into karaokemediaPlayer.
	 */
	Uri audiouri;
	
	ImageView capturedImageView;
	/**
	 * Set by the sound button. When true, the save screen receives plug "1" and onDestroy restores
	 * the ringer and music volume.
	 */
	private boolean isMute = false;
	ImageView counterImageview;
	ImageView menuImage, homeImage, backImageview;
	/**
	 * Kept current by MusicIntentReceiver and read only when the plug extra is built.
	 */
	private boolean isHEAD_SET_PLUGGED = false;
	/**
	 * True means a pause counts as leaving the screen: onPause discards any take and opens the
	 * karaoke list. In-app navigation sets it false, and onResume sets it true again.
	 */
	private  boolean ONPAUSE_NORMALLY = true;
	long sliderposition = 0;
	EditText renameEdittext;
	Timer timer, timer1;
	TimerTask task, task1;
	/**
	 * True from the start button onward, countdown included. It decides whether back, home, menu
	 * and stop go through saving.
	 */
	boolean START = false;

	/**
	 * time counts ticks since the start button. Ticks 1 to 3 show the counter and tick 4 starts
	 * the take, so the elapsed time shown is time minus 4.
	 */
	int time = 0, time1 = 0;
	int seekto;
	/**
	 * Built in onCreate from the current millisecond time, for example
	 * filesDir/KaraokeAudio123456.mp4. It is deleted when a take is abandoned.
	 */
	String audioFilePath;
	MediaRecorder mediaRecorder;
	ImageView parentChildSelectImgON, parentChildSelectImgOFF;
	/**
	 * Picks the video loaded at tick 4: kidsuri when true, parenturi when false.
	 */
	boolean ISCHILD = true;
	TextView timeTextview, childparentTV;
	String  id, title, instructor, instructor_step, kids_video, audio,
	book_video, bookvideoname, isdownload,image_path;
	MediaPlayer karaokemediaPlayer;
	boolean isRecording = false;
	ImageView recRedDotImageview, recordingTextImageview;
	MusicIntentReceiver myReceiver;
	Typeface custom_font;
	TextView dialogTitleTV,yesTV,noTV,messageTv;
	LinearLayout yesLayout, noLayout;
	/**
	 * Where Cancel in the save dialog goes: 1 to the karaoke list, 2 home, 3 the sing-and-dance
	 * menu. Any other value only dismisses the dialog and deletes the file.
	 */
	private int CLICKTYPE = 0;
	
	/**
	 * While ONPAUSE_NORMALLY is still true, a pause abandons the session: playback and recording
	 * stop, the partial file is deleted and the karaoke list opens. The receiver is unregistered
	 * on every pause, which balances the registration in onResume.
	 */
	@Override
	protected void onPause() {
		
		System.out.println("call recieved "+ !ONPAUSE_NORMALLY);
		if(ONPAUSE_NORMALLY){
			System.out.println("call recieved 1");
			if (START) {
				System.out.println("call recieved 2");
				if (karaokemediaPlayer.isPlaying()) {
					karaokemediaPlayer.stop();
				}
				// The recorder must be stopped before reset and release. Once released it cannot
				// be used again, so a paused session always ends here and its partial file is
				// deleted.
				// During the countdown there is no recorder yet.
				if (isRecording) {
				mediaRecorder.stop();
				mediaRecorder.reset();
				mediaRecorder.release();
				}
				// timer is set whenever START is true, because the start button sets START and
				// then calls startTimer in the same click.
				timer.cancel();
				timer.purge();

				File file = new File(audioFilePath);

				if (file.exists()) {
					file.delete();
				}System.out.println("call recieved 3");
			}
			System.out.println("call recieved 4");
			karaokemediaPlayer.stop();
			Intent backIntent = new Intent(this,
					BNBMusicalKaraoke_Android.class);
			startActivity(backIntent);
			finish();
			
		}
		unregisterReceiver(myReceiver);
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Back from the settings screen, leaving without an in-app path ends the take again.
		ONPAUSE_NORMALLY = true;
		// A new receiver is registered on each resume and removed in onPause, so headset updates
		// arrive only while this screen is in front.
		myReceiver = new MusicIntentReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(myReceiver, filter);
		
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Whichever way the screen ends, the timer stops, and a device muted here gets its sound
		// back as the sound button's unmute gives it.
		if (timer != null) {
			timer.cancel();
		}
		if (isMute) {
			AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			manager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 3);
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// CLICKTYPE 1 sends Cancel in the save dialog back to the karaoke list. Once START is set,
		// the take stops and the dialog decides; before that, the list opens directly.
		ONPAUSE_NORMALLY = false;
		CLICKTYPE = 1;
		if (START ) {
			
			showDialogTosaveAudio();
			
		} else {
			 
			Intent playvideoIntent = new Intent(
					KaraokeAudioRecordingActivity.this,
					BNBMusicalKaraoke_Android.class);
			startActivity(playvideoIntent);
			finish();
			
		}
}
	/**
	 * Sets music to full volume, inflates the layout and shows the listening alert. It then reads
	 * the extras into fields, resolves the three media URIs and the output path, and wires the
	 * swipe and sound listeners. Any exception is only printed, and the screen keeps whatever was
	 * set before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		custom_font = Typeface.createFromAsset(getAssets(), "Benguiat_Frisky_ATT.ttf");
		System.out.println("in audio recording");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		AudioManager audioManager=(AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		int musicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The music stream goes to its maximum before anything plays. Flag 0 shows no volume
		// panel.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
		
		try {

			setContentView(R.layout.karaokevideorecording_layout);
		
			karaokemediaPlayer = new MediaPlayer();
			karaokemediaPlayer.setVolume(musicVolume-3, musicVolume-3);
			initializelayout();
			// The alert only needs custom_font, which is already loaded, so it can appear before
			// the extras are read.
			showDialogForListeningAlert();

			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				
				@Override
				public void onPrepared(MediaPlayer mp) {
						// Each time a source is prepared the video is silenced, so the backing
						// track is the only music that plays.
						mp.setVolume(0, 0);
				}
			});
			videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {

					// When the guide video ends, the take ends as the stop button ends it: the
					// recorder is finalised and the same extras go to the save screen.
					// ONPAUSE_NORMALLY is cleared first so the pause that follows keeps the file.
					ONPAUSE_NORMALLY = false;
					mediaRecorder.stop();
					mediaRecorder.reset();
					mediaRecorder.release();
					
					karaokemediaPlayer.stop();
					Intent saveAsIntent = new Intent(
							KaraokeAudioRecordingActivity.this,
							BNBMusicalKaraokeSave_Android.class);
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
					saveAsIntent.putExtra("audio_path", audioFilePath);
						// plug is "1" when a headset was last reported plugged or the sound was
						// muted, and "0" otherwise.
						if(isHEAD_SET_PLUGGED || isMute){
							saveAsIntent.putExtra("plug", "1");
						}else{
							saveAsIntent.putExtra("plug", "0");
						}
					startActivity(saveAsIntent);
					finish();
				}
			});
			
			timeTextview.setTypeface(custom_font);
			childparentTV.setTypeface(custom_font);

			Intent intentvalues = getIntent();
			// The launching Intent must carry these extras. A null id throws at the equals below,
			// and the catch then leaves the rest of onCreate undone.
			id = intentvalues.getExtras().getString("id");
			title = intentvalues.getExtras().getString("title");
			instructor = intentvalues.getExtras().getString("instructor");
			instructor_step = intentvalues.getExtras().getString(
					"instructor_step");
			kids_video = intentvalues.getExtras().getString("kids_video");
			audio = intentvalues.getExtras().getString("audio");
			book_video = intentvalues.getExtras().getString("video_book");
			bookvideoname = intentvalues.getExtras().getString("video_bookname");
			isdownload = intentvalues.getExtras().getString("isdownload");
			image_path = intentvalues.getExtras().getString("image_path");
			System.out.println("id " + instructor + "     " + kids_video);
			// id "0" selects media bundled in the app's resources by numeric resource id. Any
			// other id resolves the file names from the extras against the app's files directory.
			if(id.equals("0")){
				kidsuri=Uri.parse("android.resource://"+getPackageName()+"/2131099651");
				parenturi=Uri.parse("android.resource://"+getPackageName()+"/2131099653");
				audiouri = Uri.parse("android.resource://" + getPackageName()
						+ "/2131099650");
			}else{
				File filesDir = getApplicationContext().getFilesDir();
				
				kidsuri=Uri.parse(filesDir.getAbsolutePath() + "/" + kids_video);
				parenturi=Uri.parse(filesDir.getAbsolutePath() + "/" + instructor);
				audiouri = Uri.parse(filesDir.getAbsolutePath() + "/" + audio);
				System.out.println("audio "+audio);
			}

			// The photo is decoded with the options CaptureImageActivity.sampledToFit returns for
			// the same path. It stays hidden until tick 4.
			capturedImageView.setImageBitmap(BitmapFactory
					.decodeFile(image_path, CaptureImageActivity.sampledToFit(image_path)));
			capturedImageView.setVisibility(View.INVISIBLE);
			// Stop starts at alpha 70 of 255 and unclickable; tick 4 swaps in stop_image and
			// enables it. mutate keeps the alpha change off other users of the same drawable.
			stopImageview.getDrawable().mutate().setAlpha(70);
			stopImageview.invalidate();
			stopImageview.setClickable(false);
			File filePath = getApplicationContext().getFilesDir();
			long timeMillis = System.currentTimeMillis();

			audioFilePath = filePath.getAbsolutePath() 
					+ "/KaraokeAudio"
					+ timeMillis + ".mp4";
			/**
			 * SETUP THE GESTURES
			 */

			// IMPLEMENTING FOR THE PAERENT IMAGE VIEW

			parentChildSelectImgON
					.setOnTouchListener(new OnSwipeTouchListener(
							KaraokeAudioRecordingActivity.this) {
						// A right swipe on the child toggle switches to the instructor video and
						// seeks it to time*1000+1000 ms. Before a take, time is 0, so the video
						// opens at 1000 ms. It plays only if START is set.
						@Override
						public void onSwipeRight() {
							parentChildSelectImgON.setVisibility(View.INVISIBLE);
							parentChildSelectImgOFF
									.setVisibility(View.VISIBLE);
							childparentTV.setText("Instructor");
							ISCHILD = false;
							Uri uri = Uri
									.parse("android.resource://"
											+ getPackageName()
											+ "/2131099653");

							videoview.setVideoURI(parenturi);
							seekto = videoview.getCurrentPosition();
							videoview.seekTo(time * 1000+1000);

							if(START)
							videoview.start();

						}

						@Override
						public void onSwipeLeft() {

						}

						@Override
						public void onSwipeBottom() {

						}

						// Each touch goes to the gestureDetector from OnSwipeTouchListener, and
						// its result decides whether the touch is consumed.
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							return gestureDetector.onTouchEvent(event);
						}

					});

			// IMPLEMENTING KIDS IMAGE VIEW

			parentChildSelectImgOFF
					.setOnTouchListener(new OnSwipeTouchListener(
							KaraokeAudioRecordingActivity.this) {
						@Override
						public void onSwipeRight() {

						}

						// A left swipe on the instructor toggle returns to the child video, with
						// the same seek and START check as the right swipe.
						@Override
						public void onSwipeLeft() {
							parentChildSelectImgOFF
									.setVisibility(View.INVISIBLE);
							parentChildSelectImgON.setVisibility(View.VISIBLE);
							childparentTV.setText("Child");

							ISCHILD = true;

							videoview.setVideoURI(kidsuri);
							seekto = videoview.getCurrentPosition();
							videoview.seekTo(time * 1000+1000);

							if (START) {
								videoview.start();
							}
						}

						@Override
						public void onSwipeBottom() {

						}

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return gestureDetector.onTouchEvent(event);
						}

					});
			
			// Set after initializelayout, so this listener, not onClick, handles taps on the sound
			// button.
			soundImageview.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// From Android N on, switching the ringer to silent needs notification policy
					// access. Without it, OK opens that settings screen instead of toggling the
					// sound.
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && !n.isNotificationPolicyAccessGranted()){
						showMessageOKCancel("Kindly allow the requested permission for this app to mute/unmute the sound.", 
                                new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								 Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
								 // The settings screen is an in-app path: the take goes on behind it.
								 ONPAUSE_NORMALLY = false;
		                            startActivity(intent);
								
							}
						
                        });
						
					}else{
					// Mute silences the ringer and sets music to 0. Unmute restores normal ringer
					// mode and music volume 3.
					if (!isMute) {

						videoview.setSoundEffectsEnabled(false);
						soundImageview.setImageResource(R.drawable.audio_inactive);
						
						AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						isMute = true;

					
						
					} else {

						soundImageview.setImageResource(R.drawable.audio_active);
						
						AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						manager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 3);
						isMute = false;

					}
					}
				}

			});

		} catch (Exception e) {
			// Any setup failure is only printed, and the activity stays open.
			e.printStackTrace();
		}
	}
	
	 /**
	  * Shows a message with a single OK button. setCancelable(false) keeps back from closing it,
	  * so OK and its listener are the only way out.
	  */
	 public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
	        new AlertDialog.Builder(KaraokeAudioRecordingActivity.this)
	                .setMessage(message)
	                .setPositiveButton("OK", okListener)
	                .setCancelable(false)
	                .create()
	                .show();
	    }

	/**
	 * Looks up each view the screen uses and routes the buttons to onClick. The red dot, the REC
	 * label and the elapsed time start hidden until tick 4.
	 */
	private void initializelayout() {

		capturedImageView = (ImageView) findViewById(R.id.capturedImageview);
		counterImageview = (ImageView) findViewById(R.id.startRecordingImageview);
		stopImageview = (ImageView) findViewById(R.id.stopImageview);
		soundImageview = (ImageView) findViewById(R.id.soundImageview);
		videoview = (VideoView) findViewById(R.id.videosurfaceview);
		video_layout = (RelativeLayout) findViewById(R.id.videolayout);
		parentChildSelectImgON = (ImageView) findViewById(R.id.parentchildSelectIMG);
		parentChildSelectImgOFF = (ImageView) findViewById(R.id.parentchildSelectIMGOFF);
		childparentTV = (TextView) findViewById(R.id.childparentTV);
		timeTextview = (TextView) findViewById(R.id.counterTV);

		menuImage = (ImageView) findViewById(R.id.menuImage);
		homeImage = (ImageView) findViewById(R.id.homeImage);
		backImageview = (ImageView) findViewById(R.id.backImage);

		backImageview.setOnClickListener(this);
		homeImage.setOnClickListener(this);
		menuImage.setOnClickListener(this);

		stopImageview.setOnClickListener(this);

		counterImageview.setOnClickListener(this);

		soundImageview.setOnClickListener(this);
		recRedDotImageview = (ImageView) findViewById(R.id.recRedDotImageview);
		recordingTextImageview = (ImageView) findViewById(R.id.recTextImageview);
		recRedDotImageview.setVisibility(View.INVISIBLE);
		recordingTextImageview.setVisibility(View.INVISIBLE);
		timeTextview.setVisibility(View.INVISIBLE);
	}

	/**
	 * Creates a recorder for the microphone, writing 3GPP with AMR-NB audio to audioFilePath,
	 * prepares it and then starts the backing track. The setters follow MediaRecorder's required
	 * order of source, format, output, encoder, then prepare. Recording itself begins when
	 * startTimer calls mediaRecorder.start() right after this returns.
	 */
	public void recordVoiceAudio() {

		try {
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setOutputFile(audioFilePath);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.prepare();

		} catch (Exception e) {

			e.printStackTrace();
		}
		// Tells onPause and the save dialog that there is a recorder to stop and release.
		isRecording = true;
		try {
			playKaraokeAudio();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A Timer fires every 1000 ms with no first delay. Each tick runs on the UI thread because it
	 * touches views and media objects. Home, menu and back are unclickable until the take begins.
	 */
	public void startTimer() {
		homeImage.setClickable(false);
		menuImage.setClickable(false);
		backImageview.setClickable(false);
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Tick 1 fires at once, so the counter images change at about 0 s, 1 s and
						// 2 s, and tick 4 starts the take about 3 s after the button.
						time++;
						if (time == 1) {
							counterImageview.setImageResource(R.drawable.counter1_imageview);
						}
						if (time == 2) {
							counterImageview.setImageResource(R.drawable.counter2_imageview);
						}
						if (time == 3) {
							counterImageview.setImageResource(R.drawable.counter3_imageview);
						}
						// Tick 4 shows the indicators and makes stop and navigation clickable. It
						// loads the chosen video, and recordVoiceAudio prepares the recorder and
						// starts the backing track; the video and the recorder then start
						// together.
						if (time == 4) {
							
							timeTextview.setVisibility(View.VISIBLE);
							capturedImageView
									.setVisibility(View.VISIBLE);
							recRedDotImageview.setVisibility(View.VISIBLE);
							recordingTextImageview.setVisibility(View.VISIBLE);

							blinkblinkImage();
							counterImageview.setVisibility(View.INVISIBLE);
							
							stopImageview.setClickable(true);
							stopImageview.setImageResource(R.drawable.stop_image);
							homeImage.setClickable(true);
							menuImage.setClickable(true);
							backImageview.setClickable(true);
							if(ISCHILD){
							videoview.setVideoURI(kidsuri);
							
							}
							else
							videoview.setVideoURI(parenturi);
							recordVoiceAudio();
							videoview.start();
							mediaRecorder.start();
							
							
							START = true;
						} 
						else {

							// The countdown is left out and seconds are not zero-padded. For
							// example, time 69 gives k = 65, shown as 1:5.
							int k=time-4;
							String ss = k / 60
									+ ":" + k%60;
							timeTextview.setText(ss);
						}

					}
				});
			}
		};
		// At a fixed rate each tick is timed from the first one, so late ticks are caught up and
		// time keeps pace with the clock.
		timer.scheduleAtFixedRate(task, 0, 1000);
	}
	
	
	/**
	 * Stops the recorder, the video and the backing track before asking. The recording cannot
	 * resume, whichever button is chosen. The countdown timer stops too, so no take starts behind
	 * the dialog.
	 */
	private void showDialogTosaveAudio() {
		// Reached only with START true, so timer is already set.
		timer.cancel();
		if(isRecording){
		mediaRecorder.stop();
		mediaRecorder.reset();
		mediaRecorder.release();
		isRecording = false;
		}
		// The video is stopped only if it is playing; during the countdown it has not started.
		if(videoview.isPlaying()){
		videoview.stopPlayback();
		}
		
		karaokemediaPlayer.stop();
		 
		// Reuses the download dialog layout, and all of its texts are replaced below.
		final Dialog dialog = new Dialog(KaraokeAudioRecordingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(
				R.layout.custom_dialog_for_download, null, false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		dialogTitleTV = (TextView) dialog.findViewById(R.id.txt_dialog_title);
		 yesTV = (TextView) dialog.findViewById(R.id.yes);
		 noTV = (TextView) dialog.findViewById(R.id.cancel);
		messageTv = (TextView) dialog.findViewById(R.id.messageTv);
		yesLayout = (LinearLayout) dialog
				.findViewById(R.id.yes_layout);
		noLayout = (LinearLayout) dialog
				.findViewById(R.id.no_layout);

		dialogTitleTV.setText("Karaoke Alert");
		messageTv.setText("Do You Want to save the file ?");
		yesTV.setText("Save");
		noTV.setText("Cancel");
		
		yesTV.setTypeface(custom_font);
		noTV.setTypeface(custom_font);
		dialogTitleTV.setTypeface(custom_font);
		messageTv.setTypeface(custom_font);

		// Save forwards the same extras as the stop button, so the save screen finds the finished
		// file at audio_path.
		yesLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				Intent saveAsIntent = new Intent(
						KaraokeAudioRecordingActivity.this,
						BNBMusicalKaraokeSave_Android.class);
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
				saveAsIntent.putExtra("audio_path", audioFilePath);
					if(isHEAD_SET_PLUGGED || isMute){
						saveAsIntent.putExtra("plug", "1");
					}else{
						saveAsIntent.putExtra("plug", "0");
					}
				startActivity(saveAsIntent);
				finish();
			}
		});

		// Cancel deletes the recorded file and then opens the screen that CLICKTYPE picks. The
		// back route also clears the task, so the karaoke list becomes the task's only activity.
		noLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				File file = new File(audioFilePath);
				if (file.exists()) {
					file.delete();
				}
				if(CLICKTYPE==1){	
				Intent playvideoIntent = new Intent(KaraokeAudioRecordingActivity.this,
				BNBMusicalKaraoke_Android.class);
				playvideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(playvideoIntent);
				 finish();
				}else if(CLICKTYPE==2){
					
					Intent homeIntent = new Intent(KaraokeAudioRecordingActivity.this,
							BNBMusicalHome_android.class);
					startActivity(homeIntent);
					finish();
				}
				else if(CLICKTYPE==3){
					
					Intent homeIntent = new Intent(KaraokeAudioRecordingActivity.this,
							BNBMusicalSingAndDance_Android.class);
					startActivity(homeIntent);
					finish();
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Fades the red dot from full to none over 500 ms and back again, repeating without end, so it
	 * blinks once a second until the view goes away.
	 */
	protected void blinkblinkImage() {

		Animation animation = new AlphaAnimation(1.0f, 0.0f);

		animation.setDuration(500); 
		animation.setInterpolator(new LinearInterpolator()); 
		animation.setRepeatCount(Animation.INFINITE); 
		animation.setRepeatMode(Animation.REVERSE); 

		recRedDotImageview.startAnimation(animation);

		
	}


	/**
	 * Adds one to time each second on timer1 and shows it as minutes:seconds. Unlike startTimer it
	 * subtracts no countdown, so time 65 shows as 1:5.
	 */
	public void continueTimer() {

		timer1 = new Timer();
		task1 = new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						time++;
						String ss = time / 60 + ":" + time % 60;
						timeTextview.setText(ss);

					}
				});
			}
		};
		timer1.scheduleAtFixedRate(task1, 0, 1000);
	}

	/**
	 * Each navigation case clears ONPAUSE_NORMALLY first, so the pause caused by the next screen
	 * does not discard the take.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backImage:

			// With a take under way, this goes through onBackPressed, which also sets CLICKTYPE 1.
			ONPAUSE_NORMALLY = false;
			if (START) {
				onBackPressed();
			}
			else {
				Intent playvideoIntent = new Intent(
						KaraokeAudioRecordingActivity.this,
						BNBMusicalKaraoke_Android.class);
				startActivity(playvideoIntent);
				finish();
			}
			break;

		case R.id.menuImage:
			// CLICKTYPE 3 makes Cancel open the sing-and-dance menu.
			ONPAUSE_NORMALLY = false;
			if (START) {
				CLICKTYPE = 3;
				showDialogTosaveAudio();
		
				
			} else {
				Intent menuIntent = new Intent(
						KaraokeAudioRecordingActivity.this,
						BNBMusicalSingAndDance_Android.class);
				startActivity(menuIntent);
				finish();
			}
			break;

		case R.id.homeImage:
			// CLICKTYPE 2 makes Cancel open the home screen.
			ONPAUSE_NORMALLY = false;
			if (START) {
				CLICKTYPE = 2;
				showDialogTosaveAudio();
				
			} else {
				Intent homeIntent = new Intent(
						KaraokeAudioRecordingActivity.this,
						BNBMusicalHome_android.class);
				startActivity(homeIntent);
				finish();

			}
			break;

		// These cases load bundled resources directly and seek to time*1000 ms, without the extra
		// 1000 ms that the swipe handlers add.
		case R.id.parentchildSelectIMG:

			parentChildSelectImgON.setVisibility(View.INVISIBLE);
			parentChildSelectImgOFF.setVisibility(View.VISIBLE);
			childparentTV.setText("Instruction");
			Uri uri1 = Uri.parse("android.resource://" + getPackageName()
					+ "/2131099653");
			videoview.setVideoURI(uri1);
			videoview.seekTo(time * 1000);
			videoview.start();
			break;
		case R.id.parentchildSelectIMGOFF:

			parentChildSelectImgOFF.setVisibility(View.INVISIBLE);
			parentChildSelectImgON.setVisibility(View.VISIBLE);
			childparentTV.setText("Child");
			Uri uri = Uri.parse("android.resource://" + getPackageName()
					+ "/2131099651");
			videoview.setVideoURI(uri);
			videoview.seekTo(time * 1000);
			videoview.start();
			break;

		case R.id.startRecordingImageview:
			// This button leaves the screen open, so ONPAUSE_NORMALLY stays true for onPause.
			// START is set here, before the countdown, so back, home and menu already go through
			// the save dialog during ticks 1 to 3.
			START = true;
			// The toggles are disabled and dimmed to alpha 70, which keeps the guide video from
			// switching during the take.
			parentChildSelectImgON.setClickable(false);
			parentChildSelectImgON.setEnabled(false);
			parentChildSelectImgON.invalidate();
			parentChildSelectImgOFF.setEnabled(false);
			parentChildSelectImgOFF.setClickable(false);
			parentChildSelectImgOFF.invalidate();

			parentChildSelectImgOFF.getDrawable().mutate().setAlpha(70);
			parentChildSelectImgON.getDrawable().mutate().setAlpha(70);

			startTimer();
			break;

		case R.id.stopImageview:
			// Stop becomes clickable only at tick 4, when the recorder exists. The player and
			// recorder are finalised before the save screen opens, so the file is complete when
			// the save screen reads it.
			ONPAUSE_NORMALLY = false;
			if (START) {

				karaokemediaPlayer.stop();
				mediaRecorder.stop();
				mediaRecorder.reset();
				mediaRecorder.release();
				
				Intent saveAsIntent = new Intent(this,
						BNBMusicalKaraokeSave_Android.class);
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
				saveAsIntent.putExtra("audio_path", audioFilePath);
				System.out.println("plugged "+ isHEAD_SET_PLUGGED);	
				if(isHEAD_SET_PLUGGED || isMute){
					saveAsIntent.putExtra("plug", "1");
				}else{
					saveAsIntent.putExtra("plug", "0");
				}
				
				startActivity(saveAsIntent);
				finish();
			}
			break;

		case R.id.soundImageview:

			// Same toggle as the listener set in onCreate, except that unmute restores music
			// volume 8 rather than 3.
			if (!isMute) {

				videoview.setSoundEffectsEnabled(false);
				soundImageview.setImageResource(R.drawable.audio_inactive);
				
				AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				
				isMute = true;

			} else {

				soundImageview.setImageResource(R.drawable.audio_active);
				
				AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				manager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        8, 8);
				isMute = false;

			}
	
			break;

		default:
			break;

		}

	}

	/**
	 * Loads audiouri, prepares it synchronously and starts it, so the track is playing when the
	 * method returns. setDataSource needs the idle player created in onCreate, so one activity can
	 * start the track here only once.
	 */
	public void playKaraokeAudio() throws IOException  {
		
		karaokemediaPlayer.setDataSource(getApplicationContext(),audiouri);
		karaokemediaPlayer.prepare();
		karaokemediaPlayer.start();
		
	}
	
	/**
	 * Shows a tip dialog sized to the screen: 300 px shorter than the display, and 700 px wide
	 * when the display is wider than 1280 px, else 450 px. For example, 1920x1080 gives 700x780.
	 */
	private void showDialogForListeningAlert() {
		Dialog dialog = new Dialog(
				KaraokeAudioRecordingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLL);
	View view = inflater.inflate(
				R.layout.custom_dialogfor_listening_alert,
				mainLayout, false);
		// This later call overrides the true set above, so outside taps do not close the dialog;
		// back still does, because setCancelable is true.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		TextView textviewMessage = (TextView) dialog
				.findViewById(R.id.textViewMessgListenAlert);
		TextView textviewMessage1 = (TextView) dialog
				.findViewById(R.id.textViewMessgListenAlert1);
		TextView textviewOk = (TextView) dialog
				.findViewById(R.id.textviewOk);
		textviewMessage.setTypeface(custom_font);
		textviewMessage1.setTypeface(custom_font);
		textviewOk.setTypeface(custom_font);

		textviewOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;
		int width = size.x;
		Log.i("hight", "is " + height + " width " + width);

		if (width > 1280) {
			height = height - 300;
			width = 700;

		} else {
			height = height - 300;
			width = 450;

		}
		Log.i("KaraokeAudioRecordingActivity"," dialog, "+" width"+" = "+width+" and "+"height"+" ="+height);
		dialog.getWindow().setLayout(width, height);
		

	}
	
	/**
	 * Tracks the sticky ACTION_HEADSET_PLUG broadcast. State 0 means unplugged and 1 means
	 * plugged; any other value leaves the flag unchanged. Because the broadcast is sticky,
	 * registering in onResume delivers the current state at once.
	 */
	private class MusicIntentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals(
					android.content.Intent.ACTION_HEADSET_PLUG)) {
				int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					Log.d("EARPHONE", "Headset is unplugged");
					isHEAD_SET_PLUGGED = false;
					break;
				case 1:
					Log.d("EARPHONE", "Headset is plugged");
					isHEAD_SET_PLUGGED = true;
					break;
				default:
					Log.d("EARPHONE", "I have no idea what the headset state is");
				}
			}
		}
	}
	
	
	/**
	 * When the phone rings, it abandons any take as onPause does, also stopping the video, then
	 * opens the karaoke list and shows the caller's number in a toast. Idle and off-hook states
	 * only show a toast. The state extra must be present, or the equals call throws.
	 */
	private class IncommingCallReciever extends BroadcastReceiver {
		 @Override
		    public void onReceive(Context context, Intent intent) {
			 Log.i("call", "call recieved");
			 if(intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)){
				 if(START){
						karaokemediaPlayer.stop();
						mediaRecorder.stop();
						mediaRecorder.reset();
						mediaRecorder.release();
						timer.cancel();
						timer.purge();
						videoview.stopPlayback();
						
						File file = new File(audioFilePath);
						
						if (file.exists()) {
							file.delete();
						}

					}
				 Intent backIntent = new Intent(KaraokeAudioRecordingActivity.this,
							BNBMusicalKaraoke_Android.class);
					startActivity(backIntent);
					finish();
			 // getStringExtra returns null when the number extra is absent, and the toast then
			 // reads "Call from:null".
			 String incomingNumber=intent.getStringExtra("incoming_number");
			 Toast.makeText(context, "Call from:" +incomingNumber, Toast.LENGTH_LONG).show();
			 }
			 else if(intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE) || intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
					 Toast.makeText(context, "Detected call hangup event", 
						 Toast.LENGTH_LONG).show();
				 }
		 }

	
	}
}
