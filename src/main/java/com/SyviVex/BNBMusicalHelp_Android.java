package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class BNBMusicalHelp_Android extends Activity implements View.OnClickListener {
	RelativeLayout helplayout;
	/**
	 * Index of the page shown, 0 to 9, starting on the first page.
	 */
	int currentImagePosition = 0;
	FrameLayout nextFramelayout, prevFramelayout, igotitFramelayout;
	Integer[] helpImagesArray = { R.drawable.help1, R.drawable.help2,
			R.drawable.help3, R.drawable.help4, R.drawable.help5,
			R.drawable.help6, R.drawable.help7, R.drawable.help8,
			R.drawable.help9, R.drawable.help10 };
	private EasyTracker easyTracker = null;
	AppEventsLogger logger;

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
		Intent backIntent = new Intent(BNBMusicalHelp_Android.this,
				BNBMusicalHome_android.class);
		// Clearing the task means back from the home screen does not return here or to earlier
		// screens.
		backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(backIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layoout);
		// Any exception in analytics setup or initLayout is only printed, so a failure before
		// initLayout leaves the arrows without listeners.
		try {
			easyTracker = EasyTracker.getInstance(this);
			String value = getResources().getString(R.string.help);
			easyTracker.send(MapBuilder.createEvent("click", value, "home",
					null).build());
			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalHelp - Android");
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLayout() {
		helplayout = (RelativeLayout) findViewById(R.id.help_relativelayout);
		nextFramelayout = (FrameLayout) findViewById(R.id.rightarrowframelayout);
		prevFramelayout = (FrameLayout) findViewById(R.id.leftarrowframelayout);
		igotitFramelayout = (FrameLayout) findViewById(R.id.igotframelayout);
		// The previous arrow starts hidden because the slideshow opens on the first page.
		prevFramelayout.setVisibility(View.INVISIBLE);
		nextFramelayout.setOnClickListener(this);
		prevFramelayout.setOnClickListener(this);
		igotitFramelayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.igotframelayout:
			onBackPressed();
			break;
		// Going back from page 1 to 0 hides the previous arrow and shows helpImagesArray[0]; an
		// index below 0 is reset to 0 before use so the array is never read out of range.
		case R.id.leftarrowframelayout:
			currentImagePosition--;
			if (currentImagePosition < 9) {
				nextFramelayout.setVisibility(View.VISIBLE);
			}
			if (currentImagePosition == 0) {
				prevFramelayout.setVisibility(View.INVISIBLE);
				nextFramelayout.setVisibility(View.VISIBLE);
			} else {
				prevFramelayout.setVisibility(View.VISIBLE);
			}
			if (currentImagePosition > 0) {
				helplayout
						.setBackgroundResource(helpImagesArray[currentImagePosition]);
			} else {
				currentImagePosition = 0;
				helplayout
						.setBackgroundResource(helpImagesArray[currentImagePosition]);
			}
			break;
		// Going forward from page 8 to 9 hides the next arrow; if the index reaches 10 it is set
		// back to 9 and the background stays unchanged.
		case R.id.rightarrowframelayout:
			currentImagePosition++;
			if (currentImagePosition > 0) {
				prevFramelayout.setVisibility(View.VISIBLE);
			}
			if (currentImagePosition == 9) {
				nextFramelayout.setVisibility(View.INVISIBLE);
			} else {
				nextFramelayout.setVisibility(View.VISIBLE);
			}
			if (currentImagePosition < 10) {
				helplayout
						.setBackgroundResource(helpImagesArray[currentImagePosition]);
			} else {
				currentImagePosition = 9;
			}
			break;
		default:
			break;
		}
	}
}
