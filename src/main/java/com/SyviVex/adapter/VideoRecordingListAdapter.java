/*
 * Binds a list of DownloadModelItem rows to list views and drives downloading and unpacking each
 * row's zip archive. getView shows a title, an icon and a download button that stays hidden once
 * the item's download flag is "1". A download click, or OK in the confirm dialog, runs
 * DownloadZipAsyncTask, which streams the zip into the cache directory and then starts
 * UnzippAsyncTask; that task extracts it into the files directory, marks the row downloaded in the
 * database and refreshes the list. POS, cacheDir and STORAGE_PATH are instance fields shared
 * between click handlers and both tasks, and hold the values from the most recent click. Clicking
 * a downloaded row opens VideoCameraSetUpAcvtivity instead.
 */
package com.SyviVex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.CommonUtilities;
import com.SyviVex.extra.RestJsonClient;
import com.SyviVex.extra.TransparentProgressDialog;
import com.SyviVex.extra.ZipManager;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.videorecording.VideoCameraSetUpAcvtivity;
import com.SyviVex.videorecording.VideoRecordingActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class VideoRecordingListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Static, so every new adapter replaces the inflater that all instances use.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<DownloadModelItem> data;
	Typeface custom_font;

	/**
	 * Set on each download request before the task starts, because
	 * DownloadZipAsyncTask.doInBackground reads it to build STORAGE_PATH.
	 */
	File cacheDir;

	private String website_url;
	/**
	 * Full path of the downloaded archive; written by DownloadZipAsyncTask and read afterwards by
	 * UnzippAsyncTask for extraction and deletion.
	 */
	private String STORAGE_PATH;
	private String directory_name, title;
	MySQLiteHelper database;

	ProgressDialog mProgressDialog;
	private String source_path, destination_path;
	/**
	 * Index of the last clicked row, which lets the dialog's OK handler and UnzippAsyncTask find
	 * the item after the click handler returns.
	 */
	int POS;

	public VideoRecordingListAdapter(Context context,
			ArrayList<DownloadModelItem> list) {

		this.context = context;
		this.data = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		custom_font = Typeface.createFromAsset(context.getAssets(),
				"Benguiat_Frisky_ATT.ttf");
		
		database = new MySQLiteHelper(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the DownloadModelItem at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View viewNew = convertView;
		ViewHolder holder = null;
		// Inflates a row and caches its views in a ViewHolder only when there is no recycled view
		// to reuse.
		if (viewNew == null) {
			viewNew = inflater.inflate(R.layout.itemview_letslearn, null);
			holder = new ViewHolder();
			holder.videoTitleTextview = (TextView) viewNew
					.findViewById(R.id.letsLearnNameTV);
			holder.videoImageview = (ImageView) viewNew
					.findViewById(R.id.letslearnItemImageView);
			holder.downloadimageview = (ImageView) viewNew
					.findViewById(R.id.download_imageview);
			viewNew.setTag(holder);
		} else {
			holder = (ViewHolder) viewNew.getTag();
		}

		// Typeface, text, visibility and listeners are set on every call, because a recycled view
		// still carries the previous row's state.
		holder.videoTitleTextview.setTypeface(custom_font);
		holder.videoTitleTextview.setText(data.get(position).getSongName());

		if (data.get(position).getDownload().equals("1")) {
			holder.downloadimageview.setVisibility(View.INVISIBLE);
		} else {
			holder.downloadimageview.setVisibility(View.VISIBLE);

		}

		// Ids "0", "1" and "2" use bundled drawables; any other id loads the item's image name as
		// a file under getFilesDir, e.g. "a.png" becomes filesDir + "/a.png".
		if (data.get(position).getId().equals("0")) {
			holder.videoImageview.setImageResource(R.drawable.ice_house_icon);
		} else if (data.get(position).getId().equals("1")) {
			holder.videoImageview.setImageResource(R.drawable.food_store_icon);
		} else if (data.get(position).getId().equals("2")) {
			holder.videoImageview.setImageResource(R.drawable.ben_the_clown_icon);
		} else {
			
			File filePath = context.getFilesDir();
			Uri uri = Uri.parse(filePath.getAbsolutePath() + "/" + data.get(position).getImage());
			holder.videoImageview.setImageURI(uri); 
		}

		holder.downloadimageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the row so the download tasks can update the right item when they
				// finish.
				POS = position;

				cacheDir = context.getCacheDir();

				if (!RestJsonClient.isNetworkAvailable1(context)) {
					CommonUtilities.showDialogForInternet(context);
				} else {

					// The static flag is raised before the task starts and lowered by either
					// task's onPostExecute.
					VideoRecordingActivity.downloading_video = true;
					new DownloadZipAsyncTask()
							.execute(data.get(position).getZipPath());
				}

			}
		});

		viewNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				POS = position;

				// "0" asks for confirmation to download; any other flag value launches the
				// recording screen with the item's paths as extras.
				if (data.get(position).getDownload().equals("0")) {
					showCustomeDialog();

				} else {
					Intent playvideoIntent = new Intent(context,
							VideoCameraSetUpAcvtivity.class);
					playvideoIntent
							.putExtra("id", data.get(position).getId());
					playvideoIntent.putExtra("title", data.get(position)
							.getSongName());
					playvideoIntent.putExtra("instructor", data.get(position)
							.getInstructorVideoPath());
					playvideoIntent.putExtra("instructor_step", data.get(
							position).getInstructorVideoStepwisePath());
					playvideoIntent.putExtra("kids_video", data.get(position)
							.getKidsVideo());
					playvideoIntent.putExtra("audio", data.get(position)
							.getKaraokeAudio());
					playvideoIntent.putExtra("video_book", data.get(position)
							.getVideoBook());
					playvideoIntent.putExtra("video_bookname", data
							.get(position).getVideoBookName());
					playvideoIntent.putExtra("isdownload",
							data.get(position).getDownload());

					// finish() needs the adapter's context to be an Activity; the cast throws
					// otherwise.
					context.startActivity(playvideoIntent);
					((Activity) context).finish();
				}
			}
		});

		return viewNew;
	}

	class ViewHolder {
		ImageView videoImageview, downloadimageview;
		TextView videoTitleTextview;
	}

	/**
	 * Confirm dialog for a row not yet downloaded; its OK handler reads POS rather than a captured
	 * position, so it acts on the row clicked last.
	 */
	private void showCustomeDialog() {

		Typeface customFontDialog = Typeface.createFromAsset(
				context.getAssets(), "Benguiat_Frisky_ATT.ttf");

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.custom_dialog_for_download, null, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		// A transparent window background lets the dialog layout's own background show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		TextView okTV = (TextView) dialog.findViewById(R.id.yes);
		TextView cancelTV = (TextView) dialog.findViewById(R.id.cancel);
		LinearLayout okLayout = (LinearLayout) dialog
				.findViewById(R.id.yes_layout);
		LinearLayout cancelLayout = (LinearLayout) dialog
				.findViewById(R.id.no_layout);
		TextView textviewTitle = (TextView) dialog
				.findViewById(R.id.txt_dialog_title);
		TextView textviewMessage = (TextView) dialog
				.findViewById(R.id.messageTv);
		
		okTV.setTypeface(customFontDialog);
		cancelTV.setTypeface(customFontDialog);

		textviewTitle.setTypeface(customFontDialog);
		textviewMessage.setTypeface(customFontDialog);

		okLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				cacheDir = context.getCacheDir();

				if (!RestJsonClient.isNetworkAvailable1(context)) {
					dialog.dismiss();
					CommonUtilities.showDialogForInternet(context);
				} else {

					VideoRecordingActivity.downloading_video = true;
					new DownloadZipAsyncTask()
							.execute(data.get(POS).getZipPath());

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
	 * Returns null on success or the exception's text on failure; onPostExecute branches on that
	 * value.
	 */
	class DownloadZipAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			VideoRecordingActivity.progressdialog_video = new TransparentProgressDialog(
					context, R.drawable.spin);

			VideoRecordingActivity.progressdialog_video
					.setTitle("Downloading, Please Wait....");
			VideoRecordingActivity.progressdialog_video.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			website_url = aurl[0];
			Log.i("Downloader", "url is " + website_url);

			int count;

			try {
				URL url1 = new URL(aurl[0]);
				URLConnection conexion = url1.openConnection();
				conexion.connect();

				// The progress percentage is total * 100 / lenghtOfFile, e.g. 512000 bytes read of
				// 1024000 gives 50.
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				InputStream input = new BufferedInputStream(url1.openStream());
				// Takes the URL's last path segment without its extension, e.g.
				// ".../files/song_a.zip" gives "song_a", and writes the archive as a file of that
				// name in the cache directory.
				directory_name = website_url.substring(
						website_url.lastIndexOf("/") + 1,
						website_url.lastIndexOf("."));

				STORAGE_PATH = cacheDir.getAbsolutePath() + "/"
						+ directory_name;

				OutputStream output = new FileOutputStream(STORAGE_PATH);

				// This local buffer shadows the adapter's data list inside this method.
				byte data[] = new byte[1024];

				long total = 0;

				// Copies in chunks of up to 1024 bytes, publishing progress before each write.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				// Any failure in connecting, reading or writing ends up here as the returned error
				// text.
				return e.toString();
			}
			return null;
		}

		/**
		 * Runs on the UI thread, setting a title such as "Downloading50%".
		 */
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

			VideoRecordingActivity.progressdialog_video
					.setTitle("Downloading" + progress[0] + "%");

		}

		@Override
		protected void onPostExecute(String error) {
			// A failed download ends here, so nothing is unzipped or marked downloaded.
			if (error != null) {
				VideoRecordingActivity.progressdialog_video.dismiss();
				VideoRecordingActivity.downloading_video = false;
				return;
			}
			// Extraction runs only after a successful download.
			new UnzippAsyncTask().execute();

		}

		private Context getApplicationContext() {
			return null;
		}
	}

	/**
	 * Extracts the archive at STORAGE_PATH and records the download for the row at POS; it ignores
	 * its parameters.
	 */
	class UnzippAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			String unzipLocation;

			File filesDir = context.getFilesDir();
			System.out.println("storage Directory " + filesDir.getAbsolutePath());
			
			// The trailing separator is added so the extraction target names the files directory
			// itself.
			unzipLocation = filesDir.getAbsolutePath() + "/";

			ZipManager zz = new ZipManager();
			zz.unzip(STORAGE_PATH, unzipLocation);
			// Marks the item downloaded in the database by its id.
			database.UpdateDownload(data.get(POS).getId());
			
			VideoRecordingActivity.progressdialog_video.cancel();
			
			return null;
		}

		protected void onProgressUpdate(String... progress1) {
			Log.d("ANDRO_ASYNC", progress1[0]);
			VideoRecordingActivity.progressdialog_video
					.setTitle("   Unzipping...." + progress1[0] + "%");
		}

		@Override
		protected void onPostExecute(String unused) {
			VideoRecordingActivity.progressdialog_video.dismiss();
			VideoRecordingActivity.downloading_video = false;
			database.UpdateDownload(data.get(POS).getId());
			// Updates the in-memory item too, so the next getView hides the download button and a
			// row click opens the recording screen.
			data.get(POS).setDownload("1");
			notifyDataSetChanged();
			notifyDataSetInvalidated();
			
			System.out.println("deleted 0");
			
			// STORAGE_PATH names the downloaded archive; if it is a directory, its direct children
			// are deleted, otherwise the file itself.
			File dir = new File(STORAGE_PATH);

			if (dir.isDirectory()) {
				System.out.println("deleted 1");
				
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					new File(dir, children[i]).delete();
				}
			}

			// Not a directory: remove the downloaded archive file itself
			else {
				dir.delete();
				System.out.println("deleted 2");
			}
			
		}

	}

}
