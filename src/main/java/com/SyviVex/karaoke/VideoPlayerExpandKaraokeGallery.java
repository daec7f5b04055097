/*
 * Plays one karaoke video with its own play/pause button, seek bar and elapsed/total time labels.
 * onCreate reads the caller's extras and picks a video URI from id and type: bundled resources
 * when id is "0", otherwise a file under the app's files directory. It then starts playback near
 * curr_pos and reads the total length from a throwaway MediaPlayer. A Handler task repeats every
 * 100 ms to refresh the elapsed time and seek bar, and the seek bar and play/pause button share
 * curr_pos as the resume point. Back and the expand icon both send the same extras to
 * BNBMusicalKaraokeGalleryPlay_Android and finish this screen.
 */
package com.SyviVex.karaoke;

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

import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.Utilities;
import com.SyviVex.model.KaraokeModelItem;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayerExpandKaraokeGallery extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	RelativeLayout layout;
	VideoView videoViewAll;
	SeekBar seekBarVideo;
	TextView currenttimeTextview, totaltimeTextview;
	ImageButton imagebuttonplayPause;
	Uri uriVideo;
	String videopath, title, id, instructor_video, instructor_step_video,
			kids_video, karaoke_audio, book_video, bookvideoname, isdownload,
			type, total_time, backpress;
	ImageView imageViewExpand;
	private Handler mHandler = new Handler();
	MySQLiteHelper database;

	ArrayList<KaraokeModelItem> karaokeGalleryData = new ArrayList<KaraokeModelItem>();
	int galleryItemPosition = 0;
	File savedDirectoryFile, storageFile;
	/**
	 * Resume position in milliseconds: seeded from the "curr_pos" extra, overwritten on pause and
	 * on each seek-bar release, and used by the play branch of onClick.
	 */
	int curr_pos = 0;
	private Utilities utils;

	File fileDirectory;

	@Override
	public void onBackPressed() {
		// Passes back the same nine extras the expand icon sends; type, backpress and curr_pos are
		// not forwarded.
		Intent playvideoIntent = new Intent(
				VideoPlayerExpandKaraokeGallery.this,
				BNBMusicalKaraokeGalleryPlay_Android.class);
		playvideoIntent.putExtra("id", id);
		playvideoIntent.putExtra("title", title);
		playvideoIntent.putExtra("instructor", instructor_video);
		playvideoIntent.putExtra("instructor_step", instructor_step_video);
		playvideoIntent.putExtra("kids_video", kids_video);
		playvideoIntent.putExtra("audio", karaoke_audio);
		playvideoIntent.putExtra("video_book", book_video);
		playvideoIntent.putExtra("video_bookname", bookvideoname);
		playvideoIntent.putExtra("isdownload", isdownload);
		startActivity(playvideoIntent);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allvideo_layout);
		storageFile = this.getApplicationContext().getFilesDir();
		utils = new Utilities();
		fileDirectory = getApplicationContext().getFilesDir();
		Intent intent = getIntent();
		// getExtras() is dereferenced directly here and below, so starting this screen without
		// extras throws a NullPointerException.
		galleryItemPosition = intent.getExtras().getInt("position");
		database = new MySQLiteHelper(this);
		karaokeGalleryData = database.getAllImages();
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
		type = intentvalues.getExtras().getString("type");
		backpress = intentvalues.getExtras().getString("backpress");
		curr_pos = intentvalues.getExtras().getInt("curr_pos");
		Log.i("ALL Video", "curr pos  " + curr_pos + " types " + type);
		// The id and type extras must be present: equals is called on them, so a missing extra
		// throws. The match is exact, so "kid" in this branch and "kids" below are different keys.
		if (id.equals("0")) {
			// built-in sample videos bundled as raw resources
			if (type.equals("kid")) {
				uriVideo = Uri.parse("android.resource://" + getPackageName()
						+ "/2131099651");
			} else if (type.equals("step")) {
				uriVideo = Uri.parse("android.resource://" + getPackageName()
						+ "/2131099652");

			} else {
				uriVideo = Uri.parse("android.resource://" + getPackageName()
						+ "/2131099653");
			}

		} else {
			if (type.equals("kids")) {
				// The path is built by joining the files directory, a slash and the stored file
				// name, with no scheme. Example: the name "a.mp4" gives the files directory path
				// followed by "/a.mp4".
				uriVideo = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ kids_video);
			} else if (type.equals("instructor")) {
				uriVideo = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ instructor_video);
			} else {
				uriVideo = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ instructor_step_video);
			}

		}

		videoViewAll.setVideoURI(uriVideo);
		// Playback starts 1000 ms past the passed position. For example, a curr_pos of 5000 starts
		// at 6000.
		videoViewAll.seekTo(curr_pos + 1000);
		videoViewAll.requestFocus();
		videoViewAll.start();
		// A separate player is created only to read the length, because the VideoView has not
		// prepared yet at this point. It is released at once. MediaPlayer.create returns null if
		// the media can't be prepared, so this depends on a playable URI.
		MediaPlayer mp = MediaPlayer.create(this, uriVideo);
		int duration = mp.getDuration();
		mp.release();
		System.out.println("time is 123 " + duration);
		// The label uses the length measured above, not the VideoView's duration. For example,
		// 185000 ms shows as "03:05".
		total_time = getTimeString(duration);
		totaltimeTextview.setText(total_time);
		updateProgressBar();
	}

	/**
	 * Binds the views and registers this activity for seek-bar and click events. It must run
	 * before onCreate touches videoViewAll or totaltimeTextview.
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
				// The pause position is kept so the next resume seeks back to it, unless the seek bar
				// moves it first. A resume before any pause or seek seeks to the intent's curr_pos
				// without the extra second.
				curr_pos = videoViewAll.getCurrentPosition();
				videoViewAll.pause();

			} else {
				imagebuttonplayPause
						.setImageResource(R.drawable.ic_media_pause);
				// Jumps back to curr_pos before starting, so a resume follows the last pause or
				// seek-bar release.
				videoViewAll.seekTo(curr_pos);
				videoViewAll.start();
			}
			break;

		case R.id.imageviewExpandAll:

			// Sends the same extras as onBackPressed. Unlike that method, it doesn't call super,
			// so only finish() ends this screen.
			Intent playvideoIntent = new Intent(
					VideoPlayerExpandKaraokeGallery.this,
					BNBMusicalKaraokeGalleryPlay_Android.class);
			playvideoIntent.putExtra("id", id);
			playvideoIntent.putExtra("title", title);
			playvideoIntent.putExtra("instructor", instructor_video);
			playvideoIntent.putExtra("instructor_step", instructor_step_video);
			playvideoIntent.putExtra("kids_video", kids_video);
			playvideoIntent.putExtra("audio", karaoke_audio);
			playvideoIntent.putExtra("video_book", book_video);
			playvideoIntent.putExtra("video_bookname", bookvideoname);
			playvideoIntent.putExtra("isdownload", isdownload);
			startActivity(playvideoIntent);
			finish();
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

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The pending update task is removed before it is posted again below, so only one 100 ms
		// chain stays scheduled.
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Uses the VideoView's own duration, which can differ from the length shown in the total
		// label.
		int totalDuration = (int) videoViewAll.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);

		// forward or backward to certain seconds
		videoViewAll.seekTo(currentPosition);
		curr_pos = currentPosition;

		// update timer progress again
		updateProgressBar();

	}

	public void updateProgressBar() {
		// Each call posts one more copy of the task. Callers remove the existing copy first, as
		// onStopTrackingTouch does, to avoid parallel chains.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Reschedules itself every 100 ms. onStopTrackingTouch removes it and posts it again right
	 * after; onDestroy removes it.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			long totalDuration = videoViewAll.getDuration();
			long currentDuration = videoViewAll.getCurrentPosition();
			currenttimeTextview.setText(""
					+ utils.milliSecondsToTimer(currentDuration));
			// Updating progress bar
			int progress = (int) (utils.getProgressPercentage(currentDuration,
					totalDuration));
			seekBarVideo.setProgress(progress);

			// Running this task again after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the repeating task so it no longer reaches the VideoView and labels once the
		// activity is destroyed.
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}

	/**
	 * Whole minutes are not wrapped at 60, so 3725000 ms formats as "62:05". A negative input such
	 * as -1 gives "00:00", because the integer division truncates toward zero.
	 */
	private String getTimeString(long millisecs) {
		StringBuilder sb = new StringBuilder();
		int minutes = (int) ((millisecs / (1000 * 60)));
		int seconds = (int) ((millisecs / 1000) % 60);
		int milliseconds = (int) (millisecs % 1000);

		sb.append(String.format("%02d:%02d", minutes, seconds));

		return sb.toString();
	}

}
