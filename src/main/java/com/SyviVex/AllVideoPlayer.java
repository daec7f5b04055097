/*
 * Plays one video full screen with a custom seek bar, time labels and a play/pause button, then
 * hands playback back to LetsLearnVideoPlayer. onCreate reads the item's extras, picks a bundled
 * raw video or a file in the app's files directory, starts at the passed curr_pos and starts a 100
 * ms loop that moves the seek bar and the current-time label. curr_pos holds the resume point
 * shared by pause, resume and seeking. seek_pos is the position sent back as the "seek" extra when
 * the user leaves by back or the expand button. When the video ends an interstitial ad may be
 * shown first, and closing it returns to the other player.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

public class AllVideoPlayer extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	TextView currenttimeTextview, totaltimeTextview;
	ImageView imageViewExpand;
	RelativeLayout layout;
	SeekBar seekBarVideo;
	VideoView videoViewAll;
	ImageButton imagebuttonplayPause;
	private Handler mHandler = new Handler();
	private Utilities utils;
	String id, title, instructor_video, instructor_step_video, kids_video,
			karaoke_audio, book_video, bookvideoname, isdownload,
			total_time, videopath, type, backpress;
	private ArrayList<ModelItemsDatabase> inappdata = new ArrayList<ModelItemsDatabase>();
	MySQLiteHelper database;
	/**
	 * Static, so one instance is shared across activity instances; each onCreate replaces it with
	 * a new one and starts loading an ad.
	 */
	public static InterstitialAd mInterstitialAll;
	Uri uriVideo;
	File storageFile;
	/**
	 * curr_pos is the point play resumes from; it starts from the "curr_pos" extra, which is 0
	 * when absent because Bundle.getInt defaults to 0. seek_pos is filled just before it is sent
	 * to LetsLearnVideoPlayer.
	 */
	int curr_pos = 0, seek_pos = 0;

	@Override
	protected void onPause() {
		// Pausing here keeps playback from continuing while the screen is hidden; play resumes
		// from the position kept here.
		curr_pos = videoViewAll.getCurrentPosition();
		videoViewAll.pause();
		super.onPause();
	}

	/**
	 * Stopping the self-reposting time task here keeps it from touching the views of a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}

	/**
	 * Rebuilds the extras LetsLearnVideoPlayer expects and opens it; besides the back key, this is
	 * also the path taken after an ad closes or when playback ends offline.
	 */
	@Override
	public void onBackPressed() {
		Intent playvideoIntent = new Intent(AllVideoPlayer.this,
				LetsLearnVideoPlayer.class);
		playvideoIntent.putExtra("id", id);
		playvideoIntent.putExtra("title", title);
		playvideoIntent.putExtra("instructor", instructor_video);
		playvideoIntent.putExtra("instructor_step", instructor_step_video);
		playvideoIntent.putExtra("kids_video", kids_video);
		playvideoIntent.putExtra("audio", karaoke_audio);
		playvideoIntent.putExtra("video_book", book_video);
		playvideoIntent.putExtra("video_bookname", bookvideoname);
		playvideoIntent.putExtra("isdownload", isdownload);
		// The position reached is sent back so that the smaller player goes on from there.
		seek_pos = videoViewAll.getCurrentPosition();
		playvideoIntent.putExtra("seek", seek_pos);
		playvideoIntent.putExtra("video_type", type);
		startActivity(playvideoIntent);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allvideo_layout);
		// The ad starts loading now so it may be ready by the time the video finishes;
		// showInterstitial shows nothing if it has not loaded.
		mInterstitialAll = new InterstitialAd(getApplicationContext());
		mInterstitialAll.setAdUnitId(getResources().getString(
				R.string.admob_bannerid));
		mInterstitialAll.loadAd(new AdRequest.Builder().build());
		storageFile = getApplicationContext().getFilesDir();
		utils = new Utilities();
		database = new MySQLiteHelper(AllVideoPlayer.this);
		// Read once here; the completion handler later reads the ninth row of this list, so get(8)
		// throws if fewer than nine rows come back.
		inappdata = database.getAllBuyNowData();
		findview();
		Intent intentvalues = getIntent();
		id = intentvalues.getExtras().getString("id");
		title = intentvalues.getExtras().getString("title");
		instructor_video = intentvalues.getExtras().getString("instructor");
		instructor_step_video = intentvalues.getExtras().getString(
				"instructor_step");
		kids_video = intentvalues.getExtras().getString("kids_video");
		karaoke_audio = intentvalues.getExtras().getString("audio");
		book_video = intentvalues.getExtras().getString("video_book");
		bookvideoname = intentvalues.getExtras().getString("video_bookname");
		isdownload = intentvalues.getExtras().getString("isdownload");
		type = intentvalues.getExtras().getString("video_type");
		backpress = intentvalues.getExtras().getString("backpress");
		curr_pos = intentvalues.getExtras().getInt("curr_pos");
		// An id of "0" selects one of three videos bundled as raw resources, any other id a file
		// of that name in the app's files directory; in both cases type "1" picks the kids video,
		// "2" the instructor video and anything else the step video.
		if (id.equals("0")) {
			if (type.equals("1"))
				uriVideo = Uri.parse("android.resource://" + getPackageName()
						+ "/" + R.raw.ice_house_kids);
			else if (type.equals("2"))
				uriVideo = Uri.parse("android.resource://" + getPackageName()
						+ "/" + R.raw.ice_house_trainer);
			else
				uriVideo = Uri.parse("android.resource://" + getPackageName()
						+ "/" + R.raw.ice_house_part);
		} else {
			if (type.equals("1"))
				uriVideo = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ kids_video);
			else if (type.equals("2"))
				uriVideo = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ instructor_video);
			else
				uriVideo = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ instructor_step_video);
		}
		videoViewAll.setVideoURI(uriVideo);
		// Seeking before start makes playback begin at the position passed in, for example 0 for a
		// fresh start.
		videoViewAll.seekTo(curr_pos);
		videoViewAll.requestFocus();
		videoViewAll.start();
		// When play ends, the ad path runs only if the ninth stored row's download value is "0":
		// online it tries to show the interstitial, offline it goes straight back; for any other
		// value the player stays on the finished video.
		videoViewAll.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				seek_pos = videoViewAll.getCurrentPosition();
				runOnUiThread(new Runnable() {
					public void run() {
						if (inappdata.get(8).getDownload().equals("0")) {
							if (Check.isNetworkAvailable(AllVideoPlayer.this)) {
								showInterstitial();
							} else {
								onBackPressed();
							}
						}
					}
				});
			}
		});
		mInterstitialAll.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// After the ad closes, 2000 ms pass before returning to LetsLearnVideoPlayer with
				// the same extras a back press sends.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				}, 2000);
			}
		});
		// A separate MediaPlayer is created only to read the duration for the total-time label and
		// is released right away, since the VideoView has not prepared the stream yet at this
		// point.
		MediaPlayer mp = MediaPlayer.create(AllVideoPlayer.this, uriVideo);
		int duration = mp.getDuration();
		mp.release();
		total_time = getTimeString(duration);
		totaltimeTextview.setText(total_time);
		updateProgressBar();
	}

	/**
	 * Binds the views and routes seek bar and click events to this activity's listener methods.
	 */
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
			if (videoViewAll.isPlaying()) {
				imagebuttonplayPause.setImageResource(R.drawable.ic_media_play);
				// The pause position is kept so that resuming seeks back to it; a seek made
				// while paused replaces it.
				curr_pos = videoViewAll.getCurrentPosition();
				videoViewAll.pause();
			} else {
				imagebuttonplayPause
						.setImageResource(R.drawable.ic_media_pause);
				videoViewAll.seekTo(curr_pos);
				videoViewAll.start();
			}
			break;

		// Expanding sends the same extras as a back press, with the current position as "seek",
		// and finishes this player.
		case R.id.imageviewExpandAll:
			seek_pos = videoViewAll.getCurrentPosition();
			Intent playvideoIntent = new Intent(AllVideoPlayer.this,
					LetsLearnVideoPlayer.class);
			playvideoIntent.putExtra("id", id);
			playvideoIntent.putExtra("title", title);
			playvideoIntent.putExtra("instructor", instructor_video);
			playvideoIntent.putExtra("instructor_step", instructor_step_video);
			playvideoIntent.putExtra("kids_video", kids_video);
			playvideoIntent.putExtra("audio", karaoke_audio);
			playvideoIntent.putExtra("video_book", book_video);
			playvideoIntent.putExtra("video_bookname", bookvideoname);
			playvideoIntent.putExtra("isdownload", isdownload);
			playvideoIntent.putExtra("seek", seek_pos);
			playvideoIntent.putExtra("video_type", type);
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
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Only releasing the thumb moves playback. The update loop is removed first so two copies
	 * don't run once updateProgressBar posts it again, the progress is turned into a position
	 * using the total duration, and that position also becomes curr_pos so a resume after pause
	 * goes there and not to the old pause point.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = videoViewAll.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);
		videoViewAll.seekTo(currentPosition);
		curr_pos = currentPosition;
		updateProgressBar();
	}

	/**
	 * Every 100 ms shows the elapsed time and sets the seek bar from current and total duration,
	 * then posts itself again, so one post keeps it running until it is removed.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			long totalDuration = videoViewAll.getDuration();
			long currentDuration = videoViewAll.getCurrentPosition();
			currenttimeTextview.setText(utils
					.milliSecondsToTimer(currentDuration) + "");
			int progress = utils.getProgressPercentage(currentDuration,
					totalDuration);
			seekBarVideo.setProgress(progress);
			mHandler.postDelayed(this, 100);
		}
	};

	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Formats a duration as mm:ss with minutes not wrapped at an hour: 125000 ms gives "02:05" and
	 * 3725000 ms gives "62:05".
	 */
	private String getTimeString(long millis) {
		StringBuffer buf = new StringBuffer();
		int milliseconds = (int) (millis % 1000);
		int minutes = (int) (millis / (1000 * 60));
		int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
		buf.append(String.format("%02d", minutes)).append(":")
				.append(String.format("%02d", seconds));
		return buf.toString();
	}

	private void showInterstitial() {
		if (mInterstitialAll.isLoaded()) {
			mInterstitialAll.show();
		}
	}
}
