/*
 * Shows the Lets Learn list of rows loaded from the local SQLite helper. Each row's zip can be
 * downloaded, and a row that is already downloaded opens the video player. onCreate reads every
 * row and builds a parallel boolean array from each row's download flag before giving both to the
 * list adapter. A tap stores the row in the shared DOWNLOAD_POS field, then the download task
 * copies the zip into the cache directory and chains the unzip task. When the unzip finishes, the
 * row is marked downloaded in the database and in memory. The static downloading flag and
 * progressdialog let the activity rebuild the progress dialog across pause and resume while a task
 * runs.
 */
package com.SyviVex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

public class BNBMusicalLetsLearn_Android  extends Activity implements OnClickListener{

	ListView letsLearnListView;
	LetsLearnListAdapter letsLearnListadapter;
	AppEventsLogger logger;
	ImageView back_imageview,home_imageview,gallery_imageview;
	/**
	 * Static so the tasks and the lifecycle callbacks all reach the one dialog on screen; onResume
	 * replaces it while a download is running.
	 */
	public static ProgressDialog progressdialog;
	MySQLiteHelper database;
	String zip_url,website_url,STORAGE_PATH,directory_name;
	/**
	 * Index into letslearnData of the row being downloaded. The adapter's click handlers write it
	 * and both tasks read it, so only one download position is held at a time.
	 */
	int DOWNLOAD_POS=0;
	/**
	 * Set true before a download starts and cleared when the copy fails or the unzip finishes.
	 * onResume and onPause read it to show or dismiss the dialog.
	 */
	public static boolean downloading=false;

	/**
	 * One entry per row of letslearnData, true where that row's download flag is "1".
	 */
	public boolean[] itemChecked;
	@Override
	protected void onResume() {
		// onPause dismissed the previous dialog, so a fresh one that the user cannot cancel is
		// shown while the background task still runs.
		if(downloading){
			progressdialog = new ProgressDialog(this);
			progressdialog.setMessage("Downloading... Please Wait");
			progressdialog.show(); 
			progressdialog.setCancelable(false);

		}
		super.onResume();
	}


	@Override
	protected void onPause() {
		// Dismissing here keeps the dialog from outliving the activity's window.
		if(downloading)
			progressdialog.dismiss();
		super.onPause();
	}

	/**
	 * Enabling the google analytics.
	 */
	private EasyTracker easyTracker = null;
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
		// Back always opens the sing-and-dance screen and finishes this one, rather than popping
		// the back stack.
		Intent backIntent = new Intent(BNBMusicalLetsLearn_Android.this,BNBMusicalSingAndDance_Android.class);
		startActivity(backIntent);	
		finish();

	}
	/**
	 * A List View with all Lets Learn video and a download button
	 */	
	ArrayList<DownloadModelItem> letslearnData = new ArrayList<DownloadModelItem>();

	/**
	 * On Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Any exception during setup is only printed, which can leave the screen partly
		// initialised.
		try{
			setContentView(R.layout.common_layout);
			initLayout();
			/**  easy Tracker for google */
			easyTracker = EasyTracker.getInstance(this);    
			String eventMessage=getResources().getString(R.string.lets_learn);
			easyTracker.send(MapBuilder.createEvent("click",     // Event category
					eventMessage,  // Event action
					"home",   // Event label
					null)            // Event value
					.build()
					);
			/** facebook logger */
			logger=AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalLetsLearnSNG - Android");

			database=new MySQLiteHelper(BNBMusicalLetsLearn_Android.this);
			// Replaces the empty initial list with every download row from the database.
			letslearnData = database.getAllDownload();

			itemChecked =new boolean[letslearnData.size()];
			for(int i=0;i< letslearnData.size();i++){

				// Download flags are strings. "1" gives true, and any other value, such as "0",
				// gives false.
				if(letslearnData.get(i).getDownload().equals("1")){
					itemChecked[i]=true;
				}else{
					itemChecked[i]=false;
				}
			}

			/** list view adapter */
			letsLearnListadapter = new LetsLearnListAdapter(this, letslearnData,itemChecked);
			letsLearnListView.setAdapter(letsLearnListadapter);
			letsLearnListView.setScrollingCacheEnabled(false);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Initialize the header layout view components 
	 */
	private void initLayout() {
		/** initialize List view */
		letsLearnListView=(ListView) findViewById(R.id.common_listview);
		/** initialize header view */
		back_imageview=(ImageView) findViewById(R.id.backImage);
		home_imageview=(ImageView) findViewById(R.id.homeImage);
		gallery_imageview=(ImageView) findViewById(R.id.galleryImage);
		// INVISIBLE keeps the hidden gallery button's space, so the header layout does not shift.
		gallery_imageview.setVisibility(View.INVISIBLE);
		back_imageview.setOnClickListener(this);
		home_imageview.setOnClickListener(this);

	}
	/**
	 * On Click event for header layout toolbar buttons button
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header back button behaves exactly like the hardware back key.
		case R.id.backImage:
			onBackPressed();
			break;
		case R.id.homeImage:
			Intent homeIntent = new Intent(BNBMusicalLetsLearn_Android.this,BNBMusicalHome_android.class);
			startActivity(homeIntent);	
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * Copies the URL given as the first argument into a file in the cache directory and reports
	 * whole-number percentages. Errors are caught inside and returned, so onPostExecute always
	 * runs; it starts the unzip only when the copy succeeded.
	 */
	class DownloadZipAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the copy starts, so a pause during the download always
			// has a dialog to dismiss.
			progressdialog = new ProgressDialog(BNBMusicalLetsLearn_Android.this);
			progressdialog.setMessage("Downloading... Please Wait ");
			progressdialog.show(); 
			progressdialog.setCancelable(false);
			downloading=true;
		}
		@Override
		protected String doInBackground(String... aurl) {
			int count;

			// The zip path comes from the row at DOWNLOAD_POS, not from the argument; for calls
			// made by the adapter the two are the same.
			zip_url=letslearnData.get(DOWNLOAD_POS).getZipPath();
			try {
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a typical 0-100% progress bar
				int lenghtOfFile = conexion.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());


				// Takes the name between the last slash and the last dot, e.g. "a/b/ice.zip" gives
				// "ice". If the path has no dot, substring throws, and the catch returns that as
				// the error string.
				directory_name=zip_url.substring(zip_url.lastIndexOf("/")+1,zip_url.lastIndexOf("."));
				// The file name is the literal text "directory_name", so every download writes to
				// the same cache file.
				STORAGE_PATH = BNBMusicalLetsLearn_Android.this.getCacheDir().getAbsolutePath()+"/"+"directory_name";
				OutputStream output = new FileOutputStream(STORAGE_PATH);
				byte data[] = new byte[1024];
				long total = 0;
				// Copies in 1024-byte chunks and publishes total*100/length after each chunk, e.g.
				// 51200 of 102400 bytes gives "50". total is a long, so the product does not
				// overflow an int on large files.
				while ((count = input.read(data)) != -1) {
					total += count;
					publishProgress(""+(int)((total*100)/lenghtOfFile));
					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();
				// closing streams
				output.close();
				input.close();

			} catch (Exception e) { return e.toString(); }
			// Null tells onPostExecute that the copy succeeded.
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress) {
			// Runs on the UI thread with the whole-number string published by doInBackground.
			progressdialog.setMessage("Downloading... Please Wait "+Integer.parseInt(progress[0])+"%");
			System.out.println("downloading "+Integer.parseInt(progress[0]));
		}
		@Override
		protected void onPostExecute(String error) {
			// A failed copy closes the dialog and leaves the row not downloaded, so it can be
			// tapped again.
			if (error != null) {
				progressdialog.cancel();
				downloading=false;
				return;
			}
			// The unzip starts only after the copy completes, since it reads the file at
			// STORAGE_PATH.
			new UnzippAsyncTask().execute("");

		}

		private Context getApplicationContext() {
			return null;
		}
	}
	/**
	 * Extracts the cached zip into the app's private files directory, then records the row as
	 * downloaded and removes the cached file.
	 */
	class UnzippAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			System.out.println("unzipping file ");
		}
		@Override
		protected String doInBackground(String... aurl) {
			File filesDir = getFilesDir();
			ZipManager zipManager = new ZipManager();
			// Both paths come from fields set by the download task; the trailing slash marks the
			// destination as a directory.
			zipManager.unzip(STORAGE_PATH,  filesDir.getAbsolutePath()+"/");
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress1) {
			progressdialog.setMessage("Unzipping... Please Wait "+Integer.parseInt(progress1[0])+"%");
			System.out.println("Unzipping "+Integer.parseInt(progress1[0]));
		}
		@Override
		protected void onPostExecute(String unused) {
			// dismiss the dialog after the file was downloaded
			progressdialog.cancel();
			downloading=false;

			// Updating both the database row and the in-memory item hides the download icon and
			// lets a later tap open the player without reloading the list.
			database.UpdateDownload(letslearnData.get(DOWNLOAD_POS).getId());
			letslearnData.get(DOWNLOAD_POS).setDownload("1");
			letsLearnListadapter.notifyDataSetChanged();
			// STORAGE_PATH names the cached zip file, so the else branch normally deletes it; the
			// directory branch removes only direct children.
			File dir = new File(STORAGE_PATH);
			if (dir.isDirectory())
			{
				System.out.println("deleted 1");
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++)
				{
					new File(dir, children[i]).delete();
				}
			}
			else
			{
				dir.delete();
				System.out.println("deleted 2");
			}

		}

		private Context getApplicationContext() {
			return null;
		}
		

	}


	/**
	 * Basic List View ADAPTER
	 */


	public class LetsLearnListAdapter extends BaseAdapter {
		private Context context;
		/**
		 * -1 means no row is selected. Only setSelectedPosition changes it, and getView does not
		 * read it.
		 */
		private int selectedPos = -1; // init value for not-selected
		String TAG = "LETS LEARN";
		private LayoutInflater inflater = null;
		private ArrayList<DownloadModelItem> data;
		Typeface customFont;
		private String destination_path,website_url,STORAGE_PATH,directory_name,source_path,title;
		/**
		 * Holds the same array the activity passed in; getView checks each item's download string
		 * instead.
		 */
		public boolean[] itemChecked;
		File cacheDir;
		MySQLiteHelper database;

		/**
		 * Adapter constructor
		 * @param context
		 * @param d
		 */
		public LetsLearnListAdapter(Context context, ArrayList<DownloadModelItem> d,boolean[] bool) {
			this.context = context;
			data = d;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The font is loaded once per adapter and reused for every row that getView binds.
			customFont = Typeface.createFromAsset(context.getAssets(),"Benguiat_Frisky_ATT.ttf");
			this.itemChecked =bool;
			database=new MySQLiteHelper(context);

		}

		public int getCount() {
			return data.size();
		}
		// set the selected item...
		public void setSelectedPosition(int pos){
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();
		}

		// return the selected item's position for outsiders...
		public int getSelectedPosition(){
			return selectedPos;
		}


		public Object getItem(int position) {
			// Returns the position itself rather than the data item.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// A row is inflated only when the list offers no recycled view. Recycled rows take
			// their ViewHolder from the view's tag and skip the lookups.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.itemview_letslearn, null);

				holder = new ViewHolder();
				holder.letslearnnameTV=(TextView) convertView.findViewById(R.id.letsLearnNameTV);
				holder.letsLearnkIMG=(ImageView)convertView.findViewById(R.id.letslearnItemImageView);
				holder.downloadImageView=(ImageView) convertView.findViewById(R.id.download_imageview);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.letslearnnameTV.setTypeface(customFont);

			System.out.println("lets "+data.get(position).getSongName());
			
			holder.letslearnnameTV.setText(data.get(position).getSongName());
			System.out.println("position is  "+data.get(position).getDownload().equals("1")+"   "+position);					
			// Because rows are recycled, both branches set visibility, so an earlier row's icon
			// state never carries over.
			if(data.get(position).getDownload().equals("1")){
				
				
				holder.downloadImageView.setVisibility(View.INVISIBLE);
			}else{
				holder.downloadImageView.setVisibility(View.VISIBLE);
			}
			// Ids "0", "1" and "2" use bundled drawables. Any other id loads the item's image by
			// name from the files directory, where the unzip task extracts downloads.
			if(data.get(position).getId().equals("0"))
				holder.letsLearnkIMG.setImageResource(R.drawable.ice_house_icon);
			else if(data.get(position).getId().equals("1"))
				holder.letsLearnkIMG.setImageResource(R.drawable.food_store_icon);
			else if(data.get(position).getId().equals("2"))
				holder.letsLearnkIMG.setImageResource(R.drawable.ben_the_clown_icon);
			else{
				File file =context.getFilesDir();
				Uri myUri = Uri.parse(file.getAbsolutePath()+"/"+data.get(position) .getImage());
				holder.letsLearnkIMG.setImageURI(myUri);
			}
			// Listeners are set on every bind so they capture this call's position, not the one
			// the recycled view was first built for.
			holder.downloadImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Must be set before the task starts, because doInBackground and the unzip
					// completion both read it.
					DOWNLOAD_POS=position;
					cacheDir = context.getCacheDir();
					// With no network, only the internet dialog is shown and no task starts.
					if(!RestJsonClient.isNetworkAvailable1(context)){

						CommonUtilities.showDialogForInternet(context);

					}else{

						downloading=true;
						new DownloadZipAsyncTask().execute(data.get(position).getZipPath());

					}
				}
			});
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {


					DOWNLOAD_POS=position;
					// Only the string "0" opens the download dialog; any other flag launches the
					// player.
					if(data.get(position).getDownload().equals("0")){
						showCustomeDialog(DOWNLOAD_POS);
					}
					else{

						// Passes the row's media paths and names as extras; video_type "1" and
						// seek 0 are fixed for every launch from this list.
						Intent playvideoIntent = new Intent(context,LetsLearnVideoPlayer.class);
						playvideoIntent.putExtra("id",data.get(position).getId());
						playvideoIntent.putExtra("title",data.get(position).getSongName());
						playvideoIntent.putExtra("instructor", data.get(position).getInstructorVideoPath());
						playvideoIntent.putExtra("instructor_step",data.get(position).getInstructorVideoStepwisePath());
						playvideoIntent.putExtra("kids_video",data.get(position).getKidsVideo());
						playvideoIntent.putExtra("audio",data.get(position).getKaraokeAudio());
						playvideoIntent.putExtra("video_book",data.get(position).getVideoBook());
						playvideoIntent.putExtra("video_bookname",data.get(position).getVideoBookName());
						playvideoIntent.putExtra("isdownload",data.get(position).getDownload());
						playvideoIntent.putExtra("video_type", "1");
						playvideoIntent.putExtra("seek",0);
						// The context is this activity, so the list screen finishes after
						// launching the player.
						context.startActivity(playvideoIntent);
						((Activity)context).finish();
					}
				}
			});

			return convertView;
		}

		/**
		 * Shows a yes/no dialog. Yes starts a download of the row at DOWNLOAD_POS when the network
		 * is available; otherwise it closes and shows the internet dialog.
		 */
		private void showCustomeDialog( int position) {

			Typeface customFontDialog = Typeface.createFromAsset(context.getAssets(),"Benguiat_Frisky_ATT.ttf");	
			DOWNLOAD_POS=position;

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.custom_dialog_for_download, null, false);
			// Tapping outside the dialog closes it without downloading.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(view);
			// A transparent window background, so only the inflated layout's own drawing shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			TextView okTV = (TextView) dialog.findViewById(R.id.yes);
			TextView cancelTV = (TextView) dialog.findViewById(R.id.cancel);
			TextView textviewTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
			TextView textviewMessage = (TextView) dialog.findViewById(R.id.messageTv);
			okTV.setTypeface(customFontDialog);
			cancelTV.setTypeface(customFontDialog);
			textviewTitle.setTypeface(customFontDialog);
			textviewMessage.setTypeface(customFontDialog);
			LinearLayout okLayout =(LinearLayout)dialog.findViewById(R.id.yes_layout);
			LinearLayout cancelLayout =(LinearLayout)dialog.findViewById(R.id.no_layout);
			okLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
		
						cacheDir = context.getCacheDir();
						if(!RestJsonClient.isNetworkAvailable1(context)){
		
							dialog.dismiss();
							CommonUtilities.showDialogForInternet(context);
		
						}else{
		
							downloading=true;
							new DownloadZipAsyncTask().execute(data.get(DOWNLOAD_POS).getZipPath());
							dialog.dismiss();
		
						}
		
					}
				});
			cancelLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();   
		}


		/**
		 * Holds the row's name text, icon and download button found once at inflation.
		 */
		class ViewHolder{
			TextView letslearnnameTV;
			ImageView letsLearnkIMG,downloadImageView;

		}
	}
}
