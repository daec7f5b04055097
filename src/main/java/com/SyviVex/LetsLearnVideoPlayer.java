/*
 * Plays one of three videos for a lesson (a children's video, a continuous instructor video and a
 * step-by-step instructor video) and lets the user switch between them by swiping image sliders.
 * onCreate reads the intent extras and builds the three URIs. It starts the chosen video at the
 * passed seek position and sets the slider images and labels to match. The field type tracks which
 * video is showing: "1" children, "2" continuous, "3" step-by-step. The expand button hands that
 * value on to the full-screen player. A self-reposting handler task refreshes the time label and
 * seek bar, while sliderposition holds the point the play button resumes from.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.OnSwipeTouchListener;
import com.SyviVex.extra.Utilities;
import com.SyviVex.model.ModelItemsDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class LetsLearnVideoPlayer extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	VideoView videoView_letsLearn;

	/**
	 * Last formatted mm:ss duration; getVideoDuration overwrites it on every call.
	 */
	String total_time;
	MySQLiteHelper database;
	File storageFile;
	ImageView backImageview, homeImageview, menuImageview, imageviewParent,
			imageviewChildren, imageviewContineous, imageviewStep, imageViewExpand;
	int currentPosition;
	Uri kids_uri, instruction_step_uri, instruction_uri;
	private ArrayList<ModelItemsDatabase> inappdata = new ArrayList<ModelItemsDatabase>();
	/**
	 * Remembers the instructor mode last picked, true for continuous and false for step-by-step. A
	 * right swipe from the children slider uses it to choose which instructor video to load.
	 */
	boolean isContinuevideoOn = true;
	TextView childparentTV, instructorTV;
	Typeface custom_font;
	private String TAG = "LetsLearnVideoPlayer";
	/**
	 * Set by the completion listener; while true, the play button restarts playback with start()
	 * instead of seeking to sliderposition.
	 */
	boolean isVideoComplete = false;
	RelativeLayout videoPlayLayout;
	ImageButton playPauseImageButton;
	SeekBar videoProgressbar;
	TextView currenttimeTextview, totaltimeTextview;
	private Utilities utils;
	/**
	 * Copied from the seek extra, so the completion ad is tried only when playback began at 0 ms.
	 * For example, seek 0 allows the ad, while seek 15000 suppresses it for this screen.
	 */
	int SHOW_ADD = 0;
	private InterstitialAd mInterstitial;
	/**
	 * Position in milliseconds that a resume from pause seeks to; pause, onPause and a finished
	 * seek-bar drag all store into it.
	 */
	private int sliderposition = 0;
	/**
	 * Created on the main thread, so mUpdateTimeTask runs on the UI thread and may touch views
	 * directly.
	 */
	private Handler mHandler = new Handler();
	String type = "1", id, title, instructor_video, instructor_step_video,
			kids_video, karaoke_audio, book_video, bookvideoname, isdownload,
			video_type;
	/**
	 * Start position in milliseconds, taken from the "seek" extra.
	 */
	int seek_position = 0;
	String msg = "DRAG";

	/**
	 * Updates the current time and the progress bar every 100 milliseconds
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Reads both values from the VideoView on every tick, so after a switch to another URI the
		// bar follows the new video without extra wiring.
		public void run() {
			long totalDuration = videoView_letsLearn.getDuration();
			long currentDuration = videoView_letsLearn.getCurrentPosition();

			// Displaying current time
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

	/**
	 * Goes back to the lessons screen explicitly and finishes, instead of relying on the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		Intent backIntent = new Intent(LetsLearnVideoPlayer.this,
				BNBMusicalLetsLearn_Android.class);
		startActivity(backIntent);
		finish();
	}

	@Override
	protected void onPause() {
		// Play resumes from the position kept here.
		sliderposition = videoView_letsLearn.getCurrentPosition();
		videoView_letsLearn.pause();
		super.onPause();
	}

	/**
	 * Removes every pending post of the update task; otherwise it would keep reposting itself
	 * every 100 ms after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}

	/**
	 * Any exception inside the try block, such as a missing extras bundle, is printed and onCreate
	 * returns with whatever was set up by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("ADD", "showing add 1");
		// Loading starts here so the ad has the whole video's length to become ready;
		// showInterstitial shows it only if it has loaded by completion.
		mInterstitial = new InterstitialAd(getApplicationContext());
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_bannerid));
		Log.i("ADD", "showing add 2");
		// Begin loading your interstitial.
		mInterstitial.loadAd(new AdRequest.Builder().build());

		database = new MySQLiteHelper(LetsLearnVideoPlayer.this);
		// Read before the layout so the completion listener can check the entry at index 8.
		inappdata = database.getAllBuyNowData();

		try {
			setContentView(R.layout.letslearn_videoplayer_layout);
			storageFile = getApplicationContext().getFilesDir();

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
			seek_position = intentvalues.getExtras().getInt("seek");
			video_type = intentvalues.getExtras().getString("video_type");
			SHOW_ADD = seek_position;
			
			Log.i(TAG, "values got from intent id " + id + "    title " + title
					+ "   instructor_video " + instructor_video
					+ "   instructor_step " + instructor_step_video
					+ " kids video " + kids_video + "     karaoke_audio "
					+ karaoke_audio + "   book_videoname " + bookvideoname
					+ "   bookvideo  " + book_video + "    isdownload "
					+ video_type);

			// Must be created before initLayout, which applies this font to the two labels.
			custom_font = Typeface.createFromAsset(getAssets(),
					"Benguiat_Frisky_ATT.ttf");
			initLayout();
			// Must exist before the first update tick 100 ms after updateProgressBar, and before
			// any seek-bar release, since both call it.
			utils = new Utilities();
			// When id is "0", the three videos come from packaged resources addressed by numeric
			// id. Otherwise they are files in the app's private files directory, named by the
			// extras.
			if (id.equals("0")) {
				kids_uri = Uri.parse("android.resource://" + getPackageName()
						+ "/2131099651");
				instruction_step_uri = Uri.parse("android.resource://"
						+ getPackageName() + "/2131099652");
				instruction_uri = Uri.parse("android.resource://"
						+ getPackageName() + "/2131099653");

			} else {

				System.out.println("here alexsample");
				kids_uri = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ kids_video);
				instruction_step_uri = Uri.parse(storageFile.getAbsolutePath()
						+ "/" + instructor_step_video);
				instruction_uri = Uri.parse(storageFile.getAbsolutePath() + "/"
						+ instructor_video);

			}

			// "1" plays the children video and "2" the continuous one; any other value plays the
			// step-by-step video.
			if (video_type.equals("1")) {
				videoView_letsLearn.setVideoURI(kids_uri);
				videoView_letsLearn.requestFocus();
				videoView_letsLearn.start();
				// The seek follows start(), so playback begins at seek_position rather than at 0.
				videoView_letsLearn.seekTo(seek_position);

				imageviewChildren.setVisibility(View.VISIBLE);
				imageviewParent.setVisibility(View.INVISIBLE);
				imageviewContineous.setVisibility(View.VISIBLE);
				// Dims the continuous slider to alpha 70 of 255. mutate() keeps this from changing
				// other views that share the same drawable resource.
				imageviewContineous.getDrawable().mutate().setAlpha(70);
				imageviewStep.setVisibility(View.INVISIBLE);

				childparentTV.setText("Children");
				imageviewContineous.getDrawable().mutate().setAlpha(70);
				imageviewContineous.invalidate();
				imageviewContineous.setClickable(false);
				imageviewContineous.setEnabled(false);
				
				type = "1";


			} else if (video_type.equals("2")) {
				
				videoView_letsLearn.setVideoURI(instruction_uri);
				videoView_letsLearn.requestFocus();
				videoView_letsLearn.start();
				videoView_letsLearn.seekTo(seek_position);
				

				imageviewChildren.setVisibility(View.INVISIBLE);
				imageviewParent.setVisibility(View.VISIBLE);
				imageviewContineous.setVisibility(View.VISIBLE);
				imageviewStep.setVisibility(View.INVISIBLE);

				childparentTV.setText("Instructor");
				instructorTV.setText("Contineous");
				type = "2";

			} else {
				videoView_letsLearn.setVideoURI(instruction_step_uri);
				videoView_letsLearn.requestFocus();

				videoView_letsLearn.start();
				videoView_letsLearn.seekTo(seek_position);
				
				imageviewParent.setVisibility(View.VISIBLE);
				imageviewChildren.setVisibility(View.INVISIBLE);
				imageviewContineous.setVisibility(View.INVISIBLE);
				imageviewStep.setVisibility(View.VISIBLE);

				childparentTV.setText("Instructor");
				instructorTV.setText("Step-by-Step");
				type = "3";
			}
			// Starts the repeating time and seek-bar refresh for the video just started.
			updateProgressBar();

			// A throwaway MediaPlayer on the video being played is used only to read its duration,
			// then released at once.
			MediaPlayer mp = MediaPlayer.create(LetsLearnVideoPlayer.this,
					type.equals("1") ? kids_uri : type.equals("2") ? instruction_uri : instruction_step_uri);
			// For example, 125000 ms becomes "02:05" in getTimeString.
			int milliSeconds = mp.getDuration();
			mp.release();

			System.out.println("time is 123 " + milliSeconds);

			total_time = getTimeString(milliSeconds);
			System.out.println("time is " + total_time);
			totaltimeTextview.setText(total_time);

			videoView_letsLearn
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {

							isVideoComplete = true;
							playPauseImageButton
									.setImageResource(R.drawable.ic_media_play);
							// The ad is tried only when the download field of the ninth purchase
							// record is "0" and SHOW_ADD is 0.
							if (inappdata.get(8).getDownload().equals("0")) // download
								if (SHOW_ADD == 0)
									showInterstitial();

						}
					});

			// The four slider listeners form a small state machine. A right swipe on children goes
			// to an instructor video, and a left swipe on the parent slider returns to children. A
			// right swipe on continuous goes to step-by-step, and a left swipe on step-by-step
			// returns to continuous.
			imageviewChildren.setOnTouchListener(new OnSwipeTouchListener(
					LetsLearnVideoPlayer.this) {
				public void onSwipeRight() {

					imageviewChildren.setVisibility(View.INVISIBLE);
					imageviewParent.setVisibility(View.VISIBLE);
					childparentTV.setText("Instructor");
					imageviewContineous.setClickable(true);
					imageviewContineous.setEnabled(true);
					imageviewStep.setClickable(true);
					imageviewStep.setEnabled(true);
					type = "2";

					// Restores both instructor sliders to the unblurred image, since the parent
					// slider's left swipe may have blurred one.
					imageviewContineous.setImageResource(R.drawable.slider_image);
					imageviewStep.setImageResource(R.drawable.slider_image);

					// Chooses the instructor mode last used, so the user comes back to the same
					// kind of instructor video.
					if (isContinuevideoOn) {

						imageviewContineous.setVisibility(View.VISIBLE);
						imageviewStep.setVisibility(View.INVISIBLE);
						instructorTV.setText("Continuous");
						videoView_letsLearn.setVideoURI(instruction_uri);
						videoView_letsLearn.requestFocus();
						videoView_letsLearn.start();

					} else {

						imageviewStep.setVisibility(View.VISIBLE);
						imageviewContineous.setVisibility(View.INVISIBLE);
						instructorTV.setText("Step-By-Step");
						type = "3";
						videoView_letsLearn.setVideoURI(instruction_step_uri);
						videoView_letsLearn.requestFocus();
						videoView_letsLearn.start();
					}

					playPauseImageButton
							.setImageResource(R.drawable.ic_media_pause);
					updateProgressBar();
					totaltimeTextview.setText(getVideoDuration(instruction_uri));

				}

				public void onSwipeLeft() {

				}

				public void onSwipeBottom() {

				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Passes every touch to the inherited gestureDetector, whose result decides
					// whether the event is consumed and which swipe callback fires.
					return gestureDetector.onTouchEvent(event);
				}
			});

			imageviewParent.setOnTouchListener(new OnSwipeTouchListener(
					LetsLearnVideoPlayer.this) {
				public void onSwipeRight() {

				}

				public void onSwipeLeft() {

					// A left swipe returns to the children video. The slider of the current
					// instructor mode is then blurred and disabled below, so it cannot be swiped
					// while the children video plays.
					imageviewContineous.setClickable(true);
					imageviewContineous.setEnabled(true);
					imageviewContineous.invalidate();

					imageviewStep.setClickable(false);
					imageviewStep.setEnabled(false);
					imageviewStep.invalidate();

					imageviewParent.setVisibility(View.INVISIBLE);
					imageviewChildren.setVisibility(View.VISIBLE);

					childparentTV.setText("Children");
					type = "1";

					if (isContinuevideoOn) {
						imageviewContineous
								.setImageResource(R.drawable.slider_image_blur);
						imageviewContineous.invalidate();

						imageviewContineous.setClickable(false);
						imageviewContineous.setEnabled(false);
						imageviewContineous.setClickable(false);

						instructorTV.setText("Continuous");

					} else {
						imageviewStep
								.setImageResource(R.drawable.slider_image_blur);
						imageviewStep.invalidate();

						imageviewStep.setClickable(false);
						imageviewStep.setEnabled(false);
						imageviewStep.setClickable(false);

						instructorTV.setText("Step-By-step");
					}
					playPauseImageButton
							.setImageResource(R.drawable.ic_media_pause);
					// The new URI starts from its beginning; sliderposition is not applied here.
					videoView_letsLearn.setVideoURI(kids_uri);
					videoView_letsLearn.requestFocus();
					videoView_letsLearn.start();
					updateProgressBar();
					totaltimeTextview.setText(getVideoDuration(kids_uri));
				}

				public void onSwipeBottom() {

				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});

			imageviewContineous.setOnTouchListener(new OnSwipeTouchListener(
					LetsLearnVideoPlayer.this) {
				public void onSwipeRight() {

					imageviewContineous.setVisibility(View.INVISIBLE);
					imageviewStep.setVisibility(View.VISIBLE);
					instructorTV.setText("Step-by-Step");
					type = "3";

					imageviewStep.setEnabled(true);
					imageviewStep.setClickable(true);

					// Recorded so a later swipe from children back to instructor reopens the
					// step-by-step video.
					isContinuevideoOn = false;

					imageviewContineous.setVisibility(View.INVISIBLE);

					playPauseImageButton
							.setImageResource(R.drawable.ic_media_pause);
					videoView_letsLearn.setVideoURI(instruction_step_uri);
					videoView_letsLearn.requestFocus();
					videoView_letsLearn.start();
					updateProgressBar();
					totaltimeTextview
							.setText(getVideoDuration(instruction_step_uri));
				}

				public void onSwipeLeft() {

				}

				public void onSwipeBottom() {

				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});

			imageviewStep.setOnTouchListener(new OnSwipeTouchListener(
					LetsLearnVideoPlayer.this) {
				public void onSwipeRight() {

				}

				public void onSwipeLeft() {

					imageviewStep.setVisibility(View.INVISIBLE);
					imageviewContineous
							.setImageResource(R.drawable.slider_image);

					imageviewContineous.setVisibility(View.VISIBLE);
					instructorTV.setText("Continuous");
					type = "2";

					imageviewContineous.setEnabled(true);
					imageviewContineous.setClickable(true);

					// Recorded so a later swipe from children back to instructor reopens the
					// continuous video.
					isContinuevideoOn = true;

					imageviewStep.setVisibility(View.INVISIBLE);

					playPauseImageButton
							.setImageResource(R.drawable.ic_media_pause);
					videoView_letsLearn.setVideoURI(instruction_uri);
					videoView_letsLearn.requestFocus();
					videoView_letsLearn.start();
					updateProgressBar();
					totaltimeTextview.setText(getVideoDuration(instruction_uri));

				}

				public void onSwipeBottom() {

				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to Initiate Layout.
	 */

	private void initLayout() {

		// Needs setContentView to have run first, because every lookup searches that layout. The
		// seek bar, play button, expand, back, home and menu views all report to this activity.
		videoView_letsLearn = (VideoView) findViewById(R.id.videoViewRelative2);
		videoPlayLayout = (RelativeLayout) findViewById(R.id.videolayout);
		playPauseImageButton = (ImageButton) findViewById(R.id.playPauseImageButton);

		currenttimeTextview = (TextView) findViewById(R.id.time_current);
		totaltimeTextview = (TextView) findViewById(R.id.time_total);

		videoProgressbar = (SeekBar) findViewById(R.id.mediacontroller_progress);
		imageViewExpand = (ImageView) findViewById(R.id.imageviewExpand);
		videoProgressbar.setOnSeekBarChangeListener(LetsLearnVideoPlayer.this);

		playPauseImageButton.setOnClickListener(LetsLearnVideoPlayer.this);
		backImageview = (ImageView) findViewById(R.id.backImage);
		homeImageview = (ImageView) findViewById(R.id.homeImage);
		menuImageview = (ImageView) findViewById(R.id.menuImage);
		imageViewExpand.setOnClickListener(LetsLearnVideoPlayer.this);

		imageviewParent = (ImageView) findViewById(R.id.parentImageviewLetsLearn);
		imageviewChildren = (ImageView) findViewById(R.id.childrenImageviewLetsLearn);
		imageviewContineous = (ImageView) findViewById(R.id.contineousImageviewLetsLearn);
		imageviewStep = (ImageView) findViewById(R.id.stepImageviewLetsLearn);

		childparentTV = (TextView) findViewById(R.id.childparentTV);
		instructorTV = (TextView) findViewById(R.id.instructorTV);

		backImageview.setOnClickListener(LetsLearnVideoPlayer.this);
		homeImageview.setOnClickListener(LetsLearnVideoPlayer.this);
		menuImageview.setOnClickListener(LetsLearnVideoPlayer.this);

		// Relies on custom_font being created before initLayout is called.
		childparentTV.setTypeface(custom_font);
		instructorTV.setTypeface(custom_font);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			Intent backIntent = new Intent(LetsLearnVideoPlayer.this,
					BNBMusicalLetsLearn_Android.class);
			startActivity(backIntent);
			finish();
			break;

		// The menu button opens the sing-and-dance screen and finishes this one.
		case R.id.menuImage:
			Intent menuIntent = new Intent(LetsLearnVideoPlayer.this,
					BNBMusicalSingAndDance_Android.class);
			startActivity(menuIntent);
			finish();
			break;

		case R.id.homeImage:
			Intent homeIntent = new Intent(LetsLearnVideoPlayer.this,
					BNBMusicalHome_android.class);
			startActivity(homeIntent);
			finish();
			break;

		case R.id.playPauseImageButton:

			// After completion, start() replays the video from its beginning; the stored slider
			// position is not used.
			if (isVideoComplete == true) {
				isVideoComplete = false;
				videoView_letsLearn.start();
				playPauseImageButton
						.setImageResource(R.drawable.ic_media_pause);
			} else {

				if (videoView_letsLearn.isPlaying()) {

					playPauseImageButton
							.setImageResource(R.drawable.ic_media_play);
					// Saved so the next resume can seek to where playback stopped; a seek made
					// while paused replaces it.
					sliderposition = videoView_letsLearn.getCurrentPosition();
					videoView_letsLearn.pause();

				} else {

					playPauseImageButton
							.setImageResource(R.drawable.ic_media_pause);
					// Resuming goes on from the position saved at pause or by the last seek.
					videoView_letsLearn.seekTo(sliderposition);
					videoView_letsLearn.start();
				}
			}
			break;

		case R.id.imageviewExpand:
			currentPosition = videoView_letsLearn.getCurrentPosition();
			Log.i("TAG", "sfgsfs  " + currentPosition);

			// Passes every original extra along with the current position, so the full-screen
			// player can continue the same video.
			Intent expandIntent = new Intent(LetsLearnVideoPlayer.this,
					AllVideoPlayer.class);
			expandIntent.putExtra("id", id);
			expandIntent.putExtra("title", title);
			expandIntent.putExtra("instructor", instructor_video);
			expandIntent.putExtra("instructor_step", instructor_step_video);
			expandIntent.putExtra("kids_video", kids_video);
			expandIntent.putExtra("audio", karaoke_audio);
			expandIntent.putExtra("video_book", book_video);
			expandIntent.putExtra("video_bookname", bookvideoname);
			expandIntent.putExtra("isdownload", isdownload);
			// Sends the current type rather than the original video_type, so a video picked by
			// swiping carries over.
			expandIntent.putExtra("video_type", type);
			expandIntent.putExtra("curr_pos", currentPosition);

			startActivity(expandIntent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Progress changes during a drag are ignored; seeking happens only on release.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Stops the refresh task first so it does not overwrite the bar's position while the seek
		// is applied.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = videoView_letsLearn.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);

		// forward or backward to certain seconds
		videoView_letsLearn.seekTo(currentPosition);
		// Kept so that pausing and resuming later continues from the seek point.
		sliderposition = currentPosition;

		// update timer progress again
		updateProgressBar();

	}

	/**
	 * Posts the task once after 100 ms, and it reposts itself from then on.
	 * Handler.removeCallbacks clears every pending post of it.
	 */
	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);

	}

	/**
	 * Formats a duration in milliseconds as mm:ss
	 */

	private String getTimeString(long millis) {
		StringBuffer buf = new StringBuffer();

		// Minutes are not wrapped at an hour, and the seconds reduce to millis modulo one minute.
		// For example, 3725000 ms gives 62 minutes and 5 seconds, formatted as "62:05".
		int minutes = (int) (millis / (1000 * 60));
		int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
		int milliseconds = (int) (millis % 1000);

		buf.append(String.format("%02d", minutes)).append(":")
				.append(String.format("%02d", seconds));

		return buf.toString();

	}

	public String getVideoDuration(Uri uri) {

		// Opens a throwaway MediaPlayer only to read the duration, then releases it right away so
		// it holds no decoder.
		MediaPlayer mp = MediaPlayer.create(LetsLearnVideoPlayer.this, uri);
		int milliSeconds = mp.getDuration();
		mp.release();
		System.out.println("time is 123 " + milliSeconds);
		total_time = getTimeString(milliSeconds);
		return total_time;
	}

	 private void showInterstitial() {
	 Log.i("ADD", "showing add 4");
	
	 // If the ad has not loaded yet, nothing is shown and nothing is retried.
	 if (mInterstitial.isLoaded()) {
	 Log.i("ADD", "showing add 5");
	 mInterstitial.show();
	 }
	 Log.i("ADD", "showing add 6");
	
	 }

}
