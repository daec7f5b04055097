/*
 * Info screen listing actions: sharing the app by email, rating it in the store app, opening web
 * pages, emailing a contact address, showing the privacy screen and opening the developer's store
 * page. onCreate logs analytics and app events, wires the click listeners through initLayout, and
 * sends any touch on the home image back to the home activity. Back press and the home image both
 * start BNBMusicalHome_android and finish this screen. This is needed because home finishes itself
 * when it opens this one.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class BNBMusicalInfo_Android extends Activity implements View.OnClickListener {

	RelativeLayout sharerelative, rateRelative, witsRelative, wvgRelative,
			benbelaRelative, moreappsRelative, contactusLayout, privacy_layout;

	ImageView homeImage;

	AppEventsLogger logger;

	private EasyTracker easyTracker = null;
	private boolean isEmailOpen = false, isMoreAppsOpen = false,
			isPlaystoreOpen = false, isContactUsOpen = false,
			isBrowserOpen = false;
	int width, windowwidth, windowheight;
	/********************************* For touch and swipe ************************************************/
	int GLOBAL_TOUCH_POSITION_X = 0, GLOBAL_TOUCH_CURRENT_POSITION_X = 0;
	float xAxis = 0, yAxis = 0, lastXAxis = 0, lastYAxis = 0;
	private boolean isinfoON = false;
	private int selectedtype = 0;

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
		// Home was finished when it opened this screen, so it has to be started again rather than
		// simply returned to.
		Intent backIntent = new Intent(this, BNBMusicalHome_android.class);
		startActivity(backIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initLayout, whose findViewById calls need the layout.
		setContentView(R.layout.info_layout);

		easyTracker = EasyTracker
				.getInstance(BNBMusicalInfo_Android.this);

		String eventMessage = getResources().getString(R.string.info);
		easyTracker.send(MapBuilder.createEvent("click", eventMessage, "home",
				null).build());
		logger = AppEventsLogger.newLogger(BNBMusicalInfo_Android.this);
		logger.logEvent("BNBMusicalInfo - Android");
		initLayout();
		// Reacts to any touch event, including the initial press, so home opens without waiting
		// for the finger to lift.
		homeImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent homeIntent = new Intent(getApplicationContext(),
						BNBMusicalHome_android.class);
				startActivity(homeIntent);
				finish();
				return false;
			}
		});
	}

	private void initLayout() {
		homeImage = (ImageView) findViewById(R.id.homeImageView);
		sharerelative = (RelativeLayout) findViewById(R.id.shareLayout);
		rateRelative = (RelativeLayout) findViewById(R.id.rateLayout);
		witsRelative = (RelativeLayout) findViewById(R.id.witslayout);
		wvgRelative = (RelativeLayout) findViewById(R.id.wvglayout);
		benbelaRelative = (RelativeLayout) findViewById(R.id.benbelalayout);
		moreappsRelative = (RelativeLayout) findViewById(R.id.moreappslayout);
		privacy_layout = (RelativeLayout) findViewById(R.id.privacylayout);
		contactusLayout = (RelativeLayout) findViewById(R.id.contactusLayout);

		sharerelative.setOnClickListener(this);
		rateRelative.setOnClickListener(this);
		witsRelative.setOnClickListener(this);
		wvgRelative.setOnClickListener(this);
		benbelaRelative.setOnClickListener(this);
		moreappsRelative.setOnClickListener(this);
		privacy_layout.setOnClickListener(this);
		contactusLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Most cases open another app through an implicit intent and leave this screen in place;
		// the privacy case finishes it.
		switch (view.getId()) {
		case R.id.homeImageView:
			Intent homeIntent = new Intent(this, BNBMusicalHome_android.class);
			startActivity(homeIntent);
			finish();

		case R.id.shareLayout:

			// ACTION_SEND with type message/rfc822 limits the chooser to email-capable apps; the
			// body ends with this app's own store link, built from getPackageName().
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			/* Fill it with Data */
			email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { " " });
			email.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Ben & Bella Karaoke Show");
			email.putExtra(
					android.content.Intent.EXTRA_TEXT,
					getResources().getString(R.string.email_content)
							+ "https://play.google.com/store/apps/details?id="
							+ getPackageName());
			/* Send it off to the Activity-Chooser */
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email, "Choose an Email client :"));

			break;

		case R.id.rateLayout:
			Log.i("rate", "rate......");
			// The market: scheme opens the store app directly; if no app handles it,
			// ActivityNotFoundException is caught and the click does nothing.
			Uri uri = Uri.parse("market://details?id="
					+ getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			}

			break;

		case R.id.witslayout:
			// ACTION_VIEW with an http URI lets the default browser open the page.
			Intent witsWebIntent = new Intent(Intent.ACTION_VIEW);
			witsWebIntent.setData(Uri.parse("http://www.app-maker.example/"));
			startActivity(witsWebIntent);
			break;

		case R.id.wvglayout:
			Intent witsWebIntent1 = new Intent(Intent.ACTION_VIEW);
			witsWebIntent1.setData(Uri.parse("http://www.partner-studio.example/"));
			startActivity(witsWebIntent1);
			
			break;

		case R.id.benbelalayout:
			Intent websiteIntent = new Intent(Intent.ACTION_VIEW);
			websiteIntent
					.setData(Uri.parse("http://www.app-maker.example/benandbella/"));
			startActivity(websiteIntent);
			break;

		case R.id.contactusLayout:
			// Unlike share, the recipient is pre-filled and no body text is added.
			Intent email1 = new Intent(android.content.Intent.ACTION_SEND);
			/* Fill it with Data */
			email1.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "contact@app-maker.example" });
			email1.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Ben & Bella Karaoke Show");
			/* Send it off to the Activity-Chooser */
			email1.setType("message/rfc822");
			startActivity(Intent.createChooser(email1, "Choose an Email client :"));

			break;

		case R.id.privacylayout:
			// This screen finishes after starting the privacy screen, so it is no longer on the
			// back stack behind it.
			Intent privacyIntent = new Intent(BNBMusicalInfo_Android.this,
					PrivacyPolicyDialog.class);
			startActivity(privacyIntent);
			finish();
			break;

		case R.id.moreappslayout:

			Intent moreAppsIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps+Studio"));
			startActivity(moreAppsIntent);
			break;
		}
	}

	/**
	 * Sets isMoreAppsOpen, then opens the in-app more-apps screen and finishes this one.
	 */
	private void startMoreApps() {
		isMoreAppsOpen = true;
		Intent moreAppsIntent = new Intent(BNBMusicalInfo_Android.this,
				BNBMusicalMoreApp_Android.class);
		startActivity(moreAppsIntent);
		finish();
	}

}
