/*
 * Offers three toggleable save options for a recorded video and, when the done image is pressed,
 * inserts one database row per ticked option, then opens the gallery activity. onCreate reads the
 * launching intent's extras, classifies the song as "visit" or "karaokeshow" from its title, and
 * measures the recorded file's duration with a temporary MediaPlayer. Each option click flips its
 * tick image and the matching isTick flag, which the done handler reads. The inserted rows differ
 * only in the option code "1", "2" or "3". Back forwards the received extras to the save activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.VideoRecordingModelItem;

/**
 * Lets the user choose how a recorded video is saved and stores each choice in the database.
 */
public class SaveAsVideoActivity extends Activity implements View.OnClickListener
{
	ImageView backImageview;
	RelativeLayout saveaudiowithvideoRelative,
	saveaudiowithinstructionRelative,
	saveAudioRelative;
	
	
	
	/**
	 * Each tick image is visible exactly while its option is selected; tick1 belongs to the
	 * video-only option, tick2 to the children's video option and tick3 to the instruction option.
	 */
	ImageView tick1,tick2,tick3,doneImageView;
	
	//TextView for Choose the type
	TextView selectOptionTV;
	
	//boolean flag for three type save video
	boolean isTick1=true,isTick2=true,isTick3=true;
	
	//SQLite instance to store data of video
	MySQLiteHelper database;
	
	
	/**
	 * Custom font face for TextViews and buttons
	 */
	
	Typeface  custom_font;
	
	String video_time,recorded_video_path,isdownload,bookvideoname,book_video,kids_video,instructor,instructor_step,id,songname;  //variables to hold video song id,songname
	/**
	 * Duration in milliseconds; onCreate first takes the "video_time" extra and then replaces it
	 * with the duration measured from the file.
	 */
	long videoDuration;
	String audio,video_type,ISPLUGGED;
	
	
	@Override
	public void onBackPressed() {
		
		Intent nextIntent=new Intent(SaveAsVideoActivity.this,BNBMusicalVideoSave_Android.class);
		
		nextIntent.putExtra("id", id);
		nextIntent.putExtra("title", songname);
		nextIntent.putExtra("instructor", instructor);
		
		  nextIntent.putExtra("instructor_step", instructor_step);
		  
		  
		  
		  nextIntent.putExtra("kids_video", kids_video);
		  
		  nextIntent.putExtra("audio", audio);
		  
		  nextIntent.putExtra("video_book", book_video);
		  
		  nextIntent.putExtra("video_bookname", bookvideoname);
		  
		  nextIntent.putExtra("isdownload", isdownload);
		  
		  // The recorded path goes back under the same "recorded_video" key it arrived with.
		  nextIntent.putExtra("recorded_video", recorded_video_path);
		  
		  nextIntent.putExtra("plug", ISPLUGGED);
		  startActivity(nextIntent);
		SaveAsVideoActivity.this.finish();
		
		
		
		
		
		
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		try {
			setContentView(R.layout.saveas_video_layout);
			
			database=new MySQLiteHelper(SaveAsVideoActivity.this);
			
			
			/* Custom Font for Buttons and TextViews */
			    custom_font = Typeface.createFromAsset(getAssets(), "Benguiat_Frisky_ATT.ttf");
			
			
			saveAudioRelative=(RelativeLayout) findViewById(R.id.saveAudioRelative);
			saveaudiowithvideoRelative=(RelativeLayout) findViewById(R.id.saveAudiowithvideoRelative);
			saveaudiowithinstructionRelative=(RelativeLayout) findViewById(R.id.saveAudiowithInstructionRelative);
			selectOptionTV=(TextView) findViewById(R.id.selectoptionTV);
			selectOptionTV.setTypeface(custom_font);
			
			saveaudiowithinstructionRelative.setBackgroundResource(R.drawable.save_audio_with_instruction_video_image);
			saveaudiowithvideoRelative.setBackgroundResource(R.drawable.save_audio_with_childrens_video_image);
			saveAudioRelative.setBackgroundResource(R.drawable.save_video_only);
			backImageview=(ImageView) findViewById(R.id.back_image);
			tick1=(ImageView) findViewById(R.id.tick1);
			tick2=(ImageView) findViewById(R.id.tick2);
			tick3=(ImageView) findViewById(R.id.tick3);
			doneImageView=(ImageView) findViewById(R.id.doneImageview);
			
			saveAudioRelative.setOnClickListener(SaveAsVideoActivity.this);
			saveaudiowithvideoRelative.setOnClickListener(SaveAsVideoActivity.this);
			saveaudiowithinstructionRelative.setOnClickListener(SaveAsVideoActivity.this);
			
			doneImageView.setOnClickListener(SaveAsVideoActivity.this);
			backImageview.setOnClickListener(SaveAsVideoActivity.this);
			
			
			Intent intentvalues=getIntent();    /* Get Data such as song id, songname, audio name through intent */
			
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
			  // getLong returns 0 when the extra is missing; the value here only survives if
			  // measuring the file below fails.
			  videoDuration=intentvalues.getExtras().getLong("video_time");
			 
			  ISPLUGGED=intentvalues.getExtras().getString("plug");
			  System.out.println("video time is "+ISPLUGGED);
			  
			  System.out.println("video contains visit "+songname.contains("Visit"));
			// Any title containing "Visit" counts, e.g. "Visit in the Zoo" gives "visit", while
			// "Happy Song" gives "karaokeshow"; this test is wider than the "Visit in the Zoo"
			// check used for playback.
			if(songname.contains("Visit"))
				video_type="visit";
			else
				video_type="karaokeshow";
			  
			
			    // read the recorded video's duration (in milliseconds)
			    MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(recorded_video_path));
			
			   videoDuration=mediaPlayer.getDuration();
			    
			    // The player is only needed to read the duration, so it is released straight away.
			    mediaPlayer.release();
			   

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.saveAudioRelative:
			// The isTick flags are inverted: true means the option is not selected, so the first
			// click shows the tick and clears the flag, and a second click hides it and sets the
			// flag again.
			if(isTick1)
			{
				tick1.setVisibility(View.VISIBLE);
				isTick1=false;
				
			}
			else
			{
				tick1.setVisibility(View.INVISIBLE);
				isTick1=true;
				
			}
			
			break;
		case R.id.saveAudiowithInstructionRelative:
			
			
			if(isTick3)
			{
				tick3.setVisibility(View.VISIBLE);
				isTick3=false;
				
			}
			else
			{
				tick3.setVisibility(View.INVISIBLE);
				isTick3=true;
				
			}
			
			break;

		case R.id.saveAudiowithvideoRelative:
			
			if(isTick2)
			{
				tick2.setVisibility(View.VISIBLE);
				isTick2=false;
				
			}
			else
			{
				tick2.setVisibility(View.INVISIBLE);
				isTick2=true;
				
			}
			
			
			break;
		case R.id.doneImageview:  /* Upon clicking Ok button , is going to perform operation such as store to SQLite table based on the user selection such as (1 or 2 or 3)  and move to Gallery activity */
			
			// Each ticked option inserts its own row, so ticking all three stores three rows with
			// the same path, audio and duration and codes "1", "2" and "3". With nothing ticked,
			// nothing is stored, but the gallery still opens.
			if(!isTick1) {  /* Checks whether option 1 is ticked */

				Log.i("TAG", "tick 1");
				database.insertVideo(new VideoRecordingModelItem(songname,recorded_video_path, audio, videoDuration, instructor,
						kids_video,"1",video_type,ISPLUGGED));

			}
			if(!isTick2) {  /* Checks whether option 2 is ticked */

				Log.i("TAG", "tick 2");
				database.insertVideo(new VideoRecordingModelItem(songname,recorded_video_path, audio, videoDuration, instructor,
						kids_video,"2",video_type,ISPLUGGED));

			}
			if(!isTick3) {        /* Checks whether option 3 is ticked */

				Log.i("TAG", "tick 3");
				database.insertVideo(new VideoRecordingModelItem(songname,recorded_video_path, audio, videoDuration, instructor,
						kids_video,"3",video_type,ISPLUGGED));

			}
			
			// The gallery is started without extras, and this screen finishes so back does not
			// return to the choices.
			Intent galleryIntent=new Intent(SaveAsVideoActivity.this,BNBMusicalVideoRecord_Gallery_Android.class);
			startActivity(galleryIntent);
			SaveAsVideoActivity.this.finish();
			
			
			
			break;
		case R.id.back_image:
			
		
			// The back image takes the same path as the system back key, forwarding the extras.
			onBackPressed();
			
			
			break;
		default:
			break;
		}
		
	}
}
