/*
 * Shows one fixed promotional card for another app, with its title, description and icon set from
 * constants in onCreate. Tapping the title, the icon or the store image opens the store link
 * through an ACTION_VIEW intent. The home button and the back key both return to the home screen
 * and finish this activity. The arrow frames are registered with the click handler but hidden, and
 * onClick has no case for them.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.ByteArrayInputStream;

public class BNBMusicalMoreApp_Android extends Activity implements OnClickListener{

	
	SQLiteDatabase sdb;
	
	FrameLayout leftArrow,rightArrow;
	
	ImageView appImage,homeImage,playstoreImage;
	
	TextView title,desc;
	
	Typeface custom_font;
	
	int selected_itemPosition = 0;
	
	String titApp = "Discover English with Ben and Bella - Learn all about the Zoo";
	String descApp = "Developed to be played on the smartphones and tablets, the Ben and Bella \"At the Zoo \" App is the first in a series of interactive applications to encourage children up to 7 years old to discover English and expand their English-learning skills.";
	/**
	 * Target of every store-opening click in onClick.
	 */
	String linkApp = "https://play.google.com/store/apps/details?id=com.example.zooapp";
	
	/**
	 * facebook logger
	 */
	AppEventsLogger logger;
	
	/**
	 * Enabling the google analytics.
	 */
	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onBackPressed() {
		Intent homeIntent = new Intent(BNBMusicalMoreApp_Android.this,BNBMusicalHome_android.class);
		startActivity(homeIntent);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps_layout);
		
		/**
		 * facebook logger
		 */
		logger=AppEventsLogger.newLogger(this);
		// Records one app event each time this screen is created.
		logger.logEvent("BNBMusicalMoreApp - Android");

		// A failure loading the font or binding the views is only printed, so the card may show
		// partly filled.
		try
		{
			custom_font = Typeface.createFromAsset(getAssets(),"Benguiat_Frisky_ATT.ttf");
			initLayout();
			
			// Both arrows are hidden, so their clicks never reach onClick.
			rightArrow.setVisibility(View.INVISIBLE);
			leftArrow.setVisibility(View.INVISIBLE);
			
			title.setText(titApp);
			desc.setText(descApp);
			appImage.setImageResource(R.drawable.zoo_icon);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	private void initLayout() {
	
		homeImage = (ImageView)findViewById(R.id.homeImageview);
		playstoreImage = (ImageView)findViewById(R.id.playstore_image);
		appImage = (ImageView)findViewById(R.id.app_Image);
		leftArrow = (FrameLayout)findViewById(R.id.leftarrowframelayout);
		rightArrow = (FrameLayout)findViewById(R.id.rightarrowframelayout);
		
		title = (TextView)findViewById(R.id.appTitleTv);
		desc = (TextView)findViewById(R.id.appDescTv);
		
		title.setTypeface(custom_font);
		desc.setTypeface(custom_font);
		
		title.setOnClickListener(this);
		appImage.setOnClickListener(this);
		homeImage.setOnClickListener(this);
		playstoreImage.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		leftArrow.setOnClickListener(this);
		
	}
	
	/**
	 * Decodes an encoded image held in a byte array; BitmapFactory returns null when the bytes
	 * cannot be decoded.
	 */
	public Bitmap ByteArrayToBitmap(byte[] byteArray)
	{
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(byteArray);
		Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
		return bitmap;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeImageview:
							Intent homeIntent = new Intent(BNBMusicalMoreApp_Android.this,BNBMusicalHome_android.class);
							// NEW_TASK with CLEAR_TASK empties the task before home starts, so
							// home becomes its only activity.
							homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(homeIntent);
							finish();
							break;
		// The title, icon and store image all open the same link.
		case R.id.appTitleTv:					
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkApp)));
			break;
		case R.id.app_Image:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkApp)));
			break;
		case R.id.playstore_image:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkApp)));
			break;
		default:
			break;
		}
	}
}
