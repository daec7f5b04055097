/*
 * Lets the user choose the picture for a karaoke recording: take a new photo, pick one from the
 * gallery, or reuse the picture saved by an earlier run. onCreate makes the BNBKaraokeShow folder
 * on external storage, reads the song details from the intent extras and shows the picture path
 * saved under "image_path" in the "Karaoke_pref" preferences as a thumbnail. onClick starts the
 * camera or the picker with startActivityForResult; onActivityResult turns the result into a file
 * path, saves it under that preference key and passes it with every song extra to
 * KaraokeAudioRecordingActivity before finishing. Between runs the chosen picture is kept only
 * through that preference.
 */
package com.SyviVex.karaoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyviVex.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CaptureImageActivity extends Activity implements
		View.OnClickListener {

	ImageView cameraImageView;
	ImageView galleryImageView;
	TextView clickPictureTV;
	TextView chooseYourTv;

	TextView addedPhotoTV;

	ImageView addedPhotoImage;
	ImageView backImage;
	LinearLayout cameraRelativeLayout;
	LinearLayout galleryRelativeLayout;
	RelativeLayout addedPhotoRelative;
	/**
	 * Set by the gallery branch of onActivityResult; the camera branch uses a local variable of
	 * the same name instead.
	 */
	String imagePath;
	String videoPath;

	protected void onPause() {

		super.onPause();

	}

	public void onBackPressed() {

		Intent backIntent = new Intent(
				CaptureImageActivity.this,
				BNBMusicalKaraoke_Android.class);
		startActivity(backIntent);
		finish();

	}

	/**
	 * Request codes that onActivityResult uses to tell the camera result from the gallery result.
	 */
	static final int CAMERA_IMAGE = 1;
	static final int GALLERY_IMAGE = 2;
	Typeface custom_font;

	static final int REQUEST_VIDEO_FRONT = 1;

	/**
	 * Set each time the camera is launched; on a cancelled camera result the media-store row it
	 * names is deleted.
	 */
	private Uri fileUri;

	Dialog dialog;
	String title, instructor, instructor_step, kids_video, audio,
			book_video, bookvideoname, isdownload, intentImage;
	String id;
	String video_path;
	File savedDirectoryFile;
	SharedPreferences sharedpreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same folder that convertBitmapToImage writes into; mkdir creates only this last
		// level and is called only when the folder is missing.
		savedDirectoryFile = new File(Environment.getExternalStorageDirectory()
				+ "/BNBKaraokeShow");

		try {
			if (!savedDirectoryFile.exists()) {

				savedDirectoryFile.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			setContentView(R.layout.capture_image_layout);

			cameraImageView = (ImageView) findViewById(R.id.cameraIMG);
			galleryImageView = (ImageView) findViewById(R.id.chooseFromGalleryImageView);
			cameraRelativeLayout = (LinearLayout) findViewById(R.id.relative1);
			galleryRelativeLayout = (LinearLayout) findViewById(R.id.relative2);

			clickPictureTV = (TextView) findViewById(R.id.cameraTV);
			chooseYourTv = (TextView) findViewById(R.id.galerryTV);

			backImage = (ImageView) findViewById(R.id.backImageview);

			addedPhotoRelative = (RelativeLayout) findViewById(R.id.relative0);
			addedPhotoTV = (TextView) findViewById(R.id.photoTVS);
			addedPhotoImage = (ImageView) findViewById(R.id.photoIMG);

			Intent intentvalues = getIntent();
			// getExtras returns null when the intent carries no extras; the resulting exception is
			// caught below and skips the remaining setup, including fonts and click listeners.
			id = intentvalues.getExtras().getString("id");

			title = intentvalues.getExtras().getString("title");

			instructor = intentvalues.getExtras().getString("instructor");

			instructor_step = intentvalues.getExtras().getString(
					"instructor_step");

			kids_video = intentvalues.getExtras().getString("kids_video");

			audio = intentvalues.getExtras().getString("audio");

			book_video = intentvalues.getExtras().getString("video_book");

			bookvideoname = intentvalues.getExtras().getString("video_bookname");

			isdownload = intentvalues.getExtras().getString("isdownload");

			intentImage = intentvalues.getExtras().getString("image_path");
			// The saved preference replaces the "image_path" extra just read, so both the
			// thumbnail and the relative0 click use the picture last stored by this screen; with
			// nothing stored, the "" default hides the photo row.
			SharedPreferences sh = getSharedPreferences("Karaoke_pref",
					Context.MODE_PRIVATE);
			intentImage = sh.getString("image_path", "");
			System.out.println("audio is " + audio);

			if (intentImage.isEmpty()) {
				addedPhotoRelative.setVisibility(View.INVISIBLE);
			} else {
				if (intentImage.equals(null)) {
					addedPhotoRelative.setVisibility(View.INVISIBLE);
				} else {
					File imgFile = new File(intentImage);

					// A missing file hides only the image, so the row and its text stay visible
					// and a click still forwards the stored path.
					if (imgFile.exists()) {
						// Sampled, as the 80dp thumbnail needs no full-size photo.
						Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
								.getAbsolutePath(), sampledToFit(imgFile.getAbsolutePath()));
						addedPhotoImage.setImageBitmap(myBitmap);
					} else {
						addedPhotoImage.setVisibility(View.INVISIBLE);
					}
				}
			}

			custom_font = Typeface.createFromAsset(getAssets(),
					"Benguiat_Frisky_ATT.ttf");

			clickPictureTV.setTypeface(custom_font);
			chooseYourTv.setTypeface(custom_font);
			addedPhotoTV.setTypeface(custom_font);

			// Among the views registered here, onClick has cases only for the three option layouts
			// and the back image; clicks on any other registered view fall to its default case.
			clickPictureTV.setOnClickListener(this);
			chooseYourTv.setOnClickListener(this);

			cameraRelativeLayout.setOnClickListener(this);
			galleryRelativeLayout.setOnClickListener(this);

			cameraImageView.setOnClickListener(this);
			galleryImageView.setOnClickListener(this);

			addedPhotoRelative.setOnClickListener(this);
			addedPhotoImage.setOnClickListener(this);
			addedPhotoTV.setOnClickListener(this);

			backImage.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the file path in the DATA column of the first row for the given content Uri; the
	 * cursor comes from managedQuery, so the activity owns its lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri) {

		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = managedQuery(contentUri, proj, null, null, null);

		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

		cursor.moveToFirst();

		return cursor.getString(column_index);

	}

	/**
	 * Inserts the bitmap into the media store's images with the title "Title" and returns the Uri
	 * of the new row.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = android.provider.MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The only non-OK result handled is a cancelled camera launch, which removes its empty
		// row.
		if (resultCode == RESULT_OK) {

			if (requestCode == CAMERA_IMAGE) {

				// The camera result is taken as the newest image in the media store
				// (the row made for the camera's output, or a newer one the camera app added)
				String[] projection = { MediaStore.Images.Media.DATA };
				// Rows are sorted by _ID in ascending order, so moveToLast reaches the highest id.
				// The cursor is not closed here because managedQuery hands it to the activity.
				Cursor cursor = managedQuery(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
						null, MediaStore.Images.Media._ID);
				int column_index_data = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToLast();
				cursor.getString(column_index_data);
				String imagePath = cursor
						.getString(column_index_data);
				
				// commit writes synchronously, so the path is stored before the next screen is
				// started.
				SharedPreferences sh = getSharedPreferences("Karaoke_pref",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sh.edit();
				edit.putString("image_path", imagePath);
				edit.commit();
				// Every song extra is passed on; the audio value travels both as "audio_path" and
				// as "audio".
				Intent nextIntent = new Intent(
						CaptureImageActivity.this,
						KaraokeAudioRecordingActivity.class);
				nextIntent.putExtra("image_path", imagePath);
				nextIntent.putExtra("audio_path", audio);
				nextIntent.putExtra("id", id);
				nextIntent.putExtra("title", title);
				nextIntent.putExtra("instructor", instructor);
				nextIntent.putExtra("instructor_step", instructor_step);
				nextIntent.putExtra("kids_video", kids_video);
				nextIntent.putExtra("audio", audio);
				nextIntent.putExtra("video_book", book_video);
				nextIntent.putExtra("video_bookname", bookvideoname);
				nextIntent.putExtra("isdownload", isdownload);
				
				startActivity(nextIntent);
				finish();

			} else {

				if (requestCode == GALLERY_IMAGE) {
					// Content Uri of the picture the user picked.
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					// A provider with no cursor, row or DATA column gives no path: its image is
					// read as a stream and kept in the app's folder instead.
					if (cursor == null || !cursor.moveToFirst()
							|| cursor.getColumnIndex(filePathColumn[0]) < 0) {
						try {
							// Writes the decoded picture to the single KaraokeShowImage file, so
							// each image obtained this way replaces the previous one.
							imagePath = convertBitmapToImage(BitmapFactory.decodeStream(
									getContentResolver().openInputStream(selectedImage)));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							// No path can be obtained: nothing is saved and the user stays on this
							// screen.
							return;
						}
					} else {

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					imagePath = cursor.getString(columnIndex);
					}
					// Closed here because this cursor comes from the content resolver and is not
					// managed by the activity.
					if (cursor != null)
					cursor.close();


					SharedPreferences sh = getSharedPreferences("Karaoke_pref",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sh.edit();
					edit.putString("image_path", imagePath);
					edit.commit();
					
					Intent nextIntent = new Intent(
							CaptureImageActivity.this,
							KaraokeAudioRecordingActivity.class);
					nextIntent.putExtra("image_path", imagePath);
					nextIntent.putExtra("audio_path", audio);
					nextIntent.putExtra("id", id);
					nextIntent.putExtra("title", title);
					nextIntent.putExtra("instructor", instructor);
					nextIntent.putExtra("instructor_step", instructor_step);
					nextIntent.putExtra("kids_video", kids_video);
					nextIntent.putExtra("audio", audio);
					nextIntent.putExtra("video_book", book_video);
					nextIntent.putExtra("video_bookname", bookvideoname);
					nextIntent.putExtra("isdownload", isdownload);
					
					startActivity(nextIntent);
					finish();
				}
			}
		} else if (requestCode == CAMERA_IMAGE && fileUri != null) {
			// Cancelled: the empty row made for the camera's output is removed again.
			getContentResolver().delete(fileUri, null, null);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.relative0:
			// Reuses the saved picture path without asking for a new picture.
			Intent NextIntent = new Intent(
					CaptureImageActivity.this,
					KaraokeAudioRecordingActivity.class);

			NextIntent.putExtra("image_path", intentImage);
			NextIntent.putExtra("audio_path", audio);
			NextIntent.putExtra("id", id);
			NextIntent.putExtra("title", title);
			NextIntent.putExtra("instructor", instructor);
			NextIntent.putExtra("instructor_step", instructor_step);
			NextIntent.putExtra("kids_video", kids_video);
			NextIntent.putExtra("audio", audio);
			NextIntent.putExtra("video_book", book_video);
			NextIntent.putExtra("video_bookname", bookvideoname);
			NextIntent.putExtra("isdownload", isdownload);
			
			startActivity(NextIntent);
			finish();

			break;

		case R.id.relative1:

			Intent intent2 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT is a new, empty row of the media store, which the camera app writes its
			// photo into. The result is found by querying the store afterwards.
			fileUri = getContentResolver().insert(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new ContentValues());
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			// CAMERA_IMAGE routes the result to the camera branch of onActivityResult.
			startActivityForResult(intent2, CAMERA_IMAGE);

			break;
		case R.id.relative2:

			Intent photoPickerIntent = new Intent(
					Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, GALLERY_IMAGE);

			break;
		case R.id.backImageview:

			Intent backIntent = new Intent(
					CaptureImageActivity.this,
					BNBMusicalKaraoke_Android.class);
			startActivity(backIntent);
			finish();
			break;

		default:
			break;

		}

	}

	/**
	 * Options that decode the photo at the path about 1024 pixels wide, so a full-size camera photo
	 * fits in memory; a smaller one is decoded whole.
	 */
	static BitmapFactory.Options sampledToFit(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The bounds-only decode above fills outWidth without decoding pixels. Integer division
		// gives e.g. 4000 / 1024 + 1 = 4, so a 4000 px wide photo decodes at 1000 px; a 1000 px
		// wide one gives 0 + 1 = 1, the full size; an unreadable file leaves outWidth at -1, which
		// also gives 1.
		options.inSampleSize = options.outWidth / 1024 + 1;
		options.inJustDecodeBounds = false;
		return options;
	}

	/**
	 * Saves the bitmap as PNG data in the fixed file KaraokeShowImage, which has no extension, and
	 * returns its absolute path. Any exception is printed and the path computed so far is
	 * returned, which is "" if the failure happens before the path is set.
	 */
	private String convertBitmapToImage(Bitmap bitmap) {
		FileOutputStream fos;

		String paths = "";
		try {

			File file = new File(Environment.getExternalStorageDirectory()
					.toString() + "/BNBKaraokeShow" + "/" + "KaraokeShowImage");

			// The old file is deleted first so that the new write starts from an empty file.
			if (file.exists()) {
				file.delete();
			}
			paths = file.getAbsolutePath();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);

			byte[] bitmapdata = bos.toByteArray();
			fos = new FileOutputStream(file);
			fos.write(bitmapdata);
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

		System.out.println("image path is " + paths);
		return paths;
	}

}
