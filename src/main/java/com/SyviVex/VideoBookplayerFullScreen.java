/*
 * Plays a book video full screen with its own play/pause button, seek bar and time labels, and
 * returns to BookVideoPlayerActivity. The id, file name and start position arrive as intent
 * extras; id "0" plays a packaged resource, other ids a file in internal storage. seek_position is
 * shared by pause, play, seek and exit, so the position reached travels back in the "seek" extra.
 * A task reposted every 100 ms on mHandler refreshes the labels and seek bar, and an interstitial
 * ad may follow playback.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.Utilities;
import com.SyviVex.model.ModelItemsDatabase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class VideoBookplayerFullScreen extends Activity 
                implements SeekBar.OnSeekBarChangeListener, View.OnClickListener{
	File storageFile;
	VideoView videoViewAll;
	RelativeLayout layout;
	TextView currenttimeTextview, totaltimeTextview;
	SeekBar seekBarVideo;
	String backpress;
	String bookvideoname,book_video,id, title,karaoke_audio,total_time,videopath,type,instructor_video;
	String kids_video,instructor_step_video,isdownload;
	MySQLiteHelper database;
	ImageButton imagebuttonplayPause;
	ImageView imageViewExpand;
	private Utilities utils;
	private InterstitialAd mInterstitial;
	private Handler mHandler = new Handler();
	/**
	 * Milliseconds into the video; taken from the incoming extra, updated on pause and seek, and
	 * sent back on exit.
	 */
	int seek_position=0;
	/**
	 * Filled from getAllBuyNowData in onCreate; the completion handler reads the entry at index 8.
	 */
	private ArrayList<ModelItemsDatabase> inappdata=new ArrayList<ModelItemsDatabase>();
	
	
	 Uri uriVideo;

	 
	/**
	 * Pausing keeps the video from playing while the activity is not in front; play resumes from
	 * the position kept here.
	 */
	@Override
	protected void onPause() {
		seek_position=videoViewAll.getCurrentPosition();
		videoViewAll.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes the self-reposting progress task so it stops posting once the activity is gone.
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// The position reached is sent back so that the book player goes on from there.
		seek_position=videoViewAll.getCurrentPosition();
		Intent playvideoIntent = new Intent(VideoBookplayerFullScreen.this,
				BookVideoPlayerActivity.class);
		playvideoIntent.putExtra("id", id);
	playvideoIntent.putExtra("video_book", book_video);
			playvideoIntent.putExtra("video_bookname", bookvideoname);
	playvideoIntent.putExtra("seek",seek_position);
		startActivity(playvideoIntent);
		finish();
		
		super.onBackPressed();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allvideo_layout);
		Log.i("ADD", "showing add 1");
		// The ad starts loading at creation so it may be ready when the video ends.
		mInterstitial = new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_bannerid));
        Log.i("ADD", "showing add 2");
        mInterstitial.loadAd(new AdRequest.Builder().build());
        storageFile = getApplicationContext().getFilesDir();
		utils = new Utilities();
		database = new MySQLiteHelper(VideoBookplayerFullScreen.this);
		inappdata=database.getAllBuyNowData();
		findview();
		
		
	Intent intentvalues= getIntent();
	// getExtras() is used without a null check, so the launching intent must carry these extras.
	book_video = intentvalues.getExtras().getString("video_book");
	bookvideoname = intentvalues.getExtras().getString("video_bookname");
	id = intentvalues.getExtras().getString("id");
	seek_position=intentvalues.getExtras().getInt("seek");

		
		
		// Id "0" selects the packaged resource URI; any other id joins the files directory and the
		// stored name, e.g. x.mp4 gives <filesDir>/x.mp4.
		if(id.equals("0"))
	{
	uriVideo=Uri.parse("android.resource://" + this.getPackageName()+ "/2131099649");
	}else 
	  {
		File filesDir = getApplicationContext().getFilesDir();
		uriVideo = Uri.parse(filesDir.getAbsolutePath() + "/" + book_video);
	  }

		videoViewAll.setVideoURI(uriVideo);
		videoViewAll.seekTo(seek_position);
		videoViewAll.requestFocus();
		videoViewAll.start();
		// A second MediaPlayer is created only to read the duration for the total label, then
		// released at once.
		MediaPlayer mp = MediaPlayer.create(this, uriVideo);
		int duration = mp.getDuration();
		 mp.release();
		System.out.println("time is 123 "+duration);
		 total_time = getTimeString(duration);
		totaltimeTextview.setText(total_time);
		updateProgressBar();
		// On completion, if entry 8's download value is "0", an online device shows the ad and an
		// offline one goes back at once; any other value leaves the screen as it is.
		videoViewAll.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer arg0) {
				seek_position = videoViewAll.getCurrentPosition();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(inappdata.get(8).getDownload().equals("0"))
					{
						if(Check.isNetworkAvailable(VideoBookplayerFullScreen.this))
						{
							
							showInterstitial();
							
						}else {
							onBackPressed();
						}
						
					}
						
						
					}
				});
			
			}
		});
		
// After the ad is closed, the return to the book player waits 2000 ms.
mInterstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						onBackPressed();
						
					}
				},2000);
			}
	        });
	    

	}
	
	private void findview() {
		
		videoViewAll = (VideoView) findViewById(R.id.videoViewAllvideo);
		layout = (RelativeLayout) findViewById(R.id.alllayout);
		imagebuttonplayPause = (ImageButton) findViewById(R.id.playPauseImageButtonAll);
		currenttimeTextview = (TextView) findViewById(R.id.time_currentAll);
		totaltimeTextview = (TextView) findViewById(R.id.time_totalAll);
		seekBarVideo = (SeekBar) findViewById(R.id.mediacontroller_progressAll);
		imageViewExpand = (ImageView) findViewById(R.id.imageviewExpandAll);
		
			
		seekBarVideo.setOnSeekBarChangeListener(this);

		imagebuttonplayPause.setOnClickListener(this);
		imageViewExpand.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playPauseImageButtonAll:
			// Pause stores the position, and play seeks back to it before starting; a seek made
			// while paused replaces it.
			if (videoViewAll.isPlaying()) {
				imagebuttonplayPause
						.setImageResource(R.drawable.ic_media_play);
			seek_position=videoViewAll.getCurrentPosition();
				videoViewAll.pause();

			} else {
				imagebuttonplayPause
						.setImageResource(R.drawable.ic_media_pause);
				videoViewAll.seekTo(seek_position);
				videoViewAll.start();

			}

			break;
		case R.id.imageviewExpandAll:
		
		// Expand leaves with the same extras as the back key, so the book player goes on from the
		// current position.
		seek_position=videoViewAll.getCurrentPosition();

			Intent playvideoIntent = new Intent(VideoBookplayerFullScreen.this,
					BookVideoPlayerActivity.class);
			playvideoIntent.putExtra("id", id);
		    playvideoIntent.putExtra("video_book", book_video);
			playvideoIntent.putExtra("video_bookname", bookvideoname);
		playvideoIntent.putExtra("seek",seek_position);
			startActivity(playvideoIntent);
			finish();

			break;
		

		default:
			break;
		}

	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
			// The update task is removed first so it cannot move the thumb during the seek;
			// Utilities.progressToTimer turns the bar value into a position against the full
			// duration, and the task restarts afterwards.
			mHandler.removeCallbacks(mUpdateTimeTask);
			int totalDuration = videoViewAll.getDuration();
			int currentPosition = utils.progressToTimer(
					seekBar.getProgress(), totalDuration);

			// forward or backward to certain seconds
			videoViewAll.seekTo(currentPosition);
			seek_position=currentPosition;
			
			updateProgressBar();
			
		
	}
	
public void updateProgressBar() {
	
		// Each call starts a new chain, since the task reposts itself.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	
	
}
private Runnable mUpdateTimeTask = new Runnable() {

	@Override
	public void run() {
		
			long totalDuration = videoViewAll.getDuration();
			long currentDuration = videoViewAll.getCurrentPosition();
			// Runs on the main thread through mHandler, so the views can be set directly.
			currenttimeTextview.setText("" + utils.milliSecondsToTimer(currentDuration));
			int progress = (int) (utils.getProgressPercentage(currentDuration,
					totalDuration));
				seekBarVideo.setProgress(progress);
			mHandler.postDelayed(this, 100);
		
		
	}
};
private String getTimeString(long millis) {
	
	// Formats as two-digit minutes:seconds: 125,400 ms gives "02:05". Minutes do not wrap at an
	// hour, so 3,700,000 ms gives "61:40".
	int minutes = (int) (millis / (1000 * 60));
	int seconds = (int) (millis / 1000 % 60);
	int milli=(int) (millis % 1000);
	

	return String.format("%02d:%02d", minutes,seconds);
}

private void showInterstitial() {
    Log.i("ADD", "showing add 4");
	// Show ad if it's ready.
	if (mInterstitial.isLoaded()) {
		 Log.i("ADD", "showing add 5");
		mInterstitial.show();
	}
	   Log.i("ADD", "showing add 6");
}

}
