/*
 * Plays a saved karaoke recording from the gallery database alongside its backing track, and lets
 * the user pause, seek, share the recording by email, or save a copy to external storage. onCreate
 * reads the item at the index passed in the "id" extra, copies its audio to a fixed file used as
 * the email attachment, and starts both MediaPlayers. The recording drives the seek bar through a
 * Handler task that reposts itself. The backing track is always prepared but only played when the
 * item's plug value is "1", and pause, resume and seek act on both players to keep them in step.
 * The flags PLAY, isMediaComplete and emailState carry state between the click handlers, the
 * completion listener and onResume, and a two-finger swipe on a frame slides it away and can open
 * the email chooser.
 */
package com.SyviVex.karaoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.Utilities;
import com.SyviVex.model.KaraokeModelItem;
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

/*
* this class plays the recorded audio
* displays the karaoke picture
* user email and save option are there in this activity
*/

public class PlayAudioActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener 
{
	
	/**
	 * fb_Image is dimmed and disabled in initializelayout, so it never reacts to taps.
	 */
	ImageView backImage, savetogalery, emailImage, menuImage, homeimage,
			multipleAudioImage1, mainImage, danceImage1, danceImage2,
			multipleAudioImage2, playPauseImageButton,fb_Image;
	
	FrameLayout twofingerFramelayout;
	
	TextView titleTV, songTimerTV, totalTimeTV;

	TranslateAnimation mAnimation, mAnimation1, audioAnimation1, audioAnimation2;

	SeekBar audioPlayerProgressBar;

	MediaPlayer recordedAudioMediaPlayer, karaokeAudiomediaPlayer;

	TranslateAnimation my1, my2;

	Typeface custom_font;

	/**
	 * Holds 5 from the moment the email button is pressed until onResume clears it.
	 */
	private int emailState = 0;
	
	/**
	 * Set by sendAttachedEmail and never cleared, so the swipe opens the chooser at most once per
	 * activity instance.
	 */
	private boolean isEmailOpen=false;

	/**
	 * in and out are shared: onCreate uses them for the attachment copy, and the save button
	 * replaces them with a new pair that SavingFileAsyncTask then copies.
	 */
	InputStream in = null;

	OutputStream out = null;

	/**
	 * Stays 0 until the email button sets it to 1; the swipe runnable only acts on 1.
	 */
	int selectedtype = 0;

	AudioManager audioManager;

	private int maxVolume;

	File savedDirectoryFile;

	int width;

	ProgressBar progressBarSavingAudioTogallery;

	int id, windowwidth, windowheight;

	/**
	 * Recording position in milliseconds, saved on pause and restored with seekTo on the next
	 * play.
	 */
	int sliderposition;

	String time, title, plug, audio_path, karaoke_audio, karaoke_audio_type;

	Utilities utils;

	MySQLiteHelper database;

	Uri audio_uri;

	int GLOBAL_TOUCH_POSITION_X = 0;

	int GLOBAL_TOUCH_CURRENT_POSITION_X = 0;

	/**
	 * Running sum of two-finger offsets; it is never reset, so once it reaches 4000 every later
	 * two-finger event passes the threshold again.
	 */
	float xAxis = 0, yAxis = 0;

	float lastXAxis = 0, lastYAxis = 0;

	private boolean isinfoON = false;

	/**
	 * Filled in onCreate; pos indexes into this list.
	 */
	ArrayList<KaraokeModelItem> karaokegalleryData = new ArrayList<KaraokeModelItem>();

	int pos = 0;

	private boolean ISPLAYING = false;

	/**
	 * True while playback should be running; the play/pause button toggles it and the completion
	 * listener clears it.
	 */
	private boolean PLAY = false;

	/**
	 * Set when the recording finishes; the next play press rebuilds both players instead of
	 * toggling.
	 */
	private boolean isMediaComplete = false;

	/**
	 * Null until the email button sets it; sendAttachedEmail attaches it only when set.
	 */
	Uri attachedURI;
	
	private InterstitialAd mInterstitial;
	
	@Override
	protected void onPause() 
	{
		
		// pause() rather than stop(), so the play button can start both players again after the
		// activity resumes.
		if (recordedAudioMediaPlayer.isPlaying())
		{
			recordedAudioMediaPlayer.pause();
		}
		if (karaokeAudiomediaPlayer.isPlaying())
		{
			karaokeAudiomediaPlayer.pause();
		}

		super.onPause();
	}

	/**
	 * Uses stop() rather than pause() because the activity finishes right after opening the
	 * gallery screen.
	 */
	@Override
	public void onBackPressed() 
	{

		if (recordedAudioMediaPlayer.isPlaying())
			recordedAudioMediaPlayer.stop();
		
		if (karaokeAudiomediaPlayer.isPlaying())
			karaokeAudiomediaPlayer.stop();
		Intent backIntent = new Intent(PlayAudioActivity.this,BNBMusicalKaraoke_Gallery_Android.class);
		startActivity(backIntent);
		finish();
	}

	@Override
	protected void onResume() 
	{
		// emailState is set to 5 only by the email button, so returning from anywhere else does not
		// restart the recording. It is cleared here, so only the return from the email restarts it.
		if (emailState == 5)
		{
			emailState = 0;
			recordedAudioMediaPlayer.start();
			if (plug.equals("1"))
				karaokeAudiomediaPlayer.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Removed before the players are released, because the task reads the recording player
		// every 100 ms and would otherwise call into a released player.
		mHandler.removeCallbacks(mUpdateTimeTask);
		recordedAudioMediaPlayer.release();
		karaokeAudiomediaPlayer.release();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Loaded at start so it may be ready when the recording ends; showInterstitial shows it
		// only if loading has finished by then.
		mInterstitial = new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_bannerid));
        Log.i("ADD","showing add 2");

        
        mInterstitial.loadAd(new AdRequest.Builder().build());
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Sets the music stream three steps below its maximum, for example 12 when the maximum is
		// 15; flag 0 shows no volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				maxVolume - 3, 0);
		// This folder receives both the email copy and each saved copy; if it cannot be made,
		// opening the output streams below throws FileNotFoundException, which is only logged.
		savedDirectoryFile = new File(Environment
				.getExternalStorageDirectory() + "/BNBKaraokeShow");

		try
		{
			if (!savedDirectoryFile.exists())
				savedDirectoryFile.mkdir();

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try 
		{
			// Any exception in this block, such as an out-of-range pos in karaokegalleryData.get,
			// skips all remaining setup.
			setContentView(R.layout.karaoke_play_audio_layout);

			custom_font = Typeface.createFromAsset(getAssets(),
					"Benguiat_Frisky_ATT.ttf");
			database = new MySQLiteHelper(PlayAudioActivity.this);
			
			karaokegalleryData = database.getAllImages();
			utils = new Utilities();
			
			recordedAudioMediaPlayer = new MediaPlayer();
			karaokeAudiomediaPlayer = new MediaPlayer();

			initializelayout();

			Intent getIntentValue = getIntent();
			// pos is a list index into karaokegalleryData, not a database key.
			pos = getIntentValue.getExtras().getInt("id");
			// Must follow initializelayout, which finds mainImage, and the read of pos, which
			// selects the image.
			setImageFromByteArray();
			Log.i("Audio Path", "---" + audio_path);
			
			title = karaokegalleryData.get(pos).getTitle();
			time = karaokegalleryData.get(pos).getTime();
			audio_path = karaokegalleryData.get(pos).getAudioPath();
			plug = karaokegalleryData.get(pos).getPlugged();
			karaoke_audio = karaokegalleryData.get(pos).getKaraokeAudio();
			karaoke_audio_type = karaokegalleryData.get(pos).getKaraokeType();

			try 
			{
				in = new FileInputStream(audio_path);
				// A fixed name overwritten each time the activity opens, so the email attachment
				// is always the recording being shown.
				out = new FileOutputStream(savedDirectoryFile
						.getAbsolutePath() + "/KaraokeShow.mp3");
			} 
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}

			

			try 
			{
				// Runs on the main thread and copies the whole file before playback starts.
				copyFile(in, out);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			titleTV.setTypeface(custom_font);
			songTimerTV.setTypeface(custom_font);
			totalTimeTV.setTypeface(custom_font);

			titleTV.setText(title);
			totalTimeTV.setText(time);
			
			playPauseImageButton.setOnClickListener(PlayAudioActivity.this);
			audioPlayerProgressBar.setOnSeekBarChangeListener(this);

			try 
			{
				// Set before starting so the first press of the button takes the pause path.
				PLAY=true;
				playRecordedAudio();
				playAudio1();
				
				
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// The recording's end ends playback for both players; after stop() neither can start
			// without being prepared again, which the isMediaComplete branch of onClick does.
			recordedAudioMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
					{

						@Override
						public void onCompletion(MediaPlayer mp)
						{
							showInterstitial();
							isMediaComplete = true;
							ISPLAYING = false;
							PLAY = false;
							recordedAudioMediaPlayer.stop();
							playPauseImageButton
									.setImageResource(R.drawable.ic_media_play);
							if (karaokeAudiomediaPlayer.isPlaying())
							{
								karaokeAudiomediaPlayer.stop();
							}

						}
					});
			
			// Moves from y 50 px to y 5 px over 1000 ms, repeating forever; repeat mode 2 is
			// REVERSE, so it bounces. my2 runs the other way, so the two pairs of views move in
			// opposite directions.
			my1 = new TranslateAnimation(0, 0, 50, 5);
			my1.setRepeatCount(-1);
			my1.setFillAfter(true);
			my1.setDuration(1000);
			my1.setRepeatMode(2);
			multipleAudioImage1.setAnimation(my1);
			danceImage1.setAnimation(my1);

			my2 = new TranslateAnimation(0, 0, 5, 50);
			my2.setRepeatCount(-1);
			my2.setFillAfter(true);
			my2.setDuration(1000);
			my2.setRepeatMode(2);
			multipleAudioImage2.setAnimation(my2);
			danceImage2.setAnimation(my2);
			
			// a two finger swipe slides the frame away and opens the selected action
			twofingerFramelayout.setOnTouchListener(new View.OnTouchListener() 
			{
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					// Here id is the pointer count, and it shadows the field of the same name.
					int id=event.getPointerCount();
					int index=event.getActionIndex();
					event.getActionMasked();
					event.getPointerId(index);
					System.out.println("u r touching it");
					
					if (id==2)
					{
						// Only events with exactly two pointers update the offsets or reach the
						// threshold check.
						switch (event.getAction() & MotionEvent.ACTION_MASK) 
						{
							case MotionEvent.ACTION_POINTER_DOWN:
							{
								// getX() without an index reads pointer 0, the first finger, not
								// the one that just came down.
								final float x0 = event.getX();
			                      final float y0 = event.getY();
			                      lastXAxis = x0;
			                      lastYAxis = y0;
			                      break;
							}
							case MotionEvent.ACTION_UP:
							{
								 final float x0 = event.getX();
			                      final float y0 = event.getY();
			                      float fdx = x0 - lastXAxis;
			                      float fdy = y0 - lastYAxis;
			                      // lastXAxis changes only when the second finger comes down
			                      // (ACTION_DOWN never has two pointers), so every MOVE adds the
			                      // whole offset from that point again rather than the step since
			                      // the last event. Fingers held 100 px to the right for 40 moves
			                      // add up to 4000.
			                      xAxis =
			                        xAxis + fdx;
			                      yAxis =
			                        yAxis + fdy;
			                      System.out.println("drag action up x"+xAxis);
			                      break;
							}
							case MotionEvent.ACTION_MOVE:
							{
								final float x0 = event.getX();
			                      final float y0 = event.getY();
			                      float fdx = x0 - lastXAxis;
			                      float fdy = y0 - lastYAxis;
			                      xAxis =
			                        xAxis + fdx;
			                      yAxis =
			                        yAxis + fdy;
			                      System.out.println("float x is "+xAxis);
			                      break;	
							}
						}
						// Checked after every two-finger event, not only after moves.
						if(xAxis>=4000)
						{
							System.out.println("float greater than 6k"+xAxis);
							// Slides the frame 2000 px to the left over 1200 ms, and fillAfter
							// keeps it there.
							TranslateAnimation animation =new TranslateAnimation(0, -2000, 0, 0);
			                animation.setDuration(1200);
			                animation.setFillAfter(true);
			                twofingerFramelayout.startAnimation(animation);
			                // The 1300 ms delay lets the 1200 ms slide finish before the frame is
			                // shrunk to 0x0 and hidden.
			                new Handler().postDelayed(new Runnable()
			                {
								@Override
								public void run()
								{
									isinfoON=true;
									twofingerFramelayout.setLayoutParams(new RelativeLayout.LayoutParams(0,
											0));
									twofingerFramelayout.setVisibility(View.INVISIBLE);
									// Only case 1, set by the email button, does more than hide
									// the frame.
									switch(selectedtype)
									{
										case 1:
											if(isinfoON)
											{
												if(!isEmailOpen)
												{
													sendAttachedEmail();
												}
												
											}
											else
											{
												twofingerFramelayout.setVisibility(View.VISIBLE);
											}
											
											break;
									}
								}
							},1300);
						}
					}
					return true;
				}
			});
			
			
			
			

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the image bytes stored with the selected item and shows them in mainImage.
	 */
	private void setImageFromByteArray() 
	{
		byte[] outImage = karaokegalleryData.get(pos).getImage();
		new ByteArrayInputStream(outImage);
		Bitmap theImage = ByteArrayToBitmap(outImage);
		mainImage.setImageBitmap(theImage);

	}

	/**
	 * Must run after setContentView; the play/pause button and seek bar get their listeners later
	 * in onCreate.
	 */
	private void initializelayout() 
	{
		homeimage = (ImageView) findViewById(R.id.homeImage);
		backImage = (ImageView) findViewById(R.id.backImage);

		menuImage = (ImageView) findViewById(R.id.menu_imageview);
		savetogalery = (ImageView) findViewById(R.id.savetogallery_imageview);

		emailImage = (ImageView) findViewById(R.id.emailImageView);

		fb_Image = (ImageView) findViewById(R.id.facebookImageview);
		
		
		
		twofingerFramelayout=(FrameLayout)findViewById(R.id.frameLayoutForTwofingerSwipe);

		progressBarSavingAudioTogallery = (ProgressBar) findViewById(R.id.progress);

		// mutate() gives this view its own drawable, so setting the alpha to 70 of 255 does not
		// dim other views sharing that image.
		fb_Image.getDrawable().mutate().setAlpha(70);
		fb_Image.invalidate();
		fb_Image.setClickable(false);
		fb_Image.setEnabled(false);

		multipleAudioImage1 = (ImageView) findViewById(R.id.dancemultipleImageview1);
		multipleAudioImage2 = (ImageView) findViewById(R.id.dancemultipleImageview2);

		danceImage1 = (ImageView) findViewById(R.id.danceImageView1);
		danceImage2 = (ImageView) findViewById(R.id.danceImageView2);

		playPauseImageButton = (ImageView) findViewById(R.id.pause);

		audioPlayerProgressBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
		songTimerTV = (TextView) findViewById(R.id.time_current);
		totalTimeTV = (TextView) findViewById(R.id.timeTotal);
		titleTV = (TextView) findViewById(R.id.audioTitleTV);

		mainImage = (ImageView) findViewById(R.id.leftFrameImageview);

		homeimage.setOnClickListener(this);
		backImage.setOnClickListener(this);

		emailImage.setOnClickListener(this);
		savetogalery.setOnClickListener(this);

		menuImage.setOnClickListener(this);
	}

	/**
	 * Expects a fresh player: setDataSource throws IllegalStateException unless the player is
	 * idle, which is why the replay path calls reset() first.
	 */
	public void playRecordedAudio() throws IOException
	{
		
		recordedAudioMediaPlayer.setDataSource(audio_path);
		recordedAudioMediaPlayer.prepare();
		audioPlayerProgressBar.setMax(recordedAudioMediaPlayer.getDuration());
		audioPlayerProgressBar.setProgress(0);
		// This range of 0 to 100 replaces the duration set just before, because mUpdateTimeTask
		// sets the progress as a percentage.
		audioPlayerProgressBar.setMax(100);

		recordedAudioMediaPlayer.start();

		// Starts the 100 ms loop that keeps the timer and seek bar moving.
		updateProgressBar();
	}

	

	/**
	 * The "visit" type plays an audio file bundled with the app; any other type plays a file named
	 * by the database row in the app's files directory.
	 */
	public void playAudio1() throws IOException
	{
		
		System.out.println("playing background video");
		
		if (karaoke_audio_type.equals("visit"))
		{
			audio_uri = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.ice_house_karaoke);
		}
		else
		{
			File filesDir = getApplicationContext().getFilesDir();
			audio_uri = Uri.parse(filesDir.getAbsolutePath()
					+ "/" + karaoke_audio);
		}

		karaokeAudiomediaPlayer.setDataSource(getApplicationContext(),
				audio_uri);
		// Prepared even when plug is not "1", so the seekTo calls made on it later still go to a
		// prepared player.
		karaokeAudiomediaPlayer.prepare();

		if (plug.equals("1"))
		{
			karaokeAudiomediaPlayer.start();
		}
	}

	// schedules the updates of the timer and the seekbar
	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	// updates the timer and the seekbar every 100 ms
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			long totalDuration = recordedAudioMediaPlayer.getDuration();
			long currentDuration = recordedAudioMediaPlayer
					.getCurrentPosition();

			songTimerTV.setText(""
					+ utils.milliSecondsToTimer(currentDuration));

			int progress = utils.getProgressPercentage(currentDuration,
					totalDuration);

			audioPlayerProgressBar.setProgress(progress);

			// The task reposts itself every 100 ms. onStopTrackingTouch removes it and posts it
			// again right away; onDestroy removes it for good.
			mHandler.postDelayed(this, 100);
		}
	};

	// Handler to update UI timer, progress bar etc,.
	private Handler mHandler = new Handler();

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

		case R.id.backImage:
			onBackPressed();
			break;

		case R.id.homeImage:
			
			if (recordedAudioMediaPlayer.isPlaying())
			{
				recordedAudioMediaPlayer.stop();
			}
			if (karaokeAudiomediaPlayer.isPlaying())
			{
				karaokeAudiomediaPlayer.stop();
			}
			Intent homeIntent = new Intent(PlayAudioActivity.this,BNBMusicalHome_android.class);
			startActivity(homeIntent);
			finish();

			
			break;

		case R.id.emailImageView:
			// onResume checks for this value to restart playback once the email chooser returns.
			emailState = 5;
			Log.i("send email", "send email......");
			
			selectedtype = 1;
			// Paused, not stopped, so onResume can start them again after the email.
			if (recordedAudioMediaPlayer.isPlaying())
			{
				recordedAudioMediaPlayer.pause();
			}
			if (karaokeAudiomediaPlayer.isPlaying())
			{
				karaokeAudiomediaPlayer.pause();
			}

			try
			{
				// Points at the copy made in onCreate, not at audio_path itself.
				attachedURI = Uri.parse("file://"+savedDirectoryFile.getAbsolutePath() + "/KaraokeShow.mp3");

				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] {});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Ben & Bella Karaoke Show");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"I Would like to Share audio Created by me.You can also download the app from the following link https://play.google.com/store/apps/details?id="
								+ getPackageName());
				emailIntent.setType("plain/text");
				if (attachedURI != null) {
					emailIntent.putExtra(Intent.EXTRA_STREAM, attachedURI);
				}
				startActivity(Intent.createChooser(emailIntent,
						"Sending email..."));
			}
			catch (Throwable t)
			{
				Toast.makeText(getApplicationContext(),
						"Request failed try again: " + t.toString(),
						Toast.LENGTH_LONG).show();
			}
			break;

		// The streams are opened here on the main thread and the copy runs in the background; the
		// pair left in in and out by onCreate is replaced.
		case R.id.savetogallery_imageview:
			Log.i("save", "save video to galleryy");
			progressBarSavingAudioTogallery.setVisibility(View.VISIBLE);

			Log.i("save", "save video to galleryy");
			getApplicationContext().getFilesDir();
			String path = audio_path;
			// The millisecond time stamp keeps saves made at different times from overwriting each
			// other.
			String filename = "KaraokeAudio" + System.currentTimeMillis()
					+ ".mp3";
			try {
				in = new FileInputStream(path);
				out = new FileOutputStream(savedDirectoryFile
						.getAbsolutePath() + "/" + filename);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Nothing to copy, or nowhere to copy it: no copy is made and no success shown.
				progressBarSavingAudioTogallery.setVisibility(View.INVISIBLE);
				break;
			}
			// The task reads the in and out fields, so they must be assigned before execute().
			new SavingFileAsyncTask().execute();
			break;

		case R.id.menu_imageview:
			// Stops both players before leaving for the sing-and-dance screen and finishing this
			// one.
			if (recordedAudioMediaPlayer.isPlaying()) 
			{
				recordedAudioMediaPlayer.stop();
			}
			if (karaokeAudiomediaPlayer.isPlaying()) 
			{
				karaokeAudiomediaPlayer.stop();
			}
			Intent intent = new Intent(PlayAudioActivity.this,BNBMusicalSingAndDance_Android.class);
			startActivity(intent);

			finish();
			
			break;

		case R.id.pause:

			// After completion both players are stopped; reset() returns a player to idle, so its
			// data source must be set and prepared again before start().
			if (isMediaComplete) 
			{
				recordedAudioMediaPlayer.reset();

				// The backing track is rebuilt only when plug is "1"; otherwise it stays stopped.
				if (plug.equals("1"))
				{
					try 
					{
						karaokeAudiomediaPlayer.reset();
						karaokeAudiomediaPlayer.setDataSource(
								getApplicationContext(), audio_uri);
						karaokeAudiomediaPlayer.prepare();
						karaokeAudiomediaPlayer.start();

					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}


				try
				{
					recordedAudioMediaPlayer.setDataSource(audio_path);
					recordedAudioMediaPlayer.prepare();
					recordedAudioMediaPlayer.start();
				}

				catch (IllegalArgumentException e) {
					e.printStackTrace();
				} 

				catch (SecurityException e) {
					e.printStackTrace();
				} 

				catch (IllegalStateException e)
				{
					e.printStackTrace();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
				if (plug.equals("1"))
				{
					karaokeAudiomediaPlayer.start();
				}
				playPauseImageButton
						.setImageResource(R.drawable.ic_media_pause);
				isMediaComplete = false;
			} 
			else 
			{

				// With PLAY true this press pauses playback and remembers the recording's
				// position.
				if (PLAY)
				{

					PLAY = false;
					playPauseImageButton
							.setImageResource(R.drawable.ic_media_play);
					sliderposition = recordedAudioMediaPlayer
							.getCurrentPosition();
					recordedAudioMediaPlayer.pause();
					if (karaokeAudiomediaPlayer.isPlaying())
					{
						karaokeAudiomediaPlayer.pause();
					}
				} else
				{

					PLAY = true;
					playPauseImageButton
							.setImageResource(R.drawable.ic_media_pause);
					// Both players seek to the recording's saved position so the backing track
					// lines up again; paused at 42,000 ms, both resume from 42,000 ms.
					recordedAudioMediaPlayer.seekTo(sliderposition);
					karaokeAudiomediaPlayer.seekTo(sliderposition);
					recordedAudioMediaPlayer.start();
					if (plug.equals("1"))
					{
						karaokeAudiomediaPlayer.start();
					}
				}
			}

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
	 * Seeking happens only once, when the thumb is released, because onProgressChanged ignores
	 * drags. The update task is removed first so a tick cannot move the bar back to the old
	 * position before the seek.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = recordedAudioMediaPlayer.getDuration();
		// Converts the bar position into a time within the recording through utils; both players
		// then seek to that same time.
		int currentPosition = utils.progressToTimer(
				audioPlayerProgressBar.getProgress(), totalDuration);

		recordedAudioMediaPlayer.seekTo(currentPosition);
		karaokeAudiomediaPlayer.seekTo(currentPosition);
		updateProgressBar();
	}

	/**
	 * BitmapFactory.decodeStream returns null for bytes it cannot decode, and setImageBitmap(null)
	 * then leaves mainImage empty.
	 */
	public Bitmap ByteArrayToBitmap(byte[] byteArray) 
	{
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
				byteArray);
		Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
		return bitmap;
	}

	/**
	 * Reads up to 1024 bytes at a time until read returns -1, writing only the count read; a
	 * 2500-byte file goes out as 1024, 1024 and 452 bytes.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException 
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Runs the save copy off the main thread; the JSONObject result type is never filled in, and
	 * doInBackground always returns null.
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
				copyFile(in, out);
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
			// Runs on the UI thread after the copy and hides the progress bar that the save click
			// showed.
			progressBarSavingAudioTogallery.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), "File Saved to Gallery",
					3000).show();

		}
	}

	/**
	 * Builds the same chooser as the email button, attaching attachedURI; isEmailOpen is set first
	 * so repeated swipes do not open it again.
	 */
	private void sendAttachedEmail()
	{
		 isEmailOpen=true;
		 try
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] {});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Ben & Bella Karaoke Show");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"I would like to share audio created by me.You can also download the app from the following link https://play.google.com/store/apps/details?id="
								+ getPackageName());
				emailIntent.setType("plain/text");
				if (attachedURI != null)
				{
					emailIntent.putExtra(Intent.EXTRA_STREAM, attachedURI);
				}
				startActivity(Intent.createChooser(emailIntent,
						"Sending email..."));
			}
			catch (Throwable t)
			{
				Toast.makeText(getApplicationContext(),
						"Request failed try again: " + t.toString(),
						Toast.LENGTH_LONG).show();
			}
	}
	
	/**
	 * Called from the completion listener; if the ad has not finished loading, nothing is shown
	 * and no later attempt is made.
	 */
	public void showInterstitial()
	{
		Log.i("ADD","showing add 4");
		if (mInterstitial.isLoaded())
		{
			Log.i("ADD","showing add 5");
			mInterstitial.show();
		}
		Log.i("ADD","showing add 6");
	}
	
}
