/*
 * Lets the user tick any of three save options for a recorded karaoke song and stores one database
 * row for each ticked option. onCreate reads the song, picture, audio and timing details from the
 * intent extras and turns the picture file into JPEG bytes once, before any option is chosen.
 * onClick toggles the ticks and, on done, inserts the rows through MySQLiteHelper and opens the
 * gallery. Back returns to BNBMusicalKaraokeSave_Android with every extra this screen received, so
 * that screen can rebuild its state.
 */
package com.SyviVex.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.KaraokeModelItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class KaraokeSaveAsAudioActivity extends Activity implements
		View.OnClickListener {

	RelativeLayout saveAudioRelative;
	RelativeLayout saveaudiowithvideoRelative;
	RelativeLayout saveaudiowithinstructionRelative;
	TextView selectOptionTV;
	ImageView backImageview;

	ImageView tick1;
	ImageView tick2;
	ImageView tick3;
	ImageView doneImageView;

	Typeface custom_font;

	String instructor, instructor_step, kids_video, audio, book_video,
			bookvideoname, isdownload;
	String id;
	String title;
	String video_time;
	String audio_path;
	byte[] imageInByte;
	String image_path;
	/**
	 * Keeps "0" only if setup fails before the "plug" extra is read; that extra then replaces it
	 * and is null when absent.
	 */
	String isPlugged = "0";
	MySQLiteHelper database;
	String karaokeType;

	@Override
	public void onBackPressed() {

		Intent backIntent = new Intent(
				KaraokeSaveAsAudioActivity.this,
				BNBMusicalKaraokeSave_Android.class);
		backIntent.putExtra("id", id);

		backIntent.putExtra("title", title);

		backIntent.putExtra("instructor", instructor);

		backIntent.putExtra("instructor_step", instructor_step);

		backIntent.putExtra("kids_video", kids_video);

		backIntent.putExtra("audio", audio);

		backIntent.putExtra("video_book", book_video);

		backIntent.putExtra("video_bookname", bookvideoname);

		backIntent.putExtra("isdownload", isdownload);

		backIntent.putExtra("image_path", image_path);
		backIntent.putExtra("audio_path", audio_path);
		backIntent.putExtra("video_time", video_time);
		backIntent.putExtra("plug", isPlugged);

		startActivity(backIntent);

		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any failing step in this block is printed and skips the steps after it, leaving their
		// fields null.
		try {
			setContentView(R.layout.saveas_video_layout);

			database = new MySQLiteHelper(
					KaraokeSaveAsAudioActivity.this);
			custom_font = Typeface.createFromAsset(getAssets(),
					"Benguiat_Frisky_ATT.ttf");

			initializeLayout();

			Intent intentvalues = getIntent();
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

			image_path = intentvalues.getExtras().getString("image_path");

			audio_path = intentvalues.getExtras().getString("audio_path");

			video_time = intentvalues.getExtras().getString("video_time");
			isPlugged = intentvalues.getExtras().getString("plug");

			// A null image_path makes new File throw; the catch absorbs it, leaving imageInByte
			// and karaokeType null.
			imageInByte = getImageInByte(image_path);
			
			// Case-sensitive test: "Visit the Zoo" becomes "visit", and any other title is used
			// unchanged as the type.
			if(title.contains("Visit")){
				karaokeType = "visit";
			}else{
				karaokeType = title;
			}

			System.out.println("karaoke type " + karaokeType);
			System.out.println("KIDS VIDEO " +kids_video +"     "+ instructor);
			
			System.out.println("image byte " + imageInByte);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initializeLayout() {

		saveAudioRelative = (RelativeLayout) findViewById(R.id.saveAudioRelative);
		saveaudiowithvideoRelative = (RelativeLayout) findViewById(R.id.saveAudiowithvideoRelative);
		saveaudiowithinstructionRelative = (RelativeLayout) findViewById(R.id.saveAudiowithInstructionRelative);

		selectOptionTV = (TextView) findViewById(R.id.selectoptionTV);
		selectOptionTV.setTypeface(custom_font);

		backImageview = (ImageView) findViewById(R.id.back_image);

		tick1 = (ImageView) findViewById(R.id.tick1);
		tick2 = (ImageView) findViewById(R.id.tick2);
		tick3 = (ImageView) findViewById(R.id.tick3);

		doneImageView = (ImageView) findViewById(R.id.doneImageview);

		backImageview.setOnClickListener(this);
		saveAudioRelative.setOnClickListener(this);
		saveaudiowithvideoRelative.setOnClickListener(this);
		saveaudiowithinstructionRelative.setOnClickListener(this);
		doneImageView.setOnClickListener(this);
	}

	// true means the option is not ticked
	boolean isTick1 = true;
	boolean isTick2 = true;
	boolean isTick3 = true;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Each option flips its own flag and tick image; flags start true, so the first tap shows
		// the tick.
		case R.id.saveAudioRelative:

			if (isTick1) {

				tick1.setVisibility(View.VISIBLE);
				isTick1 = false;
			} else {

				tick1.setVisibility(View.INVISIBLE);
				isTick1 = true;
			}

			break;

		case R.id.saveAudiowithvideoRelative:

			if (isTick2) {

				tick2.setVisibility(View.VISIBLE);
				isTick2 = false;
			} else {

				tick2.setVisibility(View.INVISIBLE);
				isTick2 = true;
			}

			break;

		case R.id.saveAudiowithInstructionRelative:

			if (isTick3) {

				tick3.setVisibility(View.VISIBLE);
				isTick3 = false;
			} else {

				tick3.setVisibility(View.INVISIBLE);
				isTick3 = true;
			}

			break;

		case R.id.doneImageview:

			// Every ticked option inserts its own row with the same data except the type, "1", "2"
			// or "3". Option 3 stores instructor where the others store kids_video. With nothing
			// ticked no row is written and the gallery still opens.
			if (!isTick1) {
				Log.i("TAG", "tick 1");
				database.insertImage(new KaraokeModelItem(title, kids_video,
						audio_path, audio, imageInByte, video_time, "1", karaokeType,
						isPlugged));

			}

			if (!isTick2) {
				Log.i("TAG", "tick 2");
				database.insertImage(new KaraokeModelItem(title, kids_video,
						audio_path, audio, imageInByte, video_time, "2", karaokeType,
						isPlugged));

			}

			if (!isTick3) {
				Log.i("TAG", "tick 3");
				database.insertImage(new KaraokeModelItem(title, instructor,
						audio_path, audio, imageInByte, video_time, "3", karaokeType,
						isPlugged));

			}

			// The gallery is started and this screen finished, so leaving the gallery goes through
			// the gallery's own onBackPressed, not back here.
			Intent galleryIntent = new Intent(
					KaraokeSaveAsAudioActivity.this,
					BNBMusicalKaraoke_Gallery_Android.class);
			startActivity(galleryIntent);

			finish();

			break;

		case R.id.back_image:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	/**
	 * Decodes the image into a bitmap and re-encodes it as JPEG at quality 80. A full-size photo is
	 * decoded at about 1024 pixels wide, so neither the bitmap nor the stored bytes grow with the
	 * camera's pixel count.
	 */
	public byte[] getImageInByte(String imagePath) {
		// The bitmap is decoded from a stream, while sampledToFit reads the file's width
		// separately through the path to choose the sample size.
		File imagefile = new File(imagePath);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagefile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		Bitmap bm = BitmapFactory.decodeStream(fis, null, CaptureImageActivity.sampledToFit(imagePath));
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 80 on the sampled bitmap keeps the stored bytes small: a 4000 px wide photo is
		// encoded from a roughly 1000 px wide bitmap.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		byte[] b = baos.toByteArray();

		return b;
	}

}
