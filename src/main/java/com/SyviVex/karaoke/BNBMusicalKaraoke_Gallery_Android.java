/*
 * Shows the saved karaoke recordings as a list read from the SQLite helper, or an empty-state
 * frame when there are none. onCreate first opens the sign-up screen if the shared preference has
 * no "is_register_karaoke_show" key, then binds the views, sends one analytics event and one
 * Facebook event, and fills the list through KaraokeGalleryAdapter. The back, menu and home
 * buttons each start a fixed activity and finish this one, so the gallery is not left on the back
 * stack. onStart and onStop bracket EasyTracker's activity tracking.
 */
package com.SyviVex.karaoke;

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
import com.SyviVex.adapter.KaraokeGalleryAdapter;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.KaraokeModelItem;
import com.SyviVex.ui.SignupActivity;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

public class BNBMusicalKaraoke_Gallery_Android extends Activity implements
		View.OnClickListener {

	ListView galleryListView;
	ImageView header_imageview;
	ImageView back_imageview;
	ImageView home_imageview;
	ImageView menu_imageview;
	Typeface customFontDialog;
	MySQLiteHelper database;
	KaraokeGalleryAdapter karaokegalleryAdapter;
	FrameLayout there_novideoFramelayout;
	TextView therenoVideoTextview;
	private EasyTracker easyTracker = null;

	AppEventsLogger logger;
	/**
	 * Paired with onStop so EasyTracker sees each start and stop of this activity.
	 */
	public void onStart() {

		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	public void onBackPressed() {
		
		// Back always leads to the karaoke screen and finishes this one, so the result is the same
		// whichever screen opened the gallery.
		Intent karaokeIntent = new Intent(this,
				BNBMusicalKaraoke_Android.class);

		startActivity(karaokeIntent);

		finish();

	}

	/**
	 * Replaced by the database result in onCreate; it stays empty if setup throws before that
	 * read.
	 */
	ArrayList<KaraokeModelItem> karaokeGalleryData = new ArrayList<KaraokeModelItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		// Only the presence of the key is checked, not its value. Sign-up is started on top while
		// this activity goes on setting itself up underneath.
		if(!SplashScreenActivity.sharedPreference.contains("is_register_karaoke_show"))
		{
			Intent intentRegister = new Intent(this,SignupActivity.class);
			intentRegister.putExtra("stringSingUpTitleText","Register now to save and replay the songs again at a later stage" +
					"\nIf you exit the app without registering, you will lose all recorded song/s");
			startActivity(intentRegister);	
		}
		// Must be created before initializeLayout, which applies it to the empty-state text.
		customFontDialog = Typeface.createFromAsset(getAssets(),
				"Benguiat_Frisky_ATT.ttf");
		// Any exception in this block is printed and the screen keeps whatever was set up so far,
		// e.g. a failing database read leaves the list without an adapter and the empty-state
		// frame at its layout default.
		try {
			initializeLayout();
			easyTracker = EasyTracker.getInstance(this);
			String eventMessage = getResources().getString(R.string.karaoke_gallery);
			easyTracker.send(MapBuilder
				    .createEvent("click",              // Event category (required)
				                 eventMessage ,  // Event action (required)
				                 "home",                        // Event label
				                 null)            // Event value
				    .build());
			logger = AppEventsLogger.newLogger(BNBMusicalKaraoke_Gallery_Android.this);
			logger.logEvent("BNBMusicalKaraoke_Gallery - Android");
			database = new MySQLiteHelper(
					BNBMusicalKaraoke_Gallery_Android.this);

			karaokeGalleryData = database.getAllImages();

			// With zero rows no adapter is set and the empty-state frame is shown; otherwise that
			// frame is made INVISIBLE, which still keeps its space in the layout.
			if (karaokeGalleryData.size() > 0) {
				karaokegalleryAdapter = new KaraokeGalleryAdapter(
						BNBMusicalKaraoke_Gallery_Android.this,
						karaokeGalleryData);

				galleryListView.setAdapter(karaokegalleryAdapter);
				
				galleryListView.setScrollingCacheEnabled(false);
				there_novideoFramelayout.setVisibility(View.INVISIBLE);
			} else {
				there_novideoFramelayout.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the header, list, buttons and empty-state views and registers this activity as the
	 * click listener of the three buttons, which onClick tells apart by view id.
	 */
	private void initializeLayout() {

		home_imageview = (ImageView) findViewById(R.id.homeImage);
		back_imageview = (ImageView) findViewById(R.id.backImage);
		menu_imageview = (ImageView) findViewById(R.id.menuImage);
		header_imageview = (ImageView) findViewById(R.id.galleryImageHeader);
		galleryListView = (ListView) findViewById(R.id.gallery_listview);

		header_imageview.setImageResource(R.drawable.karaoke_text_image);

		there_novideoFramelayout = (FrameLayout) findViewById(R.id.therenovideoFramelayout);
		therenoVideoTextview = (TextView) findViewById(R.id.therenoVideoTextview);

		therenoVideoTextview.setTypeface(customFontDialog);
		home_imageview.setOnClickListener(this);
		back_imageview.setOnClickListener(this);
		menu_imageview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// The back button reuses onBackPressed, so both back routes lead to the same screen.
		switch (v.getId()) {
		case R.id.backImage:
			onBackPressed();
			break;

		case R.id.menuImage:

			Intent menuIntent = new Intent(
					BNBMusicalKaraoke_Gallery_Android.this,
					BNBMusicalSingAndDance_Android.class);

			startActivity(menuIntent);

			finish();

			break;
		case R.id.homeImage:
			Intent intentsinganddance = new Intent(
					BNBMusicalKaraoke_Gallery_Android.this,
					BNBMusicalHome_android.class);
			startActivity(intentsinganddance);
			finish();
			break;
		default:
			break;
		}

	}

}
