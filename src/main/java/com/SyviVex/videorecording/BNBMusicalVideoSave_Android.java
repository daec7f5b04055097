/*
 * Runs after a recording has been captured and offers to play, save or delete it. onCreate copies
 * the song metadata and the recording's path from the launching intent's extras into fields,
 * measures the clip with MediaPlayer and shows the song name with its mm:ss length. onClick reads
 * those fields: save and play forward them to the next screen and keep the file. Delete removes
 * the file and leaves only if the removal succeeded. The back button, the back icon, and the
 * gallery, home and menu icons all delete the file before leaving.
 */
package com.SyviVex.videorecording;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;

public class BNBMusicalVideoSave_Android 
extends Activity implements View.OnClickListener
{

	
	/**
	 * Comes from the "recorded_video" extra. Every exit except save and play deletes the file at
	 * this path.
	 */
	String recorded_video_path;
	TextView playTV,saveTV,deleteTV;
	TextView capturedvideoTitleTV;
	LinearLayout linearPlay,linearSave,linearDelete;
	ImageView saveImageView,playImageView,deleteImageView;
	ImageView galleryImageView,backImageview;
	ImageView imageViewMenu,imageViewHome,header_image;
	
	Typeface custom_font;
	private EasyTracker easyTracker = null;

	AppEventsLogger logger;
	
	MediaPlayer mediaPlayer;
	
	/**
	 * Length in milliseconds. It stays 0 if measuring fails, and play forwards this raw value.
	 */
	long duration;
	
	String id;
	  String songname;
	  String instructor;
	  String instructor_step;
	  String kids_video;
	  String audio;
	  String book_video;
	  String bookvideoname;
	  String isdownload;
	  /**
	   * video_time holds the "mm:ss" text, or null if measuring failed. ISPLUGGED is passed on
	   * unchanged from the "plug" extra.
	   */
	  String video_time, ISPLUGGED;
	  
	@Override
	public void onBackPressed() 
	{
		// The result of delete is ignored here, so the screen is left even if the file could not
		// be removed.
		File file=new File(recorded_video_path);
		file.delete();
		Intent  videoIntent=new Intent(this,VideoRecordingActivity.class);
		startActivity(videoIntent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// If anything below fails, the exception is printed and any fields not yet read from the
		// intent stay null.
		try
		{
			setContentView(R.layout.save_video_layout);
		
			//Google Analytics Recording
			easyTracker = EasyTracker.getInstance(this);
			String eventMessage = getResources().getString(R.string.video_save);
			easyTracker.send(
					MapBuilder.createEvent("click", 	// Event category (required)
							eventMessage,  		// Event action (required)
							"home",  					// Event label
							null)            			// Event value
							.build()
					);
			
			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalVideoSave - Android");
			
			custom_font=Typeface.createFromAsset(getAssets(),"Benguiat_Frisky_ATT.ttf");
			
			linearPlay=(LinearLayout)findViewById(R.id.relativePlay);
			linearSave=(LinearLayout)findViewById(R.id.relativeSave);
			linearDelete=(LinearLayout)findViewById(R.id.relativeDelete);
			
			saveImageView=(ImageView)findViewById(R.id.save_imageview);
			playImageView=(ImageView)findViewById(R.id.play_imageview);
			deleteImageView=(ImageView)findViewById(R.id.delete_imageview);
			galleryImageView=(ImageView)findViewById(R.id.galleryImageview);
			header_image=(ImageView)findViewById(R.id.galleryImageHeader);
			backImageview=(ImageView)findViewById(R.id.backImage);
			imageViewHome=(ImageView)findViewById(R.id.homeImage);
			imageViewMenu=(ImageView)findViewById(R.id.menuImage);
			
			header_image.setImageResource(R.drawable.video_recording_text_image);
			
			capturedvideoTitleTV=(TextView)findViewById(R.id.recordedTitleTextview);
			playTV=(TextView)findViewById(R.id.playTV);
			saveTV=(TextView)findViewById(R.id.saveTv);
			deleteTV=(TextView)findViewById(R.id.deleteTv);
			
			capturedvideoTitleTV.setTypeface(custom_font);
			playTV.setTypeface(custom_font);
			saveTV.setTypeface(custom_font);
			deleteTV.setTypeface(custom_font);
			
			linearPlay.setOnClickListener(this);
			linearSave.setOnClickListener(this);
			linearDelete.setOnClickListener(this);
			galleryImageView.setOnClickListener(this);
			backImageview.setOnClickListener(this);
			imageViewHome.setOnClickListener(this);
			imageViewMenu.setOnClickListener(this);
			
			Intent intentvalues=getIntent();
			
			// Each value is read as a String. A missing key gives null, and an intent with no
			// extras at all makes getExtras() return null, which the outer catch handles.
			id=intentvalues.getExtras().getString("id");
			songname=intentvalues.getExtras().getString("title");
			instructor=intentvalues.getExtras().getString("instructor");
			instructor_step=intentvalues.getExtras().getString("instructor_step");
			kids_video=intentvalues.getExtras().getString("kids_video");
			audio=intentvalues.getExtras().getString("audio");
			book_video=intentvalues.getExtras().getString("video_book");
			bookvideoname=intentvalues.getExtras().getString("video_bookname");
			
			isdownload=intentvalues.getExtras().getString("isdownload");
			recorded_video_path=intentvalues.getExtras().getString("recorded_video");
			
			ISPLUGGED = intentvalues.getExtras().getString("plug");
			
			System.out.println("plugged "+ISPLUGGED);
			
			System.out.println("video path is "+recorded_video_path);
			
			new MediaPlayer();
			
			try {
				
				// Prepares the file only to read its length, then releases it, since nothing here
				// plays it.
				MediaPlayer mp1 = MediaPlayer.create(this, Uri.parse(recorded_video_path));
				
				 duration = mp1.getDuration();
				 mp1.release();
				 // For example, 125000 ms becomes "02:05".
				 video_time=getTimeString(duration);
				 
				 capturedvideoTitleTV.setText(songname+"    "+video_time);
				 
				Log.i("video_duration", "duration is "+duration);
				
				mp1.release();
			
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) 
	{
		// The switch only handles the back icon. After it returns, the if chain below still runs
		// but matches none of its ids.
		switch (v.getId()) 
		{
		 case R.id.backImage:
		   
		   onBackPressed();
		   break;
		}
		
		if(v.getId()==R.id.relativeSave)
		{
			// Forwards every extra received plus the formatted length. The file is kept for the
			// save screen.
			Intent nextIntent=new Intent(getApplicationContext(), SaveAsVideoActivity.class);
			nextIntent.putExtra("id", id);
			nextIntent.putExtra("title", songname);
			nextIntent.putExtra("instructor", instructor);
			nextIntent.putExtra("instructor_step",instructor_step );
			
			nextIntent.putExtra("kids_video", kids_video);
			nextIntent.putExtra("audio", audio);
			nextIntent.putExtra("video_book",book_video );
			nextIntent.putExtra("video_bookname", bookvideoname);
			nextIntent.putExtra("isdownload", isdownload);
			nextIntent.putExtra("recorded_video", recorded_video_path);
			
			nextIntent.putExtra("plug", ISPLUGGED);
			
			System.out.println("video duration is "+ISPLUGGED);
			
			nextIntent.putExtra("video_time", video_time);
			
			startActivity(nextIntent);
			finish();
		}
		else if(v.getId()==R.id.relativeDelete)
		{
			File file=new File(recorded_video_path);
			boolean deleted=file.delete();
			// The screen is left only after a successful delete. Otherwise a toast is shown and
			// the user stays here with the file and every option still available.
			if(deleted)
			{
				Intent  backIntent=new Intent(this,VideoRecordingActivity.class);
				startActivity(backIntent);
				finish();
			}
			else
			{
				Toast.makeText(this, "Error Occored", 3000).show();
			}
		}
		else if(v.getId()==R.id.relativePlay)
		{
			// Unlike save, play sends the path under "video_path" and the length as a long under
			// "video_time". The repeated puts below overwrite the same keys with the same values.
			Intent nextIntent=new Intent(getApplicationContext(), PlaySingleVideoActivity.class);
			nextIntent.putExtra("id", id);
			nextIntent.putExtra("title", songname);
			nextIntent.putExtra("instructor", instructor);
			nextIntent.putExtra("instructor_step",instructor_step);
			nextIntent.putExtra("kids_video", kids_video);
			nextIntent.putExtra("audio", audio);
			nextIntent.putExtra("video_book",book_video);
			nextIntent.putExtra("video_bookname", bookvideoname);
			nextIntent.putExtra("isdownload", isdownload);
			nextIntent.putExtra("video_path",recorded_video_path);
			nextIntent.putExtra("video_time", duration);
			
			nextIntent.putExtra("video_path",recorded_video_path);
			nextIntent.putExtra("audio", audio);
			
			nextIntent.putExtra("plug", ISPLUGGED);
			startActivity(nextIntent);
			finish();
		}
		else if(v.getId()==R.id.galleryImageview)
		{
			
			// The gallery, home and menu icons discard the recording before navigating, just like
			// back.
			File file=new File(recorded_video_path);
			file.delete();
			Intent intentKaraoke = new Intent(getApplicationContext(), BNBMusicalVideoRecord_Gallery_Android.class);
			startActivity(intentKaraoke);
			finish();
		}
		else if(v.getId()==R.id.homeImage)
		{
			File file=new File(recorded_video_path);
			file.delete();
			Intent intentKaraoke = new Intent(getApplicationContext(), BNBMusicalHome_android.class);
			startActivity(intentKaraoke);
			finish();
		}
		else if(v.getId()==R.id.menuImage)
		{
			File file=new File(recorded_video_path);
			file.delete();
			Intent intentKaraoke = new Intent(getApplicationContext(), BNBMusicalSingAndDance_Android.class);
			startActivity(intentKaraoke);
			finish();
		}
	}
	
	/**
	 * Formats a length in milliseconds as zero-padded minutes and seconds using integer division.
	 * Minutes are not capped, so 3725000 ms gives "62:05". The part under a second is dropped
	 * rather than rounded, so 59999 ms gives "00:59".
	 */
	private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int minutes = (int) (millis / (1000 * 60));
        int seconds = (int) ((millis / 1000) % 60);
        int milliSeconds = (int) (millis % 1000);

        

        buf.append(String.format("%02d", minutes))
        	.append(":")
        	.append(String.format("%02d", seconds));

        return buf.toString();
    }

}
