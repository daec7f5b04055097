/*
 * Backs a gallery list of recorded videos, turning each VideoRecordingModelItem into a row that
 * shows its title, a minutes:seconds duration and an icon chosen by its type code. Each row has
 * three click targets: the edit icon opens a rename dialog, the delete icon opens a confirmation
 * dialog, and the row itself opens VideoPlayerActivity. Both dialogs write through MySQLiteHelper
 * first, then change the shared in-memory list and refresh the adapter, so the list and the
 * database stay in step. The adapter keeps the caller's list by reference, so removals and renames
 * also show in the caller's list.
 */
package com.SyviVex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.VideoRecordingModelItem;
import com.SyviVex.videorecording.VideoPlayerActivity;
import com.androidquery.AQuery;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.Random;

public class VideoRecordingGalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<VideoRecordingModelItem> data;
	/**
	 * Set by the edit icon's click just before the rename dialog opens; the dialog's save handler
	 * uses it to find which list entry gets the new title.
	 */
	int ITEM_POSITION;
	AQuery aq;
	MySQLiteHelper database;
	private String title;
	AppEventsLogger logger;
	Typeface custom_font;
	/**
	 * Shared by both dialogs; each dialog reassigns them to its own views when it opens, so they
	 * hold the most recently opened dialog.
	 */
	TextView dialogTitleTV,messageTv, yesTV, noTV;
	EditText renameEdittext;
	LinearLayout yesLayout, noLayout;
	private EasyTracker easyTracker = null;
	public VideoRecordingGalleryAdapter(Context context,
			ArrayList<VideoRecordingModelItem> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		database=new MySQLiteHelper(context);
		// Loaded once per adapter and reused for every row and dialog, rather than being read from
		// assets on each bind.
		custom_font = Typeface.createFromAsset(context.getAssets(), "Benguiat_Frisky_ATT.ttf");
		easyTracker = EasyTracker.getInstance(context);
	}

	@Override
	public int getCount() {
		// The row count follows the list's current size, so removing an entry in the delete
		// handler shrinks the list after the next refresh.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model item; callers must index into the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as a tag, so the view lookups happen only
		// when a row is first inflated.
		if (v == null) {
			v = inflater.inflate(R.layout.itemview_gallery, null);
			holder = new ViewHolder();
			aq = new AQuery(v);

			holder.galleryTitle = (TextView) v.findViewById(R.id.gallryTitleTextView);
			holder.timeTextView=(TextView)v.findViewById(R.id.timeTV);
			holder.deleteImageView=(ImageView)v.findViewById(R.id.deleteImageview);
			holder.editImageview=(ImageView)v.findViewById(R.id.editImageView);
			holder.leftimageview=(ImageView)v.findViewById(R.id.leftFrameImageview);
			holder.leftFrame=(FrameLayout)v.findViewById(R.id.leftFrame);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		// Everything below runs on every bind, because a recycled row may have last shown a
		// different item.
		holder.galleryTitle.setTypeface(custom_font);
		holder.timeTextView.setTypeface(custom_font);
		holder.galleryTitle.setText(data.get(position).getTitle());
		holder.timeTextView.setText(getTimeString(data.get(position).getTime()));
		
		
		System.out.println("type "+data.get(position).getType());
		// Type codes 1, 2 and 3 pick the matching icon; any other code sets nothing, so a recycled
		// row keeps the background from its previous item.
		if(data.get(position).getType().equals("1"))
		{
			holder.leftFrame.setBackgroundResource(R.drawable.my_video_icon);
		}else if(data.get(position).getType().equals("2"))
		{
			holder.leftFrame.setBackgroundResource(R.drawable.child_video_icon);
		}else if(data.get(position).getType().equals("3"))
		{
			holder.leftFrame.setBackgroundResource(R.drawable.instructor_video_icon);
		}

		if (position % 3 == 0) {

		} else if (position % 3 == 1) {

		} else if (position % 3 == 2) {
			
		}
		
	
		// Listeners are set again on every bind so that each one captures the row's current
		// position, not the position the view was first inflated for.
		holder.editImageview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ITEM_POSITION=position;
				// The second argument is the item's database id, used for the update; the list
				// entry is found later through ITEM_POSITION.
				renameTitleDialog(data.get(position).getTitle(), data.get(position).getId());
			}
		});
		
		holder.deleteImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the list position; the delete handler reads the database id from the list
				// entry at that position.
				showCustomDialogToDelete(position);
			}
		});
		
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				// The tracking action is a string resource joined to the title with an underscore,
				// so each title is counted as its own action.
				String label=context.getResources().getString(R.string.karaoke_gallery_item_click)+"_"+data.get(position).getTitle();
				easyTracker.send(MapBuilder.createEvent("click", // category
						label, // action
						"home", // label
						null) // value
						.build());
				logger = AppEventsLogger.newLogger(context);
				logger.logEvent("BNBMusicalKaraokePlay - Android");
				
				
				Random rand = new Random();
				int value = rand.nextInt(3) + 0;
				Log.i("Activity", "value is "+value);
				Log.i("ABCD", "adasd "+value);
				
				
				// Hands every field the player needs as extras; the id goes as a String, and the
				// recorded audio path is always empty for this gallery.
				Intent instructorIntent=new Intent(context,VideoPlayerActivity.class);
				instructorIntent.putExtra("id", ""+data.get(position).getId());
				instructorIntent.putExtra("title", data.get(position).getTitle());
				instructorIntent.putExtra("video_path", data.get(position).getPath());
				instructorIntent.putExtra("video_type", data.get(position).getType());
				instructorIntent.putExtra("gallery_videotype", data.get(position).getVideoType());
				
				instructorIntent.putExtra("instructor_video", data.get(position).getInstructorVideo());
				instructorIntent.putExtra("kids_video", data.get(position).getKidsVideo());
				instructorIntent.putExtra("video_time", data.get(position).getTime());
				instructorIntent.putExtra("karaoke_audio", data.get(position).getKaraokeAudio());
				instructorIntent.putExtra("recorded_audio_path", "");
				instructorIntent.putExtra("activity_type", "video_recording");
				System.out.println("plugged "+data.get(position).getPlugged());
				instructorIntent.putExtra("plug", data.get(position).getPlugged());
				// The cast needs the adapter's context to be an Activity; the gallery screen is
				// closed once the player starts.
				context.startActivity(instructorIntent);
				((Activity)context).finish();
			}
		});
		

		return v;
	}

	/**
	 * Caches one row's child views so that they are not looked up again on each bind.
	 */
	class ViewHolder {
		TextView galleryTitle;
		TextView timeTextView;
		ImageView editImageview;
		ImageView deleteImageView;
		ImageView leftimageview;
		FrameLayout leftFrame;
	}
	
	private void renameTitleDialog(String title, final int pos) {

		final Dialog dialog = new Dialog(context);

		// The title bar must be removed before setContentView, or the request fails.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.custom_dialog_for_edit, null,
				false);
		// Touching outside the dialog does not close it, so only the two buttons or Back can end
		// it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(customView);

		// A colour of 0 is fully transparent, so only the custom layout's own background is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogTitleTV = (TextView) dialog.findViewById(R.id.txt_dialog_title);
		yesTV = (TextView) dialog.findViewById(R.id.save);
		noTV = (TextView) dialog.findViewById(R.id.cancel);
		renameEdittext = (EditText) dialog.findViewById(R.id.renameFileEdittext);

		yesLayout = (LinearLayout) dialog.findViewById(R.id.yes_layout);
		noLayout = (LinearLayout) dialog.findViewById(R.id.no_layout);
		dialogTitleTV.setText("File Rename");
	
		renameEdittext.setText(title);

		dialogTitleTV.setTypeface(custom_font);
		yesTV.setTypeface(custom_font);
		noTV.setTypeface(custom_font);
		renameEdittext.setTypeface(custom_font);

		yesLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Input that is blank after trimming is rejected and the dialog stays open;
				// otherwise the trimmed text is what gets saved.
				if (renameEdittext.getText().toString().trim().equals("")) {
					Toast.makeText(context, "Please Enter Video Name", 2000).show();
				} else {
					
					// The database row is updated first, then the matching list entry, so the
					// visible title matches what is stored.
					database.updateVideo(pos,renameEdittext.getText().toString().trim());
					Toast.makeText(context, "Video Updated", 2000).show();
					data.get(ITEM_POSITION).setTitle(renameEdittext.getText().toString().trim());
					notifyDataSetChanged();
					notifyDataSetInvalidated();
					dialog.dismiss();
				}
			}

		});

		noLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
				
	}
	/**
	 * The id parameter is a list position, not a database id.
	 */
	private void showCustomDialogToDelete(final int id) {

		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.custom_dialog_for_delete, null,
				false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(customView);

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

			@Override
			public void onClick(View v) {

				// The database record is deleted by the entry's own id before the list entry is
				// removed, because after the removal that position holds a different item.
				database.deleteVideo(data.get(id).getId());
				data.remove(id);

				// Both calls make the list rebuild its rows; removing the entry shifts every later
				// row up by one position.
				notifyDataSetChanged();
				notifyDataSetInvalidated();

				Toast.makeText(context, "Video Deleted", 2000).show();
				dialog.dismiss();

			}
		});

		noLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}
	
	 /**
	  * Formats a duration as zero-padded MM:SS. For example, 3725000 ms gives 62 minutes, and
	  * 3725000 % 60000 = 5000, which is 5 seconds, so the result is "62:05".
	  */
	 private String getTimeString(long millis) {
	        StringBuffer buf = new StringBuffer();

	        // total minutes, not wrapped at the hour
	        int minutes = (int) (millis / (1000 * 60));
	        // Reducing by the hour first changes nothing, since every hour is a whole number of
	        // minutes, so this is simply the seconds left over after the last whole minute.
	        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

	        buf
	                .append(String.format("%02d", minutes))
	                .append(":")
	                .append(String.format("%02d", seconds));

	        return buf.toString();
	    }
}
