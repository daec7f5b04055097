/*
 * Binds a list of saved karaoke recordings to gallery rows and handles the actions on each row.
 * Each row shows a title, a time string, a thumbnail decoded from stored bytes and an icon chosen
 * by the item's type. Tapping the edit icon opens a rename dialog, and tapping the delete icon
 * opens a confirmation dialog; both write to the database and to the shared list, then refresh the
 * adapter. Tapping the row logs analytics events, starts a video or audio player activity, and
 * finishes the hosting activity.
 */
package com.SyviVex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.karaoke.BNBMusicalKaraokeGalleryPlay_Android;
import com.SyviVex.karaoke.PlayAudioActivity;
import com.SyviVex.model.KaraokeModelItem;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class KaraokeGalleryAdapter extends BaseAdapter {
	private EasyTracker easyTracker = null;
	private String title;
	private Context context;
	/**
	 * The caller's list is stored as is, so removals and title changes made here also change the
	 * caller's list.
	 */
	private ArrayList<KaraokeModelItem> data;
	MySQLiteHelper database;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater = null;
	TextView dialogTitleTV, yesTV, noTV, messageTv;
	EditText renameEdittext;
	LinearLayout yesLayout, noLayout;
	Typeface custom_font;
	AppEventsLogger logger;
	/**
	 * List index of the row whose edit icon was last tapped. The rename dialog receives the record
	 * id rather than the index, so the save handler reads this field to find the list entry to
	 * retitle.
	 */
	int ITEM_POSITION;

	public KaraokeGalleryAdapter(Context context,
			ArrayList<KaraokeModelItem> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		database = new MySQLiteHelper(context);
		custom_font = Typeface.createFromAsset(context.getAssets(),
				"Benguiat_Frisky_ATT.ttf");
		easyTracker = EasyTracker.getInstance(context);

	}

	/**
	 * Follows the list size, so after a delete removes an entry, the next layout pass shows one
	 * row fewer.
	 */
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, boxed as an Integer, not the model item.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches child lookups only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.itemview_karaokegallery,
					null);

			holder = new ViewHolder();
			holder.galleryTitle = (TextView) convertView
					.findViewById(R.id.gallryTitleTextView);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.timeTV);
			holder.deleteImageView = (ImageView) convertView
					.findViewById(R.id.deleteImageview);
			holder.editImageview = (ImageView) convertView
					.findViewById(R.id.editImageView);
			holder.leftimageview = (ImageView) convertView
					.findViewById(R.id.leftFrameImageview);
			holder.type_imageview = (ImageView) convertView
					.findViewById(R.id.type_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.galleryTitle.setTypeface(custom_font);
		holder.timeTextView.setTypeface(custom_font);

		holder.galleryTitle.setText(data.get(position).getTitle());
		holder.timeTextView.setText(data.get(position).getTime());

		if (position % 3 == 0 || position % 3 == 1
				|| (position % 3) != 2) {

		}
		
		holder.timeTextView.setText(data.get(position).getTime());
		// Decodes the stored bytes on every bind, so scrolling back to a row decodes its image
		// again.
		byte[] outImage = data.get(position).getImage();
		Bitmap theImage = ByteArrayToBitmap(outImage);
		holder.leftimageview.setImageBitmap(theImage);
		
		// Types "2" and "3" get the video icon; every other type value, including an unknown one,
		// gets the audio icon.
		if (data.get(position).getType().equals("2")||data.get(position).getType().equals("3")) {
			holder.type_imageview
					.setBackgroundResource(R.drawable.video);
		} else {
			holder.type_imageview
					.setBackgroundResource(R.drawable.audio_icon);
		}

		// Listeners are set again on every bind because a recycled row would otherwise keep
		// handlers that captured an earlier position.
		holder.editImageview.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Log.i("Position", "asdasd  " + position);
				ITEM_POSITION = position;
				renameTitleDialog(data.get(position).getTitle(),
						data.get(position).getId());

			}
		});

		holder.deleteImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Log.i("Position", "asdasd  " + position);
				showCustomDialogToDelete(position);

			}
		});

		convertView.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Video types pass only the list position in a bundle to the gallery player. Other
				// types pass the item's audio, video and type fields as separate extras.
				if (data.get(position).getType().equals("2")
						|| data.get(position).getType().equals("3")) {
					
					String label = context.getResources().getString(R.string.karaoke_gallery_item_click) + "_" + data.get(position).getTitle();
					easyTracker.send(MapBuilder.createEvent("click",label, "home",
							null).build());
					
					
					Intent playVideoIntent = new Intent(context,
							BNBMusicalKaraokeGalleryPlay_Android.class);
					logger = AppEventsLogger.newLogger(context);
					logger.logEvent("BNBMusicalKaraokePlay - Android");
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					playVideoIntent.putExtras(bundle);

					// The cast to Activity requires this adapter to be built with an Activity
					// context.
					context.startActivity(playVideoIntent);
					((Activity) context).finish();

				} else {
					
					String label = context.getResources().getString(R.string.karaoke_gallery_item_click) + "_" + data.get(position).getTitle();
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					easyTracker.send(MapBuilder.createEvent("click",label, "home",
							null).build());
					
					Intent playVideoIntent = new Intent(context,
							PlayAudioActivity.class);
					// The "id" extra carries the list position, not the item's record id.
					playVideoIntent.putExtra("id", position);
					playVideoIntent.putExtra("recorded_audio_path", data
							.get(position).getAudioPath());
					playVideoIntent.putExtra("karaoke_audio", data
							.get(position).getKaraokeAudio());
					playVideoIntent.putExtra("plug", data.get(position)
							.getPlugged());
					playVideoIntent.putExtra("video_path",
							data.get(position).getVideoPath());
					playVideoIntent.putExtra("video_type", data.get(position)
							.getType());
					playVideoIntent.putExtra("gallery_videotype", data.get(
							position).getKaraokeType());

					context.startActivity(playVideoIntent);
					((Activity) context).finish();
				}

			}
		});

		return convertView;
	}

	/**
	 * Shows a dialog prefilled with the current title; pos is the item's record id, used only for
	 * the database update.
	 */
	private void renameTitleDialog(String title, final int pos) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.custom_dialog_for_edit,
				null, false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		// Colour 0 is fully transparent, so only the inflated layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		dialogTitleTV = (TextView) dialog.findViewById(R.id.txt_dialog_title);
		yesTV = (TextView) dialog.findViewById(R.id.save);
		noTV = (TextView) dialog.findViewById(R.id.cancel);
		renameEdittext = (EditText) dialog
				.findViewById(R.id.renameFileEdittext);
		yesLayout = (LinearLayout) dialog.findViewById(R.id.yes_layout);
		noLayout = (LinearLayout) dialog.findViewById(R.id.no_layout);

		dialogTitleTV.setText("File Rename");
		renameEdittext.setText(title);

		dialogTitleTV.setTypeface(custom_font);
		yesTV.setTypeface(custom_font);
		noTV.setTypeface(custom_font);
		renameEdittext.setTypeface(custom_font);
		yesLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Input is trimmed first, so a title of only spaces, such as "   ", becomes "" and
				// is rejected with a prompt instead of being saved.
				if (!renameEdittext.getText().toString().trim().equals("")) {
					// The database row is found by record id, while the list entry is found by
					// ITEM_POSITION.
					database.updateImage(pos, renameEdittext.getText()
							.toString().trim());
					data.get(ITEM_POSITION).setTitle(
							renameEdittext.getText().toString().trim());
					Toast.makeText(context, "Video Updated", 2000).show();
					notifyDataSetChanged();
					notifyDataSetInvalidated();
					dialog.dismiss();
				} else {
					Toast.makeText(context, "Please Enter Video Name", 2000)
							.show();
				}

			}
		});

		noLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * The parameter is a list position; the database delete uses the record id read from the item
	 * at that position.
	 */
	private void showCustomDialogToDelete(final int id) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.custom_dialog_for_delete,
				null, false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		dialogTitleTV = (TextView) dialog.findViewById(R.id.txt_dialog_title);
		yesTV = (TextView) dialog.findViewById(R.id.yes);
		noTV = (TextView) dialog.findViewById(R.id.cancel);
		messageTv = (TextView) dialog.findViewById(R.id.messageTv);
		yesLayout = (LinearLayout) dialog.findViewById(R.id.yes_layout);
		noLayout = (LinearLayout) dialog.findViewById(R.id.no_layout);
		yesTV.setTypeface(custom_font);
		noTV.setTypeface(custom_font);
		dialogTitleTV.setTypeface(custom_font);
		messageTv.setTypeface(custom_font);
		yesLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The record id must be read before the entry is removed, because removal shifts
				// the later items down by one index.
				database.deleteImage(data.get(id).getId());
				data.remove(id);
				Toast.makeText(context, "Video Deleted", 2000).show();
				dialog.dismiss();
				// Notifying after the removal lets getCount return the smaller size and the rows
				// rebind to their new positions.
				notifyDataSetChanged();
				notifyDataSetInvalidated();
			}
		});

		noLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Holds the child views of one row so that binding skips repeated findViewById calls.
	 */
	class ViewHolder {
		TextView galleryTitle, timeTextView;
		ImageView deleteImageView, editImageview, leftimageview,
				type_imageview;
	}

	/**
	 * Formats only whole minutes and seconds. For example, 125430 ms gives 2 minutes and 125 % 60
	 * = 5 seconds, so "02:05". Minutes do not wrap into hours, so 3600000 ms gives "60:00".
	 */
	private String getTimeString(long millis) {

		int minutes = (int) (millis / 60000);
		int seconds = (int) ((millis / 1000) % 60);
		int milliSeconds = (int) (millis % 1000);

		return String.format("%02d:%02d", minutes, seconds);
	}

	// Decodes the stored image bytes into a 100x80 thumbnail
	public Bitmap ByteArrayToBitmap(byte[] byteArray) {
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
				byteArray);
		Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
		// Scales to exactly 100 by 80 with filtering, without keeping the aspect ratio; a 400x400
		// image is squeezed to 100x80.
		bitmap = Bitmap.createScaledBitmap(bitmap, 100, 80, true);
		BitmapFactory.Options options = new BitmapFactory.Options();

		return bitmap;
	}

}
