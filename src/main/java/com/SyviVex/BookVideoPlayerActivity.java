/*
 * Plays one book video with a seek bar, play/pause, reset, mute, full-screen and navigation
 * buttons. onCreate reads the video name, id and start position from the intent extras. It picks a
 * bundled raw video when id is "0" and otherwise a file in the app's files directory, then starts
 * playback at that position. It also starts a runnable that refreshes the elapsed time and
 * progress bar every 100 ms. The stored pause position in sliderposition is shared by onPause, the
 * seek-bar handler and the play/pause button, so a resume returns to it. When playback finishes,
 * an interstitial ad may be shown, depending on a stored purchase row and the start position
 * passed in.
 */
package com.SyviVex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.Utilities;
import com.SyviVex.model.ModelItemsDatabase;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class BookVideoPlayerActivity extends Activity
		implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	private String TAG="VIDEOBOOK_PLAYER";
	String bookvideoname,instructor_step,instructor,id,audio,book_video,kids_video,isdownload,title;	
	
	// ------------ add --------------------
	private InterstitialAd mInterstitial;
	/**
	 * Set from the "seek" extra in onCreate, so it is 0 only when the video was opened at position
	 * 0; the completion listener shows the ad only in that case.
	 */
	int SHOW_ADD = 0;
	// ----------------------------------------------
	private ArrayList<ModelItemsDatabase> inappdata = new ArrayList<ModelItemsDatabase>();
	
	// --------------------- Button Variables-------------------------
	ImageView playPauseImageButton,soundImageview,homeIMG,resetIMG,backIMG,imageviewExpand;
	
	// --------------------- Video ------------------
	int VOLUME=0,seek_position=0;
	private Tracker mTracker;
	SeekBar videoProgressbar;
	private EasyTracker easyTracker = null;
	VideoView videobook_videoview;

	private Utilities utils;
	int curr_pos;
	Uri video;
	String total_time;
	TextView currenttimeTextview,totaltimeTV;
	private boolean ISPLAYING = true;

	private boolean ISPAUSE = false;
	/**
	 * Selects which branch the volume button runs: false mutes, true restores the saved volume.
	 */
	private boolean ISMUTE = false;

	/**
	 * Set by the completion listener. The next play/pause press then reloads the video from the
	 * start instead of resuming at sliderposition.
	 */
	private boolean videoCOMPLETE = false;

	/**
	 * Position in milliseconds that the play/pause resume branch seeks to. It is written on pause,
	 * in onPause and after a seek-bar drag.
	 */
	private int sliderposition = 0;
	private Handler mHandler = new Handler();
	AudioManager audioManager;
	MySQLiteHelper database;
	AppEventsLogger logger;

	/**
	 * Updates the elapsed time and the progress bar
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Reads the duration and position in milliseconds, shows the elapsed time and sets the bar
		// to the percentage from utils. It then reposts itself, so one post becomes a loop that
		// only removeCallbacks stops.
		public void run() {
			long totalDuration = videobook_videoview.getDuration();
			long currentDuration = videobook_videoview.getCurrentPosition();

			// Displaying time completed playing
			currenttimeTextview.setText(""
					+ utils.milliSecondsToTimer(currentDuration));

			// Updating progress bar
			int progress = (int) (utils.getProgressPercentage(currentDuration,
					totalDuration));
			videoProgressbar.setProgress(progress);

			// Running this again after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};
	
	@Override
	protected void onPause() {

		// Only the video is paused, and play resumes from here. The progress timer keeps posting
		// until onDestroy removes it.
		sliderposition = videobook_videoview.getCurrentPosition();
		videobook_videoview.pause();
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Ends the 100 ms refresh loop so the runnable stops touching this activity's views once
		// it is destroyed.
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees the activity's visible span.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	public void onBackPressed() {
				
		// Back always opens BNBMusicalVideoBook_Android and finishes this activity rather than
		// returning to whatever screen was below it.
		Intent backIntent=new Intent(BookVideoPlayerActivity.this, BNBMusicalVideoBook_Android.class);
		startActivity(backIntent);
		finish();
	   
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				//------------------ add ----------------------
				// Create an ad.
				mInterstitial = new InterstitialAd(getApplicationContext());

				// Set the ad unit ID.
				mInterstitial.setAdUnitId(getResources().getString(
						R.string.admob_bannerid));

				Log.i("ADD", "showing add 2");
				// Load the ad.

				mInterstitial.loadAd(new AdRequest.Builder().build());
			database=new MySQLiteHelper(BookVideoPlayerActivity.this);
			
			// Loads the stored buy-now rows; the completion listener reads the row at index 8, so
			// that many rows must exist.
			inappdata=database.getAllBuyNowData();
				
			
		        audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
				
				// Makes the hardware volume keys adjust the music stream, which the video plays
				// on, while this activity is in front.
				setVolumeControlStream(AudioManager.STREAM_MUSIC);	
				
				// Any exception during setup, for example absent extras or a null id, is only
				// printed, and the activity stays open with whatever was set up before it.
				try{			
					
					setContentView(R.layout.bookvideoplayer_layout);
					initLayout();
					utils = new Utilities();						
				
			
					Intent intentvalues = getIntent();
					// The keys "video_book", "video_bookname", "id" and the int "seek" in
					// milliseconds are the same ones the expand button writes for the full-screen
					// player.
					book_video = intentvalues.getExtras().getString("video_book");
					bookvideoname = intentvalues.getExtras().getString("video_bookname");
					id = intentvalues.getExtras().getString("id");							
					seek_position=intentvalues.getExtras().getInt("seek");
					
					Log.i(TAG,"intent values are    id "+ id + "   book_video "+ book_video+ "    video name "+ bookvideoname);
					SHOW_ADD=Integer.valueOf(seek_position);
					
					easyTracker = EasyTracker.getInstance(this);// Activity context
					getResources().getString(R.string.home);
																
					// MapBuilder.createEvent().build() returns a Map of event fields and values that are set
					// and sent with the hit.
					easyTracker.send(MapBuilder
							.createEvent(
									"Playing Book Video : " +bookvideoname, 
									"Video Playing", 
									"Video Book",
									null)
									.build()
									);
					logger=AppEventsLogger.newLogger(BookVideoPlayerActivity.this);
					logger.logEvent("Video Playing");							
						
					
					// With id "0" the bundled raw video is used. Otherwise book_video is a file
					// name under getFilesDir, e.g. "a.mp4" becomes "<filesDir>/a.mp4".
					if(id.equals("0"))
					{
						playPauseImageButton.setImageResource(R.drawable.pause_black);
					
						video = Uri.parse("android.resource://" + getPackageName() + "/" +R.raw.ice_house_book);
					
					}
					else
					{
						
						
						File filesDir = getApplicationContext().getFilesDir();
		
						video = Uri.parse(filesDir.getAbsolutePath()+"/"+book_video);			
										
					}
					
					videobook_videoview.setVideoURI(video);
					
					// Playback starts first and then jumps to seek_position, so a video handed
					// back from full screen continues where it was.
					videobook_videoview.start();
					videobook_videoview.seekTo(seek_position);
					updateProgressBar();
					
					// A throwaway MediaPlayer reads the duration before the VideoView is prepared
					// and is released at once. MediaPlayer.create returns null if it fails, which
					// lands in the catch.
					MediaPlayer mp = MediaPlayer.create(BookVideoPlayerActivity.this, video);
					int duration= mp.getDuration();	
					
					mp.release();	
					System.out.println("time is 123 "+ duration);
					
					total_time = getTimeString(duration);					
					
					System.out.println("time is "+ total_time);	
					
					
					totaltimeTV.setText(total_time);
						
					
					videobook_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {

							playPauseImageButton.setImageResource(R.drawable.play_black);
							videoCOMPLETE = true;
							
							// The ad needs the download flag of row 8 to be "0" and a start
							// position of 0.
							if(inappdata.get(8).getDownload().equals("0") && 	SHOW_ADD==0)				
							{
								showInterstitial();
							}							
						}
					});			

				}
				catch(Exception ex){
					ex.printStackTrace();
				}
	}
	/**
	 * Must run after setContentView. It binds the views and routes the seek bar and every button
	 * click to this activity.
	 */
	private void initLayout(){
		
		videobook_videoview=(VideoView)findViewById(R.id.videoViewRelative);		
		playPauseImageButton=(ImageView)findViewById(R.id.playPauseImageButton);
		currenttimeTextview=(TextView)findViewById(R.id.time_current);
		totaltimeTV=(TextView)findViewById(R.id.time_total);
		videoProgressbar=(SeekBar)findViewById(R.id.mediacontroller_progress);
		soundImageview=(ImageView)findViewById(R.id.volumeImage);
		homeIMG=(ImageView)findViewById(R.id.homeImageview); 
		resetIMG=(ImageView)findViewById(R.id.resetImageview); 
		backIMG=(ImageView)findViewById(R.id.backImage);
		imageviewExpand=(ImageView)findViewById(R.id.imageviewExpandVideoBook);
		
		videoProgressbar.setOnSeekBarChangeListener(this);
		playPauseImageButton.setOnClickListener(this);
		soundImageview.setOnClickListener(this);
		homeIMG.setOnClickListener(this);
		resetIMG.setOnClickListener(this);
		backIMG.setOnClickListener(this);
		imageviewExpand.setOnClickListener(this);
		
		// Starts with the pause icon because onCreate begins playback immediately.
		playPauseImageButton.setImageResource(R.drawable.pause_black);
			
	}

	/**
	 * Left empty: the position is applied only when the finger is lifted, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Removing the runnable before reposting it in updateProgressBar keeps a single refresh
		// chain running after the seek.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = videobook_videoview.getDuration();
		// progressToTimer maps the bar's progress to milliseconds of the total duration. Storing
		// the result in sliderposition makes a later resume start from the dragged point.
		int currentPosition = utils.progressToTimer(
				videoProgressbar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		videobook_videoview.seekTo(currentPosition);
		sliderposition = currentPosition;

		// update timer progress again
		updateProgressBar();
	}

	/**
	 * The first refresh runs 100 ms later; from then on the runnable reschedules itself.
	 */
	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backImage:
			
			onBackPressed();
			break;
		case R.id.playPauseImageButton:
			// After completion the URI is set again so playback restarts from the beginning. The
			// inner break leaves the switch before the resume logic.
			if (videoCOMPLETE) {
				videoCOMPLETE = false;
				playPauseImageButton.setImageResource(R.drawable.pause_black);
				videobook_videoview.setVideoURI(video);
				
				
				videobook_videoview.requestFocus();
				videobook_videoview.start();
				break;
			} else if (videobook_videoview.isPlaying()) {

				playPauseImageButton.setImageResource(R.drawable.play_black);
				// The pause position is stored because the resume branch below seeks to it; a seek
				// made while paused replaces it.
				sliderposition = videobook_videoview.getCurrentPosition();
				videobook_videoview.pause();

			} else {
				playPauseImageButton.setImageResource(R.drawable.pause_black);
				// Seeking before start resumes from the last pause, a seek-bar drag, or onPause
				// after the activity returns.
				videobook_videoview.seekTo(sliderposition);
				videobook_videoview.start();

			}
			break;			
		 
		case R.id.imageviewExpandVideoBook:
			
			// The current position travels as "seek" so the full-screen player continues from
			// here. This activity finishes, and full screen hands the position back the same way.
			seek_position=videobook_videoview.getCurrentPosition();
			Intent intentExpand=new Intent(BookVideoPlayerActivity.this, VideoBookplayerFullScreen.class);
			intentExpand.putExtra("id", id);
			intentExpand.putExtra("video_book", book_video);
			intentExpand.putExtra("video_bookname", bookvideoname);
			intentExpand.putExtra("seek", seek_position);
			startActivity(intentExpand);
			finish();					
			
			break;
		case R.id.homeImageview:
			
			Intent homeIntent=new Intent(BookVideoPlayerActivity.this, BNBMusicalHome_android.class);
			startActivity(homeIntent);
			finish();
			break;
			
		case R.id.resetImageview:
			
			// Reset reloads the URI, so playback restarts at zero and the icon shows pause.
			playPauseImageButton.setImageResource(R.drawable.pause_black);
			videobook_videoview.setVideoURI(video);
			videobook_videoview.start();
			updateProgressBar();
			break;
		
		case R.id.volumeImage:
			
			
			System.out.println("volume is "+ VOLUME);			
			
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// From Android N, switching the ringer to silent needs notification policy access.
			// Without it, only the dialog leading to that settings screen appears and nothing is
			// muted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
				
				
				
				showMessageOKCancel("Kindly allow the requested permission for this app to mute/unmute the sound.", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
			            startActivity(intent);
			        }
			    });
		       
		       
		    }
			else{
				
			if(!ISMUTE){
									
				// The current music volume is saved before muting so the unmute branch can restore
				// it.
				VOLUME=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				
				videobook_videoview.setSoundEffectsEnabled(false);
				
				soundImageview.setImageResource(R.drawable.audio_inactive);
				AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				ISMUTE=true;
				
			}
			else{
				soundImageview.setImageResource(R.drawable.audio_active);
				AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, VOLUME, VOLUME);
				
				ISMUTE=false;
			}			
			
			}	
			
			break;		

		}	
}
	/**
	 * Builds a dialog that cannot be cancelled and has only an OK button; okListener runs when it
	 * is pressed.
	 */
	public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
	    new AlertDialog.Builder(BookVideoPlayerActivity.this)
	        .setMessage(message)
	        .setPositiveButton("OK", okListener)
	        .setCancelable(false)
	        .create()
	        .show();
	}
	
	/**
	 * Formats milliseconds as mm:ss with whole minutes that do not wrap at an hour, e.g. 125000
	 * gives "02:05" and 3725000 gives "62:05".
	 */
	private String  getTimeString(long millis) {
	    StringBuffer buf = new StringBuffer();

	    int minutes = (int) (millis / (1000 * 60));
	    int seconds = (int) ( (millis / 1000) % 60);
	    int millisRemainder = (int) (millis  % 1000);
	    
	    buf
        .append(String.format("%02d", minutes))
        .append(":")
        .append(String.format("%02d", seconds));

	    return buf.toString();
	}
	
	
	/**
	 * Shows the ad only if the load started in onCreate has finished; otherwise nothing is shown
	 * and no new load is requested.
	 */
	public void showInterstitial() {
		Log.i("ADD", "showing add 4");

		
		// Show the ad if it's ready
		if (mInterstitial.isLoaded()) {
			Log.i("ADD", "showing add 5");
			mInterstitial.show();

		}
		Log.i("ADD", "showing add 6");

	}

}
