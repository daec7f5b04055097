/*
 * Shows a menu screen whose learning, karaoke and video recording images each start another
 * activity and close this one, while the home and back images both return to the home activity.
 * Creation loads the layout, sends one Google Analytics click event and one Facebook app event,
 * then looks up the images and wires their listeners. The analytics tracker is started and stopped
 * with the activity's visible lifetime.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.SyviVex.karaoke.BNBMusicalKaraoke_Android;
import com.SyviVex.videorecording.VideoRecordingActivity;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class BNBMusicalSingAndDance_Android extends Activity implements
		View.OnClickListener {
	ImageView letsLearn_imageview;
	ImageView karaoke_imageview;
	ImageView videorecording_imageview;
	ImageView home_imageview;
	ImageView back_imageview;
	ImageView menu_imageview;
	ImageView vertical_image;

	private EasyTracker easyTracker = null;
	AppEventsLogger logger;

	/**
	 * Starts the home activity and finishes this one, so the menu is removed from the back stack
	 * instead of being revealed again; the home and back images both route here too.
	 */
	public void onBackPressed() {

		Intent intentMain = new Intent(getApplicationContext(),
				BNBMusicalHome_android.class);
		startActivity(intentMain);
		finish();

	}

	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop so the analytics session covers only the time the
		// screen is visible.
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed and swallowed, so a failed lookup in initLayout
		// leaves the screen shown but with some images not clickable.
		try {
			setContentView(R.layout.singanddance_layout);

			easyTracker = EasyTracker.getInstance(this);
			String eventMessage = getResources().getString(R.string.menu);
			easyTracker.send(MapBuilder.createEvent("click", // Event category
																// (required)
					eventMessage, // Event action (required)
					"home", // Event label
					null) // Event value
					.build());

			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalSingAndDance - Android");

			initLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initLayout() {
		letsLearn_imageview = (ImageView) findViewById(R.id.letslearnIMG);
		karaoke_imageview = (ImageView) findViewById(R.id.karaoakeIMG);
		videorecording_imageview = (ImageView) findViewById(R.id.videorecordingIMG);
		home_imageview = (ImageView) findViewById(R.id.homeImage);
		back_imageview = (ImageView) findViewById(R.id.backImage);
		menu_imageview = (ImageView) findViewById(R.id.menuImage);
		vertical_image = (ImageView) findViewById(R.id.verticalImage);

		// INVISIBLE rather than GONE keeps the shared header's spacing while hiding these two
		// images.
		menu_imageview.setVisibility(View.INVISIBLE);
		vertical_image.setVisibility(View.INVISIBLE);


		letsLearn_imageview.setOnClickListener(this);
		home_imageview.setOnClickListener(this);
		karaoke_imageview.setOnClickListener(this);
		videorecording_imageview.setOnClickListener(this);
		back_imageview.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each navigation case finishes this activity after starting the next one, so leaving that
		// screen does not return here through the back stack.
		case R.id.letslearnIMG:

			Intent intentLetslearn = new Intent(this,
					BNBMusicalLetsLearn_Android.class);
			startActivity(intentLetslearn);
			finish();
			break;

		case R.id.karaoakeIMG:
			Intent intentKaraoke = new Intent(this,
					BNBMusicalKaraoke_Android.class);
			startActivity(intentKaraoke);
			finish();
			break;
		case R.id.videorecordingIMG:
			Intent intentVideorecord = new Intent(this,
					VideoRecordingActivity.class);
			startActivity(intentVideorecord);
			finish();
			break;
		case R.id.homeImage:
			onBackPressed();
			break;
		case R.id.backImage:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
