/*
 * Home screen activity. On creation it starts push and analytics logging, begins loading an
 * interstitial ad, reads the purchase rows from the local database, and on Android 6.0+ asks once
 * per process for camera, audio and storage permissions before inflating the layout and wiring
 * five image buttons. Each button opens another screen and finishes this one, so those screens
 * must start home again to come back. Back press opens a custom exit dialog, which may be preceded
 * by the interstitial depending on one purchase row. Permission results live in static fields
 * shared across instances.
 */
package com.SyviVex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.CommonUtilities;
import com.SyviVex.extra.RestJsonClient;
import com.SyviVex.extra.WakeLocker;
import com.SyviVex.model.ModelItemsDatabase;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONObject;

public class BNBMusicalHome_android extends Activity implements View.OnClickListener {

	/**
	 * Filled from MySQLiteHelper in onCreate; showExitAlertDialog reads index 8, so the list must
	 * hold at least nine entries by the time back is pressed.
	 */
	private ArrayList<ModelItemsDatabase> inappdata = new ArrayList<ModelItemsDatabase>();

	AppEventsLogger logger;

	private EasyTracker easyTracker = null;

	Typeface custom_font;

	private boolean isTwoFingerSwipeON = false;
	private boolean ISHOMEON = false;
	/**
	 * Written on the background thread by SendDeviceRegistrationAsyncTask and returned from its
	 * doInBackground.
	 */
	public JSONObject response;

	ImageView imageViewInfo, imageViewHelp, imageViewSigandDance,
			imageViewVideoBook, imageViewBuyNow;

	AsyncTask<Void, Void, Void> mRegisterTask;
	MySQLiteHelper database;

	/**
	 * Sent as the emiNo query parameter of the registration URL; starts empty.
	 */
	String imeiNumber = "";
	// request code for Runtime Permissions
	public static final int RUNTIME_REQUEST_CODE = 1010;

	/**
	 * Hold the results of the last checkRuntimePermission call, each PERMISSION_GRANTED or
	 * PERMISSION_DENIED; being static, they outlive this instance.
	 */
	public static int result_CAMERA, result_RECORD_AUDIO,
			result_WRITE_EXTERNAL_STORAGE, result_READ_EXTERNAL_STORAGE;

	/**
	 * Because askedPermissions is static, the runtime request happens at most once per process
	 * even when the activity is recreated; checkPermissionAccess sets pendingpermissions when any
	 * requested permission was refused.
	 */
	public static boolean pendingpermissions = false, askedPermissions = false;

	public static final int CAMERA_RUNTIME_REQUEST_CODE = 1011;
	public static final int RECORD_AUDIO_RUNTIME_REQUEST_CODE = 1012;
	public static final int WRITE_EXTERNAL_STORAGE_RUNTIME_REQUEST_CODE = 1013;

	/**
	 * Passed as one batch to requestPermissions under RUNTIME_REQUEST_CODE, so a single system
	 * prompt covers all four.
	 */
	public String totalPermissions[] = {Manifest.permission.CAMERA ,Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

	/**
	 * Loaded in onCreate and shown by showInterstitial only once loading has finished.
	 */
	public InterstitialAd mInterstitial;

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

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the message extra, then acquires and immediately releases the wake lock, so
			// each broadcast only wakes the device briefly.
			intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());
			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	public void onBackPressed() {
		// Back does not finish directly; only the dialog's Yes handler calls finish.
		showExitAlertDialog();
	}

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// unregisterReceiver throws if the receiver is not registered, so GCMRegistrar goes
		// first. Catching here still lets super.onDestroy() run.
		try {
			GCMRegistrar.onDestroy(this);
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resets the static flag on GCMIntentService each time this screen pauses.
		if (GCMIntentService.RecievedMessage) {
			GCMIntentService.RecievedMessage = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Push service and app-event logging start before any layout exists.
        OneSignal.startInit(this).init();

        logger = AppEventsLogger.newLogger(this);
		logger.logEvent("BNBMusicalHome - Android");

		Log.i("ADD", "showing add 1");
		// The ad unit ID comes from a string resource, and loadAd works asynchronously, so the ad
		// may still be loading when back is pressed; showInterstitial then skips it.
		mInterstitial = new InterstitialAd(getApplicationContext());
		// Defined in res/values/strings.xml
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_bannerid));
		Log.i("ADD", "showing add 2");
		database = new MySQLiteHelper(BNBMusicalHome_android.this);
		// Read synchronously on the UI thread, replacing the empty list from the field
		// initialiser.
		inappdata = database.getAllBuyNowData();

		// Create ad request. This happens before interstitial ad is shown
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
		
		// runtime permission request
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !askedPermissions) {
			askedPermissions=true;
			if (!checkRuntimePermission(BNBMusicalHome_android.this))
			{
				// The user's answer arrives later in onRequestPermissionsResult.
				requestPermission();
			}
		}

		// The analytics event, font load, layout inflation and button wiring share one try, so an
		// exception in an earlier step skips the later ones and is only printed.
		try {
			String eventMessage = getResources().getString(R.string.home);
			easyTracker = EasyTracker.getInstance(BNBMusicalHome_android.this);
			easyTracker.send(MapBuilder.createEvent("click", eventMessage,
					"home", null).build());
			custom_font = Typeface.createFromAsset(getAssets(),
					"benguiat_frisky_att.otf");
			setContentView(R.layout.home_layout);
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when all four permissions are granted; for example, camera granted but
	 * audio denied gives false. Each result is also stored in the static fields.
	 */
	public boolean checkRuntimePermission(Context context)
	{
		result_CAMERA = ContextCompat.checkSelfPermission(context,
				Manifest.permission.CAMERA);
		result_RECORD_AUDIO = ContextCompat.checkSelfPermission(context,
				Manifest.permission.RECORD_AUDIO);
		result_WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(
				context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		result_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(
				context, Manifest.permission.READ_EXTERNAL_STORAGE);

		if ((result_CAMERA == PackageManager.PERMISSION_GRANTED)
				&& (result_RECORD_AUDIO == PackageManager.PERMISSION_GRANTED)
				&& (result_WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED)
				&& result_READ_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED)
		{
			// allowed
			return true;
		}
		else
		{
			//not allowed
			return false;
		}
	}

	public void requestPermission()
	{
		// The toast and the request fire together; the request includes permissions that are
		// already granted.
		Toast.makeText(this,"Kindly allow all the permissions access for the app to work smoothly",Toast.LENGTH_SHORT).show();

		ActivityCompat.requestPermissions(BNBMusicalHome_android.this,
				totalPermissions,RUNTIME_REQUEST_CODE);

	}

	/**
	 * Sets pendingpermissions to true if any entry is not PERMISSION_GRANTED; for example, {0, -1,
	 * 0, 0} gives true. An empty array leaves it false.
	 */
	public void checkPermissionAccess(int[] grantResults)
	{
		pendingpermissions=false;
		for (int index = 0; index < grantResults.length; index++)
		{
			if (grantResults[index] != PackageManager.PERMISSION_GRANTED)
			{
				pendingpermissions=true;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults)
	{
		// The request code is not checked, so the results of any request update
		// pendingpermissions.
		checkPermissionAccess(grantResults);
	}

	/**
	 * Not cancelable: OK runs okListener, and Cancel only closes the dialog.
	 */
	public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(BNBMusicalHome_android.this)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null)
				.setCancelable(false)
				.create()
				.show();
	}

	/**
	 * Only an OK button and not cancelable, so the dialog can close only through OK, which runs
	 * the given listener.
	 */
	public void permissionRequestDailogMessage(Context context, String
			message, DialogInterface.OnClickListener
													   permissionRequestDailogMessageOkListener) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton
				(
				"OK", permissionRequestDailogMessageOkListener).setCancelable(false).create().show();
	}

	/**
	 * Must run after setContentView, because findViewById finds nothing before a layout is set.
	 */
	private void initLayout() {
		imageViewInfo = (ImageView) findViewById(R.id.imageviewInfo_Home);
		imageViewHelp = (ImageView) findViewById(R.id.imageviewHelp_Home);
		imageViewSigandDance = (ImageView) findViewById(R.id.imageviewSinganddance_home);
		imageViewVideoBook = (ImageView) findViewById(R.id.imageviewVideobook_home);
		imageViewBuyNow = (ImageView) findViewById(R.id.imageviewBuymore_home);

		imageViewInfo.setOnClickListener(this);
		imageViewHelp.setOnClickListener(this);
		imageViewSigandDance.setOnClickListener(this);
		imageViewVideoBook.setOnClickListener(this);
		imageViewBuyNow.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Every branch starts another screen and finishes this one; the buy screen also receives
		// DOWN_POS set to 2.
		switch (view.getId()) {

		case R.id.imageviewInfo_Home:

			Intent homeIntent = new Intent(BNBMusicalHome_android.this,
					BNBMusicalInfo_Android.class);
			startActivity(homeIntent);
			finish();
			break;

		case R.id.imageviewHelp_Home:

			Intent intentHelp = new Intent(BNBMusicalHome_android.this,
					BNBMusicalHelp_Android.class);
			startActivity(intentHelp);
			finish();
			break;

		case R.id.imageviewSinganddance_home:

			Intent intentsinganddance = new Intent(BNBMusicalHome_android.this,
					BNBMusicalSingAndDance_Android.class);
			startActivity(intentsinganddance);
			finish();
			break;

		case R.id.imageviewVideobook_home:

			Intent videoBookIntent = new Intent(BNBMusicalHome_android.this,
					BNBMusicalVideoBook_Android.class);
			startActivity(videoBookIntent);
			finish(); 
			
			break;

		case R.id.imageviewBuymore_home:

			Intent buyIntent = new Intent(BNBMusicalHome_android.this,
					BNBMusicalBuyMore_Android.class);
			buyIntent.putExtra("DOWN_POS", 2);
			startActivity(buyIntent);
			finish();
			break;
		}
	}

	public void showExitAlertDialog() {
		
		
		// Index 8 must exist in inappdata. When that row's download value is "0", the interstitial
		// is shown first if it is loaded, and the exit dialog still opens afterwards.
		if (inappdata.get(8).getDownload().equals("0")) {
			showInterstitial();
		} 
		// custom dialog
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View dialogView = inflater.inflate(R.layout.custom_dialog_for_exit,
						null, false);

				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(dialogView);
				// A transparent background means only the inflated layout's own drawing shows.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				TextView dialogTitleTV = (TextView) dialog.findViewById(R.id.txt_dialog_title);
				TextView yesTV = (TextView) dialog.findViewById(R.id.yes);
				TextView noTV = (TextView) dialog.findViewById(R.id.cancel);

				LinearLayout yesLayout = (LinearLayout)dialog.findViewById(R.id.yes_layout);
				LinearLayout noLayout = (LinearLayout)dialog.findViewById(R.id.no_layout);
				
				dialogTitleTV.setText("Do you want to exit ?");
				yesTV.setText("Yes");
				noTV.setText("No");
				yesTV.setTypeface(custom_font);
				noTV.setTypeface(custom_font);
				dialogTitleTV.setTypeface(custom_font);
				
				// Yes dismisses the dialog before finishing, so the dialog is not left attached to
				// a finished activity.
				yesLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				
				noLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				

				dialog.show();

	}

	/**
	 * Does nothing if the ad has not finished loading, and no new load is requested after it is
	 * shown.
	 */
	public void showInterstitial() {
		Log.i("ADD", "showing add 4");
		if (mInterstitial.isLoaded()) {
			Log.i("ADD", "showing add 5");
			mInterstitial.show();
		}
		Log.i("ADD", "showing add 6");
	}

	/**
	 * Sends the push registration ID from CommonUtilities and imeiNumber as query parameters to a
	 * registration endpoint off the UI thread.
	 */
	class SendDeviceRegistrationAsyncTask extends
			AsyncTask<Void, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {

			JSONObject json = new JSONObject();

			// Exceptions are swallowed, and the shared response field is returned instead of the
			// local json, so a failed call returns the reply from an earlier run, or null.
			try {
				String URL_LOGIN = "http://www.app-maker.example/ftp/ben_and_bella_karokepush/android/register.php?regId="
						+ CommonUtilities.regId
						+ "&emiNo=" + imeiNumber;
				response = RestJsonClient.connect(URL_LOGIN);
				Log.i("GCM","response "+response);
			} catch (Exception e) {

			}

			return response;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
		}
	}
}
