/*
 * Lists video books read from the SQLite helper, showing each row's icon and whether it is already
 * downloaded, and either plays a downloaded book or downloads and unpacks it. Tapping a row that
 * is not downloaded opens a confirm dialog, while the download arrow starts at once; both paths
 * first store the row in DOWNLOAD_POS. DownloadZipAsyncTask streams the zip to STORAGE_PATH and,
 * on success, chains UnzippAsyncTask, which extracts into the app files directory, marks the row
 * downloaded in the database and the list, and deletes the temporary file. A static flag and
 * progress dialog let onResume show progress again while work runs.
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

public class BNBMusicalVideoBook_Android extends Activity implements
		View.OnClickListener {

	ListView bookvideoListview;
	ImageView backImageview;
	ImageView homeImageview;
	ImageView headerImageview;
	ImageView galleryImage;

	String website_url;
	String directory_name;
	String zip_url;

	BookVideoListAdapter bookvideo_listAdapter;

	/**
	 * Static so both background tasks and the lifecycle methods share one dialog; it is rebuilt in
	 * onPreExecute and in onResume.
	 */
	public static ProgressDialog progressdialog_videoBook;

	/**
	 * Set when a download starts and cleared when the unzip finishes or the download fails;
	 * onResume and onPause read it to show or dismiss the dialog.
	 */
	public static boolean downloading_videoBook = false;

	ArrayList<DownloadModelItem> bookvideo_listdata = new ArrayList<DownloadModelItem>();
	String STORAGE_PATH;

	/**
	 * Row index of the current download, written by row and arrow taps and read again by both
	 * tasks when they run, so it must still point at the tapped row until the unzip completes.
	 */
	int DOWNLOAD_POS = 0;

	private EasyTracker easyTracker = null;

	AppEventsLogger logger;

	MySQLiteHelper database;

	/**
	 * onPause dismissed the old dialog, so a new one is built while work is still running;
	 * setCancelable(false) keeps a back press from hiding it.
	 */
	protected void onResume() {
		if (downloading_videoBook == true) {
			progressdialog_videoBook = new ProgressDialog(this);
			progressdialog_videoBook.setMessage("Downloading...Please Wait");
			progressdialog_videoBook.show();
			progressdialog_videoBook.setCancelable(false);
		}

		super.onResume();
	}

	/**
	 * The dialog is tied to this window, so it is dismissed when the activity leaves the
	 * foreground and recreated in onResume.
	 */
	protected void onPause() {
		if (downloading_videoBook == true) {
			progressdialog_videoBook.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Get an Analytics tracker to report app starts and uncaught exceptions
		// etc.
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);

	}

	public void onBackPressed() {
		Intent backIntent = new Intent(this, BNBMusicalHome_android.class);
		startActivity(backIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.bookvideo_layout);
			// Views must be looked up before the adapter is attached to the list view below.
			initLayout();

			easyTracker = EasyTracker.getInstance(this);
			String eventMessage = getResources().getString(R.string.video_book);
			easyTracker.send(MapBuilder.createEvent("click", // Event category
																// (required)
					eventMessage, // Event action (required)
					"home", // Event label
					null) // Event value
					.build());

			logger = AppEventsLogger.newLogger(this);
			logger.logEvent("BNBMusicalVideoBook - Android");

			database = new MySQLiteHelper(this);
			// The adapter keeps this same list object, so the unzip task's setDownload on
			// bookvideo_listdata appears in the list once notifyDataSetChanged runs.
			bookvideo_listdata = database.getAllDownload();

			bookvideo_listAdapter = new BookVideoListAdapter(this,
					bookvideo_listdata);
			bookvideoListview.setAdapter(bookvideo_listAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initLayout() {
		bookvideoListview = (ListView) findViewById(R.id.videobook_listview);
		backImageview = (ImageView) findViewById(R.id.backImage);
		homeImageview = (ImageView) findViewById(R.id.homeImage);
		galleryImage = (ImageView) findViewById(R.id.galleryImage);
		headerImageview = (ImageView) findViewById(R.id.commonHeaderImage);

		headerImageview.setImageResource(R.drawable.videobook_text);
		galleryImage.setVisibility(View.INVISIBLE);
		backImageview.setOnClickListener(this);
		homeImageview.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			onBackPressed();
			break;
		case R.id.homeImage:
			Intent homeIntent = new Intent(this, BNBMusicalHome_android.class);
			startActivity(homeIntent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds each DownloadModelItem to a row and owns the click handling that starts downloads or
	 * playback.
	 */
	public class BookVideoListAdapter extends BaseAdapter {
		Context context;
		ArrayList<DownloadModelItem> data;
		private LayoutInflater inflater = null;
		MySQLiteHelper database;
		private String destination_path;
		private String title;
		private String website_url;
		private String source_path;
		ProgressDialog mProgressDialog;
		private String directory_name;
		private String STORAGE_PATH;
		Typeface customFont;
		File cacheDir;

		public BookVideoListAdapter(Context context,
				ArrayList<DownloadModelItem> data) {

			// Font is loaded once per adapter and applied on every bind.
			customFont = Typeface.createFromAsset(context.getAssets(),
					"Benguiat_Frisky_ATT.ttf");
			this.context = context;
			this.data = data;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			database = new MySQLiteHelper(context);

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;

			// Inflates a row only when no recycled view is given; the ViewHolder in the tag avoids
			// repeating findViewById for reused rows.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.itemview_bookvideo,
						null);

				holder = new ViewHolder();
				holder.videoBooknameTV = (TextView) convertView
						.findViewById(R.id.bookVideoNameTV);
				holder.videoBookIMG = (ImageView) convertView
						.findViewById(R.id.bookvideoIMage);
				holder.downLoadIMG = (ImageView) convertView
						.findViewById(R.id.downLoadImg);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.videoBooknameTV.setTypeface(customFont);
			holder.videoBooknameTV.setText(data.get(position).getVideoBookName());
			// Ids "0", "1" and "2" use bundled drawables; any other id loads the image file named
			// by getImage from the files directory, where the unzip task extracts, e.g. image
			// "cover.png" gives filesDir + "/cover.png".
			if (data.get(position).getId().equals("0")) {
				holder.videoBookIMG.setImageResource(R.drawable.ice_house_icon);

			} else if (data.get(position).getId().equals("1")) {
				holder.videoBookIMG.setImageResource(R.drawable.food_store_icon);

			} else if (data.get(position).getId().equals("2")) {
				holder.videoBookIMG.setImageResource(R.drawable.ben_the_clown_icon);
			} else {
				File filePath = this.context.getFilesDir();
				Uri uri = Uri.parse(filePath.getAbsolutePath() + "/"
						+ data.get(position).getImage());
				holder.videoBookIMG.setImageURI(uri);
			}

			// A download value of "1" hides the arrow; any other value shows it.
			if (data.get(position).getDownload().equals("1")) {

				holder.downLoadIMG.setVisibility(View.INVISIBLE);

			} else {
				holder.downLoadIMG.setVisibility(View.VISIBLE);
			}

			// Listeners are set on every bind because a recycled view may now show a different
			// position, captured here as the final parameter.
			holder.downLoadIMG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The arrow skips the confirm dialog and starts the download directly.
					DOWNLOAD_POS = position;

					cacheDir = context.getCacheDir(); // correct Cache
														// Directory
					if (!RestJsonClient.isNetworkAvailable1(context)) {
						CommonUtilities.showDialogForInternet(context);
					} else {
						downloading_videoBook = true;
						new DownloadZipAsyncTask()
								.execute(data.get(DOWNLOAD_POS).getZipPath());
					}

				}
			});

			// A row still marked "0" asks for confirmation; otherwise the player is opened at seek
			// 0 with the book's id, video and name, and this activity finishes.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DOWNLOAD_POS = position;
					if (data.get(position).getDownload().equals("0")) {
						 showCustomeDialog(DOWNLOAD_POS);
					} else {
						Intent nextIntent = new Intent(context,
								BookVideoPlayerActivity.class);
						nextIntent.putExtra("id",data.get(position).getId());
						 nextIntent.putExtra("video_book", data.get(position).getVideoBook());
						nextIntent.putExtra("video_bookname", data.get(position).getVideoBookName());
							nextIntent.putExtra("seek", 0);
							context.startActivity(nextIntent);
							((Activity) context).finish();
					}

				}
			});

			return convertView;
		}

		/**
		 * Downloads the row at DOWNLOAD_POS, which the caller has just set to the same value as
		 * position.
		 */
		private void showCustomeDialog(final int position) {

			Typeface customFontDialog = Typeface.createFromAsset(context.getAssets(), "Benguiat_Frisky_ATT.ttf");
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.custom_dialog_for_download, null, false);

			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(layout);
			// A transparent window background lets only the inflated layout's own background show.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			
			
			TextView okTV = (TextView) dialog.findViewById(R.id.yes);
			TextView cancelTV = (TextView) dialog.findViewById(R.id.cancel);
			TextView textviewTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
			TextView textviewMessage = (TextView) dialog.findViewById(R.id.messageTv);
			
			okTV.setTypeface(customFontDialog);
			cancelTV.setTypeface(customFontDialog);
			textviewTitle.setTypeface(customFontDialog);
			textviewMessage.setTypeface(customFontDialog);

			LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.yes_layout);
			LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.no_layout);

			okLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					cacheDir = context.getCacheDir(); // correct Cache
														// Directory

					if (!RestJsonClient.isNetworkAvailable1(context)) {
						dialog.dismiss();
						CommonUtilities.showDialogForInternet(context);
					} else {
						downloading_videoBook = true;
						new DownloadZipAsyncTask().execute(data.get(
								DOWNLOAD_POS).getZipPath());
						dialog.dismiss();
					}
				}
			});
			
			cancelLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		class ViewHolder {
			TextView videoBooknameTV;
			ImageView videoBookIMG;
			ImageView downLoadIMG;
		}

	}

	/**
	 * Runs only after a successful download, reusing the progress dialog and flag left open by
	 * DownloadZipAsyncTask.
	 */
	class UnzippAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			System.out.println("unzipping file ");
		}

		@Override
		protected String doInBackground(String... aurl) {
			File filesDir = getFilesDir();
			ZipManager unzipManager = new ZipManager();
			// Extracts the downloaded file into the files directory; the trailing slash makes the
			// target a directory prefix for the entries.
			unzipManager.unzip(STORAGE_PATH, filesDir.getAbsolutePath() + "/");
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			progressdialog_videoBook.setMessage("Unzipping... Please Wait "
					+ Integer.parseInt(progress[0]) + "%");
			System.out.println("Unzipping " + Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			// Order matters: the dialog and flag are cleared, then the database and in-memory row
			// are marked "1" so the arrow hides on refresh, and only then is the temporary file
			// removed.
			progressdialog_videoBook.cancel();
			downloading_videoBook = false;

			database.UpdateDownload(bookvideo_listdata.get(DOWNLOAD_POS)
					.getId());
			bookvideo_listdata.get(DOWNLOAD_POS).setDownload("1");
			bookvideo_listAdapter.notifyDataSetChanged();
			// STORAGE_PATH is written by FileOutputStream as a plain file, so the else branch is
			// the usual one; the directory branch deletes only direct children.
			File dir = new File(STORAGE_PATH);
			if (dir.isDirectory()) {
				System.out.println("deleted 1");
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					new File(dir, children[i]).delete();
				}
			} else {
				dir.delete();
				System.out.println("deleted 2");
			}

		}

		private Context getApplicationContext() {
			return null;
		}

	}

	/**
	 * Downloads the zip for the row at DOWNLOAD_POS to STORAGE_PATH, publishing percent progress.
	 */
	class DownloadZipAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread, so the dialog can be built here before the background copy
			// starts.
			progressdialog_videoBook = new ProgressDialog(
					BNBMusicalVideoBook_Android.this);
			progressdialog_videoBook
					.setMessage("Downloading... Please Wait ");
			progressdialog_videoBook.show();
			progressdialog_videoBook.setCancelable(false);
			downloading_videoBook = true;
		}

		@Override
		protected String doInBackground(String... aurl) {
			zip_url = bookvideo_listdata.get(DOWNLOAD_POS).getZipPath();

			try {
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();

				InputStream input = new BufferedInputStream(url.openStream());
				// Takes the name between the last slash and the last dot, e.g.
				// ".../books/ice_house.zip" gives "ice_house".
				directory_name = zip_url.substring(
						zip_url.lastIndexOf("/") + 1, zip_url.lastIndexOf("."));
				STORAGE_PATH = Environment.getExternalStorageDirectory()
						+ "/directory_name";
				OutputStream output = new FileOutputStream(STORAGE_PATH);

				byte data[] = new byte[1024];

				long total = 0;
				int count;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress

					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();

				output.close();
				input.close();
			} catch (Exception e) {
				// Returning the exception text instead of null is how onPostExecute tells failure
				// from success.
				return e.toString();
			}

			return null;

		}

		@Override
		protected void onProgressUpdate(String... progress) {

			progressdialog_videoBook.setMessage("Downloading... Please Wait "
					+ Integer.parseInt(progress[0]) + "%");
			System.out.println("downloading " + Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String error) {
			// A failed copy closes the dialog and leaves the row not downloaded.
			if (error != null) {
				progressdialog_videoBook.cancel();
				downloading_videoBook = false;
				return;
			}
			// On success the dialog stays open and the flag stays true so the unzip step keeps
			// showing progress.
			new UnzippAsyncTask().execute("");

		}

		private Context getApplicationContext() {
			return null;
		}

	}
}
