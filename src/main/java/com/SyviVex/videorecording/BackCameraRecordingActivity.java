/*
 * Records a camera video while a song plays and its lyrics scroll, then hands the file to a save
 * screen. onCreate configures the MediaRecorder, starts a one-second timer, and prepares the
 * song's MediaPlayer. surfaceCreated gives the recorder its preview surface and prepares it. On
 * the fourth timer tick the recorder, the song and the lyrics all start. Recording ends when the
 * song completes, when stop is tapped, or when a navigation control opens a save-or-discard
 * dialog. ONPAUSE_NORMALLY marks a deliberate exit so that onPause keeps the file, and
 * HEAD_SET_PLUGGED is passed on as the "plug" extra.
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
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class BackCameraRecordingActivity extends Activity implements SurfaceHolder.Callback,View.OnClickListener {

	
	private boolean isHomeClicked= true;
	MediaRecorder mediaRecorder;
	Uri audio_uri;
	/**
	 * Written only by MusicIntentReceiver. Each hand-off to BNBMusicalVideoSave_Android reads it
	 * to choose "plug" "1" or "0".
	 */
	private boolean HEAD_SET_PLUGGED = false;
	/**
	 * Once set, it stays true for the rest of this instance. onPause then skips deleting the file
	 * and redirecting.
	 */
	private boolean ONPAUSE_NORMALLY = false;
	Camera camera;
	private EasyTracker easyTracker = null;
	SurfaceHolder surfaceHolder;
	MusicIntentReceiver myReceiver;

	AssetManager assetManager;
	Timer timer ;
	TimerTask task;
	Typeface custom_font;
	ImageView recRedDotImageview,recordingTextImageview;
	RelativeLayout animationLayout;
	TextView dialogTitleTV,yesTV,noTV,messageTv;
	LinearLayout yesLayout,noLayout;
	ImageView homeImageview,menuImageview,stop_imageview,backImageview;
	TextView timeTextview,marqueeTextView;
	String id,songname,kids_video,audio,book_video,bookvideoname,isdownload,instructor,instructor_step;
	MediaPlayer mediaPlayer;
	ImageView counterImageview;
	ScrollView textScrollview;
	/**
	 * Counts timer ticks. Ticks 1 to 3 show the countdown images, tick 4 starts recording, and
	 * later ticks drive the elapsed-time text.
	 */
	int time =0;
	EditText renameEdittext;
	String marqueeText ;
	private Camera myCamera;
	SurfaceView myVideoView;
	private View record;
	/**
	 * Set once in initMediaRecorder. Every save hand-off, the cancel branch and onPause use it to
	 * find the same file.
	 */
	String recorded_video_path;
	/**
	 * Records which control opened the save dialog: 1 is back, 2 is home, 3 is menu. The dialog's
	 * cancel branch uses it to pick the next screen.
	 */
	private int CLICKTYPE=0;
	/**
	 * Set together with recording at tick 4. The back, home and menu buttons use it to choose
	 * between the dialog and leaving at once.
	 */
	private boolean START= false;
	boolean recording = false;
	@Override
	protected void onPause() {
		System.out.println("inside on pause");
		// The countdown never goes on after a pause: every exit and interruption ends this
		// screen, and the dialog has cancelled it already.
		timer.cancel();
		// Every deliberate exit sets ONPAUSE_NORMALLY before finishing. A pause without it counts
		// as an interruption: playback stops and the partly recorded file is deleted.
		if(!ONPAUSE_NORMALLY)
		{
			if(mediaPlayer.isPlaying())
			{
				mediaPlayer.stop();
			}
			// Deletes the partial file only if the recorder has already created it. Before tick 4
			// the path may not exist yet.
			File file1=new File(recorded_video_path);

			if(file1.exists()){
				boolean deleted=file1.delete();
				System.out.println("file deleted "+deleted);
			}
			timer.purge();
			// An interrupted countdown or recording cannot continue, as its file is gone, so the
			// screen returns to VideoRecordingActivity unless it is already leaving.
			if(!isFinishing())
			{
				Intent nextIntent = new Intent(BackCameraRecordingActivity.this, VideoRecordingActivity.class);
				startActivity(nextIntent);
				this.finish();
			}
		}
		// Pairs with the registration in onResume. Each resume registers a fresh receiver, so each
		// pause must unregister it.
		unregisterReceiver(myReceiver);
		super.onPause();
	}
	@Override
	protected void onResume() {
		myReceiver = new MusicIntentReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(myReceiver, filter); 
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Every stop path has already released the recorder. This call covers the case where the
		// screen is destroyed before recording began.
		mediaRecorder.release();
		super.onDestroy();
	}
	@Override  
	public void onStart() {  
		super.onStart();  		
		EasyTracker.getInstance(this).activityStart(this);
	}  

	@Override  
	public void onStop() {  
		System.out.println("inside on stop");		
		super.onStop();  		
		EasyTracker.getInstance(this).activityStop(this);  
	}  
	public void onBackPressed ()
	{
		CLICKTYPE=1;
		// recording is true only after tick 4. Before then the recorder has nothing to save and
		// the screen simply returns.
		if(recording)
		{
			ONPAUSE_NORMALLY = true;
			showCustomeDialog();
		}
		else{
			Intent videoIntent = new Intent(BackCameraRecordingActivity.this, VideoRecordingActivity.class);
			startActivity(videoIntent);
			this.finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Set the music stream to its maximum volume
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The 0 flag sets the volume without showing the system volume UI.
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

		try {
			recording = false;
			// The recorder is configured before the layout exists. It is only prepared later, in
			// surfaceCreated, once a surface is available.
			mediaRecorder=new MediaRecorder();			
			initMediaRecorder();
			setContentView(R.layout.backcamera_recording_layout);

			recRedDotImageview =(ImageView) findViewById(R.id.recRedDotImageview);
			recordingTextImageview = (ImageView)findViewById(R.id.recTextImageview);
			recRedDotImageview.setVisibility(View.INVISIBLE);
			recordingTextImageview.setVisibility(View.INVISIBLE);
			animationLayout=(RelativeLayout) findViewById(R.id.animationLatout );

			Intent intentvalues =getIntent();
			// If the launching intent carries no extras, getExtras returns null. The resulting
			// exception is caught at the end of onCreate, and the remaining setup does not run.
			id = intentvalues.getExtras().getString("id");
			songname =intentvalues.getExtras().getString("title");
			instructor=	intentvalues.getExtras().getString("instructor");
			instructor_step=intentvalues.getExtras().getString("instructor_step");
			kids_video =intentvalues.getExtras().getString("kids_video");
			audio=	intentvalues.getExtras().getString("audio");	
			book_video =intentvalues.getExtras().getString("video_book");
			bookvideoname	=intentvalues.getExtras().getString("video_bookname");	
			isdownload=intentvalues.getExtras().getString("isdownload");

			// The first tick fires at once on the timer thread, but runOnUiThread queues its work
			// behind this still-running onCreate. The view lookups below therefore finish before
			// any tick touches them.
			startTimer();

			custom_font = Typeface.createFromAsset(getAssets(),"Benguiat_Frisky_ATT.ttf");
			assetManager = getAssets();
			try 
			{
				assetManager.list("Files");
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}


			initialilzeLayout();		
			// mutate keeps the alpha of 70 (out of 255) on this view's drawable only. Tick 4
			// replaces the image with an undimmed one.
			stop_imageview.getDrawable().mutate().setAlpha(70);
			stop_imageview.invalidate();
			stop_imageview.setClickable(false);

			myVideoView =(SurfaceView)findViewById(R.id.videoview);
			surfaceHolder = myVideoView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mediaPlayer=new MediaPlayer();
			// When the song ends, the recording ends with it. A recording therefore lasts as long
			// as the song unless it is stopped earlier.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					ONPAUSE_NORMALLY = true;
					mediaRecorder.stop();
					mediaRecorder.release();
					mediaPlayer.stop();					
					// Carries the same extras as the stop button and the dialog's save branch. All
					// three hand-offs must stay in step.
					Intent nextIntent = new Intent(BackCameraRecordingActivity.this, BNBMusicalVideoSave_Android.class);
					nextIntent.putExtra("id", id);
					nextIntent.putExtra("title", songname);
					nextIntent.putExtra("instructor",instructor);
					nextIntent.putExtra("instructor_step",instructor_step);
					nextIntent.putExtra("kids_video", kids_video);
					nextIntent.putExtra("audio", audio);
					nextIntent.putExtra("video_book", book_video);
					nextIntent.putExtra("video_bookname", bookvideoname);
					nextIntent.putExtra("isdownload", isdownload);
					nextIntent.putExtra("recorded_video", recorded_video_path);
					System.out.println("plugged is "+HEAD_SET_PLUGGED);
					if(HEAD_SET_PLUGGED)
					{
						nextIntent.putExtra("plug", "1");
					}
					else
					{
						nextIntent.putExtra("plug", "0");
					}
					startActivity(nextIntent);
					BackCameraRecordingActivity.this.finish();

				}
			});
			// An id of "0" selects a resource bundled in the package. Any other id plays the file
			// named by the "audio" extra from internal storage.
			if(id.equals("0"))
			{
				audio_uri=Uri.parse("android.resource://" +getPackageName() + "/2131099650");
			}
			else
			{
				File filesDir = this.getApplicationContext().getFilesDir();
				audio_uri = Uri.parse(filesDir.getAbsolutePath() + "/" + audio);
			}

			stop_imageview.setOnClickListener(this);
			// setOnClickListener makes the view clickable again; the dimmed stop stays off until tick 4.
			stop_imageview.setClickable(false);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();            
		}
	}
	/**
	 * Looks up the views and wires the click listeners. It runs after startTimer, but before any
	 * queued tick can run.
	 */
	private void initialilzeLayout() {
		marqueeTextView = (TextView)findViewById(R.id.morqueTextView);
		stop_imageview =(ImageView)findViewById(R.id.stopImageView);
		homeImageview =(ImageView)findViewById(R.id.homeImage);
		menuImageview = (ImageView)findViewById(R.id.menuImage);
		backImageview =(ImageView)findViewById(R.id.backImage);
		counterImageview=(ImageView)findViewById(R.id.countTextView); 
		timeTextview= (TextView)findViewById(R.id.counterTV);
		timeTextview.setVisibility(View.INVISIBLE);
		timeTextview.setTypeface(custom_font);
		textScrollview=(ScrollView)findViewById(R.id.srollText);
		marqueeTextView.setTypeface(custom_font);
		myVideoView =(SurfaceView)findViewById(R.id.videoview);
		surfaceHolder = myVideoView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		recRedDotImageview =(ImageView) findViewById(R.id.recRedDotImageview);
		recordingTextImageview = (ImageView)findViewById(R.id.recTextImageview);
		recRedDotImageview.setVisibility(View.INVISIBLE);
		recordingTextImageview.setVisibility(View.INVISIBLE);
		animationLayout=(RelativeLayout) findViewById(R.id.animationLatout );


		stop_imageview.setOnClickListener(this);
		homeImageview.setOnClickListener(this);
		menuImageview.setOnClickListener(this);
		backImageview.setOnClickListener(this);
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {	
		// The recorder can be prepared only once its preview surface exists. Without this prepare,
		// mediaRecorder.start at tick 4 would have nothing prepared to start.
		prepareMediaRecorder();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {		
	}

	/**
	 * Sources must be set before setProfile, and setProfile before setOutputFile. MediaRecorder
	 * rejects other orders with IllegalStateException.
	 */
	private void initMediaRecorder() {		
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);	
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);		
		CamcorderProfile camcorderProfile_HQ = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
		mediaRecorder.setProfile(camcorderProfile_HQ);
		File filePath = this.getApplicationContext().getFilesDir();
		long timestamp = System.currentTimeMillis();
		// A timestamp of 123456 gives filesDir/karaokeVideo123456.mp4, so each run writes a new
		// file.
		recorded_video_path = filePath.getAbsolutePath() + "/karaokeVideo" + timestamp + ".mp4";
		mediaRecorder.setOutputFile(recorded_video_path);
		mediaRecorder.setMaxDuration(6000000); // Set max duration 100 min.
		mediaRecorder.setMaxFileSize(500000000); // Set max file size 500M
	}
	private void prepareMediaRecorder(){
		// The preview surface must be set before prepare. A failed prepare is only logged, and the
		// recorder then stays unprepared.
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());	
		try {
			mediaRecorder.prepare();
		} catch (IllegalStateException e) {	
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.backImage:
		{
			ONPAUSE_NORMALLY = true;	
			// Once recording has begun, this goes through onBackPressed, which sets CLICKTYPE to 1
			// and opens the dialog.
			if(START)
			{
				onBackPressed();
			}
			else
			{
			Intent videoIntent = new Intent(BackCameraRecordingActivity.this, VideoRecordingActivity.class);
			startActivity(videoIntent);
			this.finish();
			}
			break;
		}

		case R.id.stopImageView:
		{
			ONPAUSE_NORMALLY = true;
			// The countdown timer is cancelled in every case. Without this, later ticks would keep
			// updating the elapsed time during the hand-off.
			timer.cancel();
			timer.purge();
			// Before tick 4 stop is not clickable and recording is false, so a tap here has no
			// other effect.
			if(recording)
			{
				// stop must come before release, because release frees the recorder and it cannot
				// be stopped afterwards.
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaPlayer.stop();
				Intent nextIntent = new Intent(BackCameraRecordingActivity.this, BNBMusicalVideoSave_Android.class);
				nextIntent.putExtra("id", id);
				nextIntent.putExtra("title", songname);
				nextIntent.putExtra("instructor",instructor);
				nextIntent.putExtra("instructor_step",instructor_step);
				nextIntent.putExtra("kids_video", kids_video);
				nextIntent.putExtra("audio", audio);
				nextIntent.putExtra("video_book", book_video);
				nextIntent.putExtra("video_bookname", bookvideoname);
				nextIntent.putExtra("isdownload", isdownload);
				nextIntent.putExtra("recorded_video", recorded_video_path);
				if(HEAD_SET_PLUGGED)
				{
					nextIntent.putExtra("plug", "1");
				}
				else
				{
					nextIntent.putExtra("plug", "0");
				}
				startActivity(nextIntent);
				this.finish();
			}
			break;
		}
		case R.id.menuImage:
		{
			ONPAUSE_NORMALLY = true;
			// Once recording has begun, the dialog decides whether to save or discard the file.
			// CLICKTYPE 3 then routes cancel to BNBMusicalSingAndDance_Android.
			if(START)
			{
				CLICKTYPE=3;
				showCustomeDialog();
			}
			else
			{
			Intent menuIntent = new Intent(BackCameraRecordingActivity.this,BNBMusicalSingAndDance_Android.class);
			startActivity(menuIntent);
			this.finish();
			}
			break;
		}
		case R.id.homeImage:
		{
			ONPAUSE_NORMALLY = true;
			if(START)
			{
				// CLICKTYPE 2 routes the dialog's cancel branch to BNBMusicalHome_android.
				CLICKTYPE=2;
				showCustomeDialog();
			}
			else
			{
			Intent menuIntent = new Intent(BackCameraRecordingActivity.this,BNBMusicalHome_android.class);
			startActivity(menuIntent);
			this.finish();
			}
			break;
		}
		}
	}

	public void startTimer()
	{
		// A new Timer is created on each call, because a cancelled Timer cannot be scheduled
		// again.
		timer = new Timer();
		task = new TimerTask() 
		{
			@Override
			public void run() {
				// The tick runs on the Timer's background thread, so every view and recorder
				// change is posted to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {		
						time++;

						if(time==1)
						{
							counterImageview.setImageResource(R.drawable.counter1_imageview);
						}
						if(time==2)
						{
							counterImageview.setImageResource(R.drawable.counter2_imageview);
						}
						if(time==3)
						{
							counterImageview.setImageResource(R.drawable.counter3_imageview);
						}
						// Ticks arrive at 0, 1, 2 and 3 seconds, so recording starts about three
						// seconds after startTimer. A missing lyrics asset is only logged, and
						// recording still starts.
						if(time==4)
						{
							try {
								PlayWithRawFiles();
							} catch (IOException e) {
								e.printStackTrace();
							}
							recRedDotImageview.setVisibility(View.VISIBLE);
							recordingTextImageview.setVisibility(View.VISIBLE);
							blinkblinkImage();
							counterImageview.setVisibility(View.INVISIBLE);
							// Requires the prepare done in surfaceCreated. The recorder starts
							// before playAudio, so the start of the song is captured.
							mediaRecorder.start();
							recording = true;
							START= true;
							try {
								playAudio();
							} catch (IOException e) {
								e.printStackTrace();
							}
							stop_imageview.setClickable(true);
							stop_imageview.setImageResource(R.drawable.stop_image);
						}
						else{
							// Ticks 1 to 3 also reach this branch and set text, but the text stays
							// hidden until time exceeds 4.
							if(time>=4)
							{
								timeTextview.setVisibility(View.VISIBLE);
							}
							int minutes;
							int seconds;
							// Seconds are counted from tick 4. Time 65 gives 61 seconds, shown as
							// "1:1", and time 5 shows "0:1"; there is no zero padding.
							seconds = time-4;
							minutes = seconds/60;
							seconds = seconds%60; 
							String showtime= (minutes+":"+seconds);
							timeTextview.setText(showtime);
						}
					}
				});
			}

		};
		// Runs with no initial delay and a 1000 ms fixed rate.
		timer.scheduleAtFixedRate(task, 0, 1000);
	}
	/**
	 * Reads the asset named after songname, for example "Song.txt" for a songname of "Song". Each
	 * line is appended with a newline, and the whole text is put in the marquee view. IOException
	 * propagates to the caller.
	 */
	public void PlayWithRawFiles() throws IOException 
	{      
		StringBuffer buf=new StringBuffer();
		InputStream is = assetManager.open(songname+".txt"); 
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));        
		if (is!=null) 
		{  
			String str;
			while (( str = reader.readLine()) != null) {
				buf.append(str+"\n" );
			}
		} 
		is.close();
		marqueeTextView.setText(buf.toString());

	}

	/**
	 * Every caller reaches this only when START or recording is true, because mediaRecorder.stop
	 * requires a started recorder. Stopping here finishes the file before the user chooses, so
	 * both buttons work on a complete recording.
	 */
	private void showCustomeDialog()
	{
		timer.cancel();
		timer.purge();
		if(mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		// The recorder is released here, so neither dialog branch may touch it again.
		mediaRecorder.stop();
		mediaRecorder.release();
		final Dialog dialog = new Dialog(BackCameraRecordingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mInflater.inflate(R.layout.custom_dialog_for_download, null, false);
		// Prevents a touch outside the dialog from dismissing it and leaving the screen with no
		// recorder and no timer.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(contentView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialogTitleTV =(TextView)dialog.findViewById(R.id.txt_dialog_title);
		yesTV=(TextView)dialog.findViewById(R.id.yes);
		noTV=(TextView)dialog.findViewById(R.id.cancel);
		messageTv=(TextView)dialog.findViewById(R.id.messageTv);
		yesLayout=(LinearLayout)dialog.findViewById(R.id.yes_layout);
		noLayout=(LinearLayout)dialog.findViewById(R.id.no_layout);

		dialogTitleTV.setText("Video Recording Alert");
		messageTv.setText("Do You Want to save the file ?");		
		yesTV.setText("Save");
		noTV.setText("Cancel");

		yesTV.setTypeface(custom_font);
		noTV.setTypeface(custom_font);
		dialogTitleTV.setTypeface(custom_font);
		messageTv.setTypeface(custom_font);

		// Save passes the finished file to BNBMusicalVideoSave_Android, just as the stop button
		// and the song's completion do.
		yesLayout.setOnClickListener(new android.view.View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
				Intent nextIntent = new Intent(BackCameraRecordingActivity.this, BNBMusicalVideoSave_Android.class);
				nextIntent.putExtra("id", id);
				nextIntent.putExtra("title", songname);
				nextIntent.putExtra("instructor",instructor);
				nextIntent.putExtra("instructor_step",instructor_step);
				nextIntent.putExtra("kids_video", kids_video);
				nextIntent.putExtra("audio", audio);
				nextIntent.putExtra("video_book", book_video);
				nextIntent.putExtra("video_bookname", bookvideoname);
				nextIntent.putExtra("isdownload", isdownload);
				nextIntent.putExtra("recorded_video", recorded_video_path);
				System.out.println("plugged is "+HEAD_SET_PLUGGED);
				if(HEAD_SET_PLUGGED)
				{
					nextIntent.putExtra("plug", "1");
				}
				else
				{
					nextIntent.putExtra("plug", "0");
				}
				startActivity(nextIntent);
				BackCameraRecordingActivity.this.finish();		

			}
		});

		// Cancel deletes the recording, then leaves the screen according to CLICKTYPE. If the
		// delete fails, the user sees a Toast and the screen still leaves.
		noLayout.setOnClickListener(new android.view.View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
				File file = new File(recorded_video_path);
				if(file.exists()){
					boolean deleted=file.delete();
					if(deleted){
						System.out.println("deleted");
					}
					else{
						Toast.makeText(BackCameraRecordingActivity.this, "Error Occored" , 3000).show();
					}
				}	
				dialog.dismiss();
				if (CLICKTYPE == 1) {
				Intent videoIntent = new Intent(BackCameraRecordingActivity.this, VideoRecordingActivity.class);
				startActivity(videoIntent);
				BackCameraRecordingActivity.this.finish();
				}
				else if (CLICKTYPE == 2) {
					Intent homeIntent = new Intent(BackCameraRecordingActivity.this, BNBMusicalHome_android.class);
					startActivity(homeIntent);
					BackCameraRecordingActivity.this.finish();
				}
				else if(CLICKTYPE==3)
				{
					Intent homeIntent = new Intent(BackCameraRecordingActivity.this, BNBMusicalSingAndDance_Android.class);
					startActivity(homeIntent);
					BackCameraRecordingActivity.this.finish();
				}
			}			
		});
		dialog.show();
	}
	/**
	 * Follows ACTION_HEADSET_PLUG broadcasts between onResume and onPause and keeps
	 * HEAD_SET_PLUGGED current.
	 */
	private class MusicIntentReceiver extends android.content.BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals(
					Intent.ACTION_HEADSET_PLUG)) {
				// A "state" extra of 0 means unplugged and 1 means plugged. A missing extra gives
				// -1, which leaves the flag unchanged.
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
	 * Fades the red dot from fully opaque to transparent over 500 ms and back, repeating with no
	 * end.
	 */
	protected void blinkblinkImage()
	{
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(500);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		recRedDotImageview.startAnimation(anim);
	}
	/**
	 * Prepares synchronously on the UI thread before starting. setDataSource is valid only on an
	 * idle player, so this suits a single call per MediaPlayer.
	 */
	public void playAudio() throws IOException {
		mediaPlayer.setDataSource(getApplicationContext(), audio_uri);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}
	/**
	 * On the RINGING state it cancels the timer and stops the recorder and the player. The IDLE
	 * and OFFHOOK branches do nothing.
	 */
	private class IncommingCallReciever extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("call", "call recieved");
			if(intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING))
			{
				timer.cancel();
				timer.purge();
				mediaRecorder.stop();
				mediaPlayer.stop();				
				intent.getStringExtra("incoming_number");

			}
			else if(intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE))
			{

			}
			else if(intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
			{				
			}
		}		
	}


	/**
	 * Wraps PlayWithRawFiles in an AsyncTask whose result is always null. Its pre-execute callback
	 * only logs, and its progress and post-execute callbacks are empty.
	 */
	class TimerAsyncTask extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() {
			System.out.println("here 1");			

		}

		protected String doInBackground(String... urls) {
			try {
				PlayWithRawFiles();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return null;			
		}
		protected void onProgressUpdate(String... progress) 
		{

		}
		protected void onPostExecute(String unused) {



		}
	}

}
