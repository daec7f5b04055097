/*
 * Lists the recorded videos stored in the local SQLite database and links to the app's other
 * screens. onCreate first opens the signup screen on top whenever the shared preferences lack the
 * "is_register_karaoke_show" key, then logs analytics events, loads every video through
 * MySQLiteHelper and either binds them to the list or shows a placeholder frame. The back, home
 * and menu icons each start another screen and finish this one, so the gallery never stays on the
 * back stack. getVideoData reloads the list and depends on the database and list view that
 * onCreate sets up.
 */
package com.SyviVex.videorecording;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.SplashScreenActivity;
import com.SyviVex.adapter.VideoRecordingGalleryAdapter;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.VideoRecordingModelItem;
import com.SyviVex.ui.SignupActivity;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

public class BNBMusicalVideoRecord_Gallery_Android extends Activity 
implements View.OnClickListener
{
	ImageView homeIMG;
	ImageView backIMG;
	ImageView menuIMG;
	ImageView headerIMG;
	ListView galleryListView;
	MySQLiteHelper database;
	/**
	 * Starts as an empty list and is replaced by the database result in onCreate.
	 */
	ArrayList<VideoRecordingModelItem> data=new ArrayList<VideoRecordingModelItem>();
	VideoRecordingGalleryAdapter adapter;

	FrameLayout there_novideoFramelayout;
	TextView therenoVideoTextview;

	private EasyTracker easyTracker = null;
	AppEventsLogger logger;


	@Override
	public void onBackPressed() 
	{
		// Back always opens the recording screen rather than returning to whatever came before.
		Intent  backIntent=new Intent(this,VideoRecordingActivity.class);
		startActivity(backIntent);
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gallery_layout);
		
		// Intent to Register
		if (!SplashScreenActivity.sharedPreference.contains("is_register_karaoke_show")) 
		{	
			// The signup screen is started without finishing this activity, so the gallery keeps
			// loading underneath and is shown again when signup closes.
			Intent intentRegister = new Intent(this, SignupActivity.class);
			intentRegister.putExtra("stringSingUpTitleText", "Register now to save and replay the videos again at a later stage\nIf you exit the app without registering, you will lose all recorded video/s");
			startActivity(intentRegister);
		}
		
		
		//custom font applying
		Typeface CustomFontDialog = Typeface.createFromAsset(getAssets(), "Benguiat_Frisky_ATT.ttf");
		
		// All setup is in one try, so a failure at any step skips every later step, such as
		// binding the list or hooking up the click listeners, and the exception is only printed.
		try
		{
			
			//Google Analytics Recording
			this.easyTracker = EasyTracker.getInstance(this);
			String eventMessage = getResources().getString(R.string.video_gallery);
			this.easyTracker.send(
					MapBuilder.createEvent("click", 	// Event category (required)
							eventMessage,  		// Event action (required)
							"home",  					// Event label
							null)            			// Event value
							.build()
					);
			
			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalVideoRecord_Gallery - Android");
			
			database=new MySQLiteHelper(this);
			
			data=database.getAllVideos();
			
			homeIMG=(ImageView)findViewById(R.id.homeImage);
			backIMG=(ImageView)findViewById(R.id.backImage);
			menuIMG=(ImageView)findViewById(R.id.menuImage);
			headerIMG=(ImageView)findViewById(R.id.galleryImageHeader);
			galleryListView=(ListView)findViewById(R.id.gallery_listview);
			
			headerIMG.setImageResource(R.drawable.videos_text_image);
			
			there_novideoFramelayout = (FrameLayout)findViewById(R.id.therenovideoFramelayout);
			therenoVideoTextview = (TextView)findViewById(R.id.therenoVideoTextview);
			therenoVideoTextview.setTypeface(CustomFontDialog);
			
			homeIMG.setOnClickListener(this);
			backIMG.setOnClickListener(this);
			menuIMG.setOnClickListener(this);
			
			// With no videos the list view gets no adapter. INVISIBLE hides the placeholder but
			// keeps the space it takes in the layout.
			if(data.size()>0)
			{
				adapter=new VideoRecordingGalleryAdapter(this, data);
				galleryListView.setAdapter(adapter);
				
				there_novideoFramelayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				there_novideoFramelayout.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e) 
		{
		e.printStackTrace();
		}
	}
	
		
	 /*
	  * this method is used to get all the videos 
	  */
	 public void getVideoData()
	 {
		 // Needs database and galleryListView from onCreate. Unlike onCreate, it doesn't change
		 // the placeholder frame's visibility.
		 data=new ArrayList<VideoRecordingModelItem>();
		 data=database.getAllVideos();
		 adapter=new VideoRecordingGalleryAdapter(this, data);
		 galleryListView.setAdapter(adapter);
	 }


	@Override
	  public void onClick(View v) {
	 
	  switch (v.getId()) {
	  
	  case R.id.backImage:
	   
	   // Reuses the hardware back behaviour, so both paths lead to the same screen.
	   onBackPressed();
	   break;
	   
	  case R.id.menuImage:
	    Intent menuIntent=new Intent(this,BNBMusicalSingAndDance_Android.class);
		startActivity(menuIntent);
		finish();
	    break;
	    
	  case R.id.homeImage:
		   
	    Intent intentsinganddance=new Intent(this,BNBMusicalHome_android.class);
	    startActivity(intentsinganddance);
	    finish();
	   break;
	 
	  default:
	   break;
	  }
	 
	 }
	
}
