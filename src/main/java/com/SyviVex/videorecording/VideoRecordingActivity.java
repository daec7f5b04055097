/*
 * Shows a list of downloaded items read from a SQLite helper and lets the user go back, go home or
 * open the video-record gallery. onCreate logs analytics events, loads the database rows into an
 * adapter and wires three image buttons to onClick. The gallery button first checks runtime
 * permissions through a helper instance of the home activity. Permission results come back through
 * onRequestPermissionsResult, which either asks again behind a dialog or sends the user to the
 * app's settings page. The public static downloading_video flag decides whether onResume shows,
 * and onPause dismisses, the shared static progress dialog.
 */
package com.SyviVex.videorecording;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.adapter.VideoRecordingListAdapter;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.TransparentProgressDialog;
import com.SyviVex.model.DownloadModelItem;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

public class VideoRecordingActivity extends Activity implements View.OnClickListener {
	
	private EasyTracker easyTracker = null;
	
	ImageView backIMG,homeIMG,galleryIMG,headerTextImage;

	MySQLiteHelper database;

	ArrayList<DownloadModelItem> data = new ArrayList<DownloadModelItem>();
	
	VideoRecordingListAdapter adapter;

	ListView letsList;
	
	AppEventsLogger logger;
	
	/**
	 * Being static, this flag is shared across instances; while it is true, onResume creates and
	 * shows progressdialog_video and onPause dismisses it.
	 */
	public static boolean downloading_video=false;
	public static TransparentProgressDialog progressdialog_video;

	/**
	 * Created with new, this instance is used here only to reach permission checks, the permission
	 * list and the pendingpermissions flag.
	 */
	BNBMusicalHome_android objectBNBMusicalHome_android = new BNBMusicalHome_android();
	
	
	@Override
	public void onBackPressed() {
		// Back always opens the sing-and-dance screen explicitly, and finish removes this screen
		// so it does not stay beneath.
		Intent backIntent = new Intent(getApplicationContext(),BNBMusicalSingAndDance_Android.class);
		startActivity(backIntent);
		finish();		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception during setup is only printed, so a failure part way leaves the screen
		// partly wired; for example, if the adapter step throws, no click listeners are set.
		try{
		setContentView(R.layout.common_layout);
		
		easyTracker = EasyTracker.getInstance(VideoRecordingActivity.this);
	
		String eventMessage=getResources().getString(R.string.video_record);
		
		easyTracker.send(MapBuilder.createEvent("click", eventMessage, "home", null).build());

		logger = AppEventsLogger.newLogger(this);
		
		logger.logEvent("BNBMusicalVideoRecord - Android");
		
		database = new MySQLiteHelper(this);
		
		// Replaces the empty list built at field initialisation; the adapter below receives this
		// database list.
		data = database.getAllDownload();

		letsList = (ListView) findViewById(R.id.common_listview);

		backIMG = (ImageView) findViewById(R.id.backImage);

		homeIMG = (ImageView) findViewById(R.id.homeImage);

		galleryIMG = (ImageView) findViewById(R.id.galleryImage);
		
		headerTextImage = (ImageView) findViewById(R.id.commonHeaderImage);

		headerTextImage.setImageResource(R.drawable.video_recording_text_image);
		
		adapter = new VideoRecordingListAdapter(VideoRecordingActivity.this, data);

		letsList.setAdapter(adapter);

		backIMG.setOnClickListener(this);

		homeIMG.setOnClickListener(this);

		galleryIMG.setOnClickListener(this);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The on-screen back image takes the same route as the hardware back key.
		case R.id.backImage:
			onBackPressed();
			break;

		case R.id.homeImage:
			Intent intentsinganddance = new Intent(VideoRecordingActivity.this,
					BNBMusicalHome_android.class);
			startActivity(intentsinganddance);
			finish();
			break;
			
		case R.id.galleryImage:
			// Below API 23 the gallery opens directly. From API 23 it opens only if
			// checkRuntimePermission returns true; otherwise totalPermissions are requested with
			// code RUNTIME_REQUEST_CODE, and the result arrives in onRequestPermissionsResult.
			if ((objectBNBMusicalHome_android.checkRuntimePermission(VideoRecordingActivity.this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				
				Intent intentKaraoke = new Intent(VideoRecordingActivity.this,
						BNBMusicalVideoRecord_Gallery_Android.class);
				startActivity(intentKaraoke);
				finish();
				
			} else {
				
				// The result arrives in onRequestPermissionsResult; the gallery is not opened
				// there after a grant, so the user must tap again.
				ActivityCompat.requestPermissions(VideoRecordingActivity.this, objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
			}
			
			break;	
			

		}
	}
	
	
	//PERMISSION DIALOGS
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			
			// Runs before pendingpermissions is read below. requestCode and permissions are not
			// checked, so any permission result reaches this logic; an empty grantResults skips
			// both dialogs.
			objectBNBMusicalHome_android.checkPermissionAccess(grantResults);

			if (grantResults.length > 0) {

				if (objectBNBMusicalHome_android.pendingpermissions) {

					// If any of the four permissions may still show a rationale, an OK/Cancel
					// dialog is shown, and OK repeats the same request.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
									|| ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECORD_AUDIO)
									|| ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) 
									|| ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE))) {

						showMessageOKCancel("Kindly allow access to all the permissions to continue.",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									requestPermissions(objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
								}
							}
						});
					} else if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
							&& ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECORD_AUDIO) 
							&& ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
							&& ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE))) {

						objectBNBMusicalHome_android.permissionRequestDailogMessage(VideoRecordingActivity.this,
								"This application cannot run because it does not have all the permissions required for audio/video recording. Please enable the permissions, in App info.",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int which) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											Intent intentAppInfo = new Intent(
													Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
											// The "package:" URI with this app's package name
											// opens this app's own details page.
											intentAppInfo.setData(Uri.parse("package:"+ getPackageName()));
											startActivity(intentAppInfo);
										}
									}
								});
					}
				}
			}
		}
		
		
		/**
		 * Cancel has no listener and the dialog is not cancelable, so only its two buttons close
		 * it.
		 */
		public void showMessageOKCancel(String message,
				DialogInterface.OnClickListener okListener) {
			new AlertDialog.Builder(VideoRecordingActivity.this)
					.setMessage(message)
					.setPositiveButton("OK", okListener)
					.setNegativeButton("Cancel", null).setCancelable(false)
					.create().show();
		}
		
		
		@Override
		protected void onResume() {
			
			if(downloading_video){
			// A new dialog is built on each resume and stored in the static field, so that onPause
			// can dismiss this same instance.
			progressdialog_video = new TransparentProgressDialog(VideoRecordingActivity.this, R.drawable.spin);
			progressdialog_video.setTitle("Downloading, Please Wait....");
			progressdialog_video.show();
			}
			
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			
			if(downloading_video){
			progressdialog_video.dismiss();
			}
			super.onPause();
		}
		

}
