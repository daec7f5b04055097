/*
 * Lists karaoke songs read from a local SQLite helper and lets the user download, unpack and then
 * open each one. A tap on a row that is not yet downloaded, or on its download icon, starts
 * DownloadZipAsyncTask, which copies the song's zip into the cache directory; on success its
 * onPostExecute chains UnzippAsyncTask, which unpacks into the files directory, marks the row
 * downloaded in the database and the list, then deletes the zip. DOWNLOAD_POS, STORAGE_PATH and
 * the static downloading_karaoke flag and progress dialog are shared between the adapter's click
 * handlers, both tasks and the pause/resume callbacks. Opening a downloaded song or the gallery
 * first goes through a runtime-permission check held by a BNBMusicalHome_android instance.
 */
package com.SyviVex.karaoke;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.BNBMusicalSingAndDance_Android;
import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.CommonUtilities;
import com.SyviVex.extra.RestJsonClient;
import com.SyviVex.extra.ZipManager;
import com.SyviVex.model.DownloadModelItem;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class BNBMusicalKaraoke_Android extends Activity implements OnClickListener
{

	/**
	 * Shows one row per DownloadModelItem in karaokeListData, through karaokeListAdapter.
	 */
	ListView						karaokeListview						;
	ImageView						back_imageview,home_imageview,gallery_imageview,headerTextImage;
	KaraokeListAdapter				karaokeListAdapter					;
	/**
	 * Static so that onPause, onResume and both AsyncTasks all reach the one dialog showing
	 * download progress; it is replaced each time a download starts or the activity resumes
	 * mid-download.
	 */
	public static ProgressDialog	progressdialog_karaoke				;
	/**
	 * Index of the row being downloaded or opened; the download task reads it for the zip path and
	 * the unzip task reads it again to mark the row, so it must still name that row when unzipping
	 * ends.
	 */
	int								DOWNLOAD_POS						=	0;
	/**
	 * True from the download click until the unzip ends or the download fails; the lifecycle
	 * callbacks use it to decide whether a progress dialog must be shown or dismissed.
	 */
	public static boolean 			downloading_karaoke 				= 	false;
	public static boolean 			addShown 							= 	false;
	String 							zip_url,STORAGE_PATH,directory_name	;
	MySQLiteHelper 					database							;
	AppEventsLogger 				logger								;
	String website_url;
	private EasyTracker easyTracker = null;
	/**
	 * Used only for its permission helpers and constants, never started as an activity.
	 */
	BNBMusicalHome_android objectBNBMusicalHome_android=new BNBMusicalHome_android();
	/**
	 * Replaced in onCreate by the database rows; the adapter holds this same list, so changes made
	 * to its items show after notifyDataSetChanged.
	 */
	ArrayList<DownloadModelItem>	karaokeListData						=	new ArrayList<DownloadModelItem>	();
	
	
	/**
	 * The dialog is dismissed in onPause, so a new one is built here to keep a running download
	 * blocking input after the activity returns.
	 */
	@Override
	protected void onResume()
	{
		if(downloading_karaoke==true)
		{
			progressdialog_karaoke=new ProgressDialog(BNBMusicalKaraoke_Android.this);
	    	progressdialog_karaoke.setMessage("Downloading... Please Wait.");
	    	progressdialog_karaoke.show();
	    	progressdialog_karaoke.setCancelable(false);
		}
		super.onResume();
	}
	
	/**
	 * Dismisses the dialog so it does not outlive the window while paused; onResume rebuilds it if
	 * the flag is still set.
	 */
	@Override
	protected void onPause()
	{
		if(downloading_karaoke==true)
		{
			progressdialog_karaoke.dismiss();
		}
		super.onPause();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();

		// Report the activity start to Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Back always goes to the sing-and-dance screen and finishes this one, rather than popping the
	 * back stack.
	 */
	@Override
	public void onBackPressed()
	{

		Intent backIntent=new Intent(getApplicationContext(), BNBMusicalSingAndDance_Android.class);
		startActivity(backIntent);
		finish();
		
	}

	/**
	 * Any exception while building the screen is printed and swallowed, so a failure here can
	 * leave an empty list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.common_layout);

			initializeLayout();

			easyTracker = EasyTracker.getInstance(this);
			String getCustomDimen_karaoke = getResources().getString(R.string.karaoke);
			easyTracker.send(MapBuilder.createEvent("click",     // Event category (required)
					getCustomDimen_karaoke,  // Event action (required)
					"home",          // Event label
					null)            // Event value
					.build());

			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalKaraoke - Android");

			database=new MySQLiteHelper(this);
			// Every download row stored in the database becomes one list entry, in the order the
			// helper returns them.
			karaokeListData=database.getAllDownload();
			karaokeListAdapter = new KaraokeListAdapter(BNBMusicalKaraoke_Android.this, karaokeListData);
			karaokeListview.setAdapter(karaokeListAdapter);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	/**
	 * Must run after setContentView, since all views are looked up in common_layout; the header
	 * image is swapped to the karaoke title.
	 */
	private void initializeLayout() 
	{
		karaokeListview				=	(ListView)findViewById(R.id.common_listview);
		back_imageview				=	(ImageView)findViewById(R.id.backImage);
		home_imageview				=	(ImageView)findViewById(R.id.homeImage);
		gallery_imageview			=	(ImageView)findViewById(R.id.galleryImage);
		headerTextImage				=	(ImageView)findViewById(R.id.commonHeaderImage);
		headerTextImage.setImageResource(R.drawable.karaoke_text_image);
		back_imageview				.	setOnClickListener(this);
		home_imageview				.	setOnClickListener(this);
		gallery_imageview			.	setOnClickListener(this);
	}

	/**
	 * Handles the three header icons registered in initializeLayout; home and gallery finish this
	 * activity after starting the next one.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backImage:
			onBackPressed();
			break;
		case R.id.homeImage:
		{
			Intent intentsinganddance = new Intent (getApplicationContext(), BNBMusicalHome_android.class);
			startActivity(intentsinganddance);
			finish();
		}
		break;
		case R.id.galleryImage:
		{
			// Parsed as (check && SDK >= M) || SDK < M, so below Android M the gallery opens
			// whatever the check returns, and on M and later it opens only when the check
			// succeeds.
			if(objectBNBMusicalHome_android.checkRuntimePermission(this)&& Build.VERSION.SDK_INT >=Build.VERSION_CODES.M  || Build.VERSION.SDK_INT <Build.VERSION_CODES.M)
			{
				Intent intentKaraoke = new Intent (getApplicationContext(), BNBMusicalKaraoke_Gallery_Android.class);
				startActivity(intentKaraoke);
				finish();
			}
			else
			{
				// Request code RUNTIME_REQUEST_CODE; the result arrives in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
			}
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * Shared result handler for the permission requests made from the gallery icon and from list
	 * rows.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) 
	{
		objectBNBMusicalHome_android.checkPermissionAccess(grantResults);
		// pendingpermissions is read only after checkPermissionAccess has seen these results. The
		// request code RUNTIME_REQUEST_CODE is not checked.
		if (grantResults.length > 0 && objectBNBMusicalHome_android.pendingpermissions == true)
		{
			// On M and later, if the system would still show a rationale for any of camera, audio
			// or storage, the user is asked again through an OK/Cancel dialog.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.shouldShowRequestPermissionRationale(this,	Manifest.permission.CAMERA) ||
					ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) ||
					ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
			{
				showMessageOKCancel("Kindly allow access to all the permissions to continue.", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						{
							requestPermissions(objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
						}
					}
				});
			}
			else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,	Manifest.permission.CAMERA) ||
					!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) ||
					!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				// Reached when no rationale would be shown for at least one permission, which on M
				// and later means the user chose not to be asked again; OK opens this app's system
				// settings page.
				objectBNBMusicalHome_android.permissionRequestDailogMessage(BNBMusicalKaraoke_Android.this, "This application cannot run because it does not have all the permissions required for audio/video recording. Please enable the permissions, in App info.", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						{
							Intent intentAppInfo=new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intentAppInfo.setData(Uri.parse("package:" + getPackageName()));
							startActivity(intentAppInfo);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Cancel only closes the dialog; the dialog cannot be dismissed by back or outside touches
	 * because it is not cancelable.
	 */
	public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
	{
		new AlertDialog.Builder(BNBMusicalKaraoke_Android.this)
		.setMessage(message)
		.setPositiveButton("OK", okListener)
		.setNegativeButton("Cancel", null)
		.setCancelable(false)
		.create()
		.show();
	}
	
	/*Download thread for zip file and unzip it*/
	class DownloadZipAsyncTask extends AsyncTask<String, String, String>
	{

		/**
		 * Runs on the UI thread before the download, so the blocking dialog and the flag are set
		 * before any bytes are fetched.
		 */
		@Override
		protected void onPreExecute()
		{
			BNBMusicalKaraoke_Android.progressdialog_karaoke=new ProgressDialog(BNBMusicalKaraoke_Android.this);
			BNBMusicalKaraoke_Android.progressdialog_karaoke.setMessage("Downloading... Please Wait ");
			BNBMusicalKaraoke_Android.progressdialog_karaoke.show();
			BNBMusicalKaraoke_Android.progressdialog_karaoke.setCancelable(false);
			downloading_karaoke = true;
		}

		/**
		 * params[0] is the URL that is fetched; the row's zip path is read again here only to cut
		 * the directory name out of it.
		 */
		@Override
		protected String doInBackground(String... params)
		{

			// Reads DOWNLOAD_POS from a background thread, so it uses whatever row was last tapped
			// when this line runs.
			zip_url=karaokeListData.get(DOWNLOAD_POS).getZipPath();
			int count;
			try
			{
				URL url = new URL(params[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// The reported length is the divisor for the percentage below; a server that sends
				// no length leaves this without a usable total.
				int lenghtOfFile = conexion.getContentLength();

				InputStream input = new BufferedInputStream(url.openStream());

				//storing directory name, taken from the zip file name

				directory_name=zip_url.substring(zip_url.lastIndexOf("/")+1, zip_url.lastIndexOf("."));

				//creating path for storing the zip file
				STORAGE_PATH=BNBMusicalKaraoke_Android.this.getCacheDir()+"/directory_name";
				// Every download is written to one fixed file name in the cache directory, so each
				// new zip overwrites the previous one; the unzip task reads this same
				// STORAGE_PATH.
				OutputStream output = new FileOutputStream(STORAGE_PATH);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1)
				{
					total += count;
					// Percentage of bytes read so far: with a length of 2048, after 512 bytes this
					// sends 512*100/2048 = 25.
					publishProgress(""+(int)((total*100)/lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			}
			catch(Exception e)
			{
				return e.toString();
			}
			// null means the zip was stored; a failure returns its message above, and onPostExecute
			// then starts no unzip.
			return null;
		}

		/**
		 * Runs on the UI thread with each value from publishProgress and shows it in the shared
		 * dialog's text.
		 */
		protected void onProgressUpdate(String... progress)
		{
			// setting progress percentage
			BNBMusicalKaraoke_Android.progressdialog_karaoke.setMessage("Downloading... Please Wait "+Integer.parseInt(progress[0]) + "%");
			System.out.println("downloading "+Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String error)
		{
			// A failed download closes the dialog and leaves the row not downloaded, so it can be
			// tapped again.
			if (error != null)
			{
				BNBMusicalKaraoke_Android.progressdialog_karaoke.cancel();
				downloading_karaoke = false;
				return;
			}
			new UnzippAsyncTask().execute("");
		}

	}
	
	/*Unzipping thread*/
	class UnzippAsyncTask extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			System.out.println("unzipping file ");
		}

		/**
		 * Unpacks the zip stored at STORAGE_PATH into the app's files directory, where getView
		 * later looks up row images by file name.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			File dir = BNBMusicalKaraoke_Android.this.getFilesDir();

			ZipManager unzipManager = new ZipManager();  
			unzipManager.unzip(STORAGE_PATH,dir.getAbsolutePath()+"/");  // unzip the zip file

			return null;
		}

		protected void onProgressUpdate(String... progress)
		{
			// setting progress percentage
			BNBMusicalKaraoke_Android.progressdialog_karaoke.setMessage("Unzipping... Please Wait "+Integer.parseInt(progress[0]) + "%");  
			System.out.println("Unzipping "+Integer.parseInt(progress[0]));
		}

		/**
		 * Runs only after a successful download, since the download task starts this one only when
		 * it returned null.
		 */
		@Override
		protected void onPostExecute(String unused)
		{
			BNBMusicalKaraoke_Android.progressdialog_karaoke.cancel();
			downloading_karaoke = false;
			// The database and the in-memory item are both set to downloaded, so the row hides its
			// download icon on refresh and opens the song on the next tap.
			database.UpdateDownload(karaokeListData.get(DOWNLOAD_POS).getId());
			karaokeListData.get(DOWNLOAD_POS).setDownload("1");
			karaokeListAdapter.notifyDataSetChanged();
			//delete the zip file after unzipping completed
			File folder_tmp=new File(STORAGE_PATH);
			// STORAGE_PATH names the zip file, so the else branch normally runs; the directory
			// branch empties a directory at that path without removing the directory itself.
			if(folder_tmp.isDirectory())
			{
				System.out.println("deleted 1");
				String[] children = folder_tmp.list();
				for (int i = 0; i < children.length; i++) 
				{
					new File(folder_tmp, children[i]).delete();
				}
			}
			else
			{
				folder_tmp.delete();
				System.out.println("deleted 2");
			}
		}
	}

	/******************************************************************************************************************/

	/*List adapter class for karaoke*/
	public class KaraokeListAdapter extends BaseAdapter
	{
		/**
		 * Binds the shared karaokeListData to rows and owns the click handling that starts
		 * downloads or opens a song.
		 */
		private LayoutInflater			inflater		=	null							;
		private ArrayList<DownloadModelItem> 		data		;
		Typeface 						custom_font									;
		public static final int			DIALOG_DOWNLOAD_PROGRESS		=	0						;
		private ProgressDialog 			mProgressDialog											;
		public Context 					context,mContext									;
		private String 					directory_name,STORAGE_PATH,source_path,destination_path,title,website_url		;
		File 							cacheDir																		;
		MySQLiteHelper 					database						;

		/**
		 * Keeps the given list itself, not a copy, so the activity's updates to items and
		 * notifyDataSetChanged reach this adapter.
		 */
		public KaraokeListAdapter(Context context, ArrayList<DownloadModelItem> data)
		{
			this.context	=	context																					;
			mContext		=	context																					;
			this.data		=	data																					;
			inflater		=	(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)				;
			database = new MySQLiteHelper(context);
			// Loads the custom font once per adapter; the asset must exist or createFromAsset
			// throws.
			custom_font=Typeface.createFromAsset(context.getAssets(),"Benguiat_Frisky_ATT.ttf");
		}

		@Override
		public int getCount() 
		{
			return data.size();
		}

		/**
		 * Returns the position, not the item; callers must read from data themselves.
		 */
		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder tag, and re-sets both click listeners on
		 * every bind so they capture this row's position rather than a stale one.
		 */
		@Override
		public View getView(final int position, View convertView,ViewGroup parent)
		{
			ViewHolder				viewholder											;
			if(convertView	==	null)
			{
				convertView			=	inflater.inflate(R.layout.itemview_letslearn,null)	;
				viewholder			=	new ViewHolder										();
				viewholder.videoTitleTextview	=	(TextView)convertView.findViewById(R.id.letsLearnNameTV)			;
				viewholder.videoImageview		=	(ImageView)convertView.findViewById(R.id.letslearnItemImageView)	;
				viewholder.downloadimageview	=	(ImageView)convertView.findViewById(R.id.download_imageview)	;
				convertView.setTag(viewholder);
			}



			else
				viewholder	=(ViewHolder)convertView.getTag();
			
			viewholder.videoTitleTextview.setTypeface(custom_font);
			viewholder.videoTitleTextview.setText(data.get(position).getSongName());

			// A download flag of "1" hides the download icon; any other value shows it.
			if(data.get(position).getDownload().equals("1"))
			{
				viewholder.downloadimageview.setVisibility(View.INVISIBLE);
			}
			else
			{
				viewholder.downloadimageview.setVisibility(View.VISIBLE);
			}
			
			// Ids "0", "1" and "2" use bundled drawable icons; every other row loads its picture
			// from the files directory, which exists only after its zip has been unpacked.
			if (data.get(position).getId().equals("0")) 
			{
				viewholder.videoImageview.setImageResource(R.drawable.ice_house_icon);
			}
			else if (data.get(position).getId().equals("1")) 
			{
				viewholder.videoImageview.setImageResource(R.drawable.food_store_icon);
			}
			else if (data.get(position).getId().equals("2")) 
			{
				viewholder.videoImageview.setImageResource(R.drawable.ben_the_clown_icon);
			}
			else
			{
				File dir = context.getFilesDir();
				Uri imageUri=Uri.parse(dir.getAbsolutePath()+"/"+data.get(position).getImage());
				viewholder.videoImageview.setImageURI(imageUri);
			}
			// Starts a download straight away, without the confirmation dialog, after checking the
			// network.
			viewholder.downloadimageview.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					Log.i("DOWNLOAD", "url"+data.get(position).getZipPath());
					// Stored before the task starts because both tasks read DOWNLOAD_POS rather
					// than taking the position as an argument.
					DOWNLOAD_POS=position;
					cacheDir=context.getCacheDir();

					boolean checkInternetConnection=RestJsonClient.isNetworkAvailable1(context);

					if(!checkInternetConnection)
					{
						//everything goes in here if there is no internet connection
						CommonUtilities.showDialogForInternet(context);
					}
					else
					{
						downloading_karaoke=true;
						new DownloadZipAsyncTask().execute(data.get(DOWNLOAD_POS).getZipPath());
					}
				}
			});
			// A tap on the row itself asks to download when the song is not yet stored, or opens
			// it when it is.
			convertView.setOnClickListener(new OnClickListener() 
			{

				@Override
				public void onClick(View v)
				{
					// Same precedence as the gallery check: below Android M the row proceeds
					// whatever the permission check returns.
					if(objectBNBMusicalHome_android.checkRuntimePermission(BNBMusicalKaraoke_Android.this)&& Build.VERSION.SDK_INT >=Build.VERSION_CODES.M  || Build.VERSION.SDK_INT <Build.VERSION_CODES.M)
					{
					
					DOWNLOAD_POS=position;
					// Only "0" offers the download dialog; any other flag value falls through to
					// opening the song.
					if(data.get(position).getDownload().equals("0"))
					{
						showCustomeDialog(DOWNLOAD_POS);
					}
					else
					{
						// Resets the static flag before the capture screen starts; the song's
						// stored paths are passed as extras and image_path is sent empty.
						addShown=false;
						Intent playvideoIntent = new Intent(context, CaptureImageActivity.class);
						playvideoIntent.putExtra("id", data.get(position).getId());
						playvideoIntent.putExtra("title", data.get(position).getSongName());
						playvideoIntent.putExtra("instructor", data.get(position).getInstructorVideoPath());
						playvideoIntent.putExtra("instructor_step", data.get(position).getInstructorVideoStepwisePath());
						playvideoIntent.putExtra("kids_video", data.get(position).getKidsVideo());
						playvideoIntent.putExtra("audio", data.get(position).getKaraokeAudio());
						playvideoIntent.putExtra("video_book", data.get(position).getVideoBook());
						playvideoIntent.putExtra("video_bookname", data.get(position).getVideoBookName());
						playvideoIntent.putExtra("isdownload", data.get(position).getDownload());
						playvideoIntent.putExtra("image_path","");
						context.startActivity(playvideoIntent);
						((Activity)context).finish();
					}
					}
					else
					{
						ActivityCompat.requestPermissions(BNBMusicalKaraoke_Android.this, objectBNBMusicalHome_android.totalPermissions, BNBMusicalHome_android.RUNTIME_REQUEST_CODE);
					}
				}
			});
			return convertView;
		}
		class ViewHolder
		{
			TextView	videoTitleTextview		;
			ImageView	videoImageview			;
			ImageView	downloadimageview		;

		}
		/**
		 * The position argument is not read; the OK handler uses DOWNLOAD_POS, which the row click
		 * set just before calling this.
		 */
		private void showCustomeDialog(int position)
		{
			
			Typeface custom_font = Typeface.createFromAsset(context.getAssets(),"Benguiat_Frisky_ATT.ttf");

			final Dialog dialog = new Dialog(context);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View v = inflater.inflate(R.layout.custom_dialog_for_download,null,false);

			dialog.setCanceledOnTouchOutside(true);

			dialog.setContentView(v);

			// A transparent background lets the custom layout draw its own frame instead of the
			// default dialog window.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

			//** TO SET DIALOG'S ITEM's TEXT AND LISTENERS
			TextView ok_TV = (TextView) dialog.findViewById(R.id.yes);
			TextView cancel_TV = (TextView) dialog.findViewById(R.id.cancel);
			LinearLayout ok_layout = (LinearLayout) dialog.findViewById(R.id.yes_layout);
			LinearLayout cancel_layout = (LinearLayout) dialog.findViewById(R.id.no_layout);
			TextView textview_title=(TextView) dialog.findViewById(R.id.txt_dialog_title);
			TextView textview_message=(TextView) dialog.findViewById(R.id.messageTv);

			ok_TV.setTypeface(custom_font);
			cancel_TV.setTypeface(custom_font);
			textview_title.setTypeface(custom_font);
			textview_message.setTypeface(custom_font);
			// OK checks the network first; without it the dialog closes and an internet warning is
			// shown, otherwise the download starts and the dialog closes.
			ok_layout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				

					cacheDir=context.getCacheDir();
					boolean checkInternetConnection=RestJsonClient.isNetworkAvailable1(context);
					
					if(!checkInternetConnection)
					{
						dialog.dismiss();
						//everything goes in here if there is no internet connection
						CommonUtilities.showDialogForInternet(context);
					}
					else
					{
						downloading_karaoke=true;
						new DownloadZipAsyncTask().execute(data.get(DOWNLOAD_POS).getZipPath());
					    dialog.dismiss();
					}
				}

			});
			// Cancel just closes the dialog and leaves the row undownloaded.
			cancel_layout.setOnClickListener(new OnClickListener() 
			{

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}

	}	
}
