/*
 * Does startup work, then after a fixed delay opens the home screen or sign-up. On creation it
 * copies a bundled karaoke track to internal storage, seeds three download rows, starts
 * BackgroundService when buynow_table is empty, clears moreapps_table when online, and on a first
 * run rebuilds the video and image tables. The static sharedPreference set here is read again by
 * the delayed runnable to pick the next screen.
 */
package com.SyviVex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.BackgroundService;
import com.SyviVex.extra.RestJsonClient;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.ui.SignupActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SplashScreenActivity extends Activity
{
	
	/**
	 * Delay in milliseconds before the next screen opens: 5000 ms is five seconds.
	 */
	private static int SPLASH_TIME_OUT = 5000;
	MySQLiteHelper database;
	public final static String PREF_NAME = "Karaoke Show PREFERENCE";
	/**
	 * Static, so it keeps the preferences from the latest onCreate until this activity runs again.
	 */
	public static SharedPreferences sharedPreference;
	public static final String KEY_APP_IS_INITIALIZED = "APP_INITIALIZED";
	/**
	 * Only whether this key exists is checked, never its value; its presence skips the table
	 * rebuild and leads to the home screen.
	 */
	public static final String PREF_REGISTERED = "is_register_karaoke_show";
	SQLiteDatabase sdb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		// Must be set before the registration check below and before the delayed runnable reads
		// it.
		sharedPreference = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

		// The copy runs synchronously on the main thread, before the layout is set.
		copy();
		setContentView(R.layout.activity_splash_screen);
		
		SignupActivity.displayedHomeScreen = false;
		database = new MySQLiteHelper(SplashScreenActivity.this);
		
		System.out.println("here 1");
		// Each URI joins the package name with a fixed numeric resource path; they fill the id "0"
		// seed row.
		String instruction_video = "android.resource://"+ this.getPackageName()+ "/2131099653";
		String kids_video = "android.resource://" + this.getPackageName()+ "/2131099651";
		String instruction_step = "android.resource://"+ this.getPackageName()+ "/2131099652";
		String karaoke_audio = "android.resource://"+ this.getPackageName()+ "/2131099650";
		String book_video = "android.resource://"+ this.getPackageName()+ "/2131099649";
		System.out.println("here 2");
		// Each seed row is inserted only when its id is missing, so repeated launches never
		// duplicate them. Id "0" points at packaged resources, in the same fields as the other
		// rows, with no zip URL and a last field of "1"; ids "1" and "2" (Going Shopping, Clown
		// Song, as the lists give their icons) carry zip URLs and "0".
		if(database.IsItemExistDownload("1")==false) 
		 database.insertDownload(new DownloadModelItem("1","Going Shopping",System.currentTimeMillis(),"",
					"food_store_trainer.mp4","food_store_kids.mp4" ,"food_store_part.mp4" ,"food_store_Karaoke.mp3",
					"food_store_book.mp4","In the Food Store","http://content.example/goingshopping/goingshopping.zip","0"));	
		
		if(database.IsItemExistDownload("2")==false) 
		 database.insertDownload(new DownloadModelItem("2","Clown Song",System.currentTimeMillis(),"",
					"ben_the_clown_trainer.mp4","ben_the_clown_kids.mp4" ,"ben_the_clown_part.mp4" ,"ben_the_clown_Karaoke.mp3" ,
					"ben_the_clown_book.mp4","Ben the Clown","http://content.example/clownsong/clownsong.zip","0"));	
		
		if(database.IsItemExistDownload("0")==false) 
		database.insertDownload(new DownloadModelItem("0","Visit in the Zoo",System.currentTimeMillis(),"",
				instruction_video,kids_video,instruction_step,karaoke_audio,
				book_video,"In the Ice House","","1"));
		
		// COUNT(*) always yields one row, 0 for an empty table; moveToFirst is needed because a
		// new cursor sits before that row.
		sdb=database.getWritableDatabase();
		   String countQuery = "SELECT count(*) FROM buynow_table";
		   Cursor mycursor = sdb.rawQuery(countQuery, null);
		   mycursor.moveToFirst();
		   int icount = mycursor.getInt(0);
		   mycursor.close();
		   Log.i("TAG", "data count "+icount);
		   
		   if(icount > 0)
		   {
			   Log.i("TAG", "already data");
		   }else {
			   // The service is started only when the count is 0; a count of 3, for example, just
			   // logs.
			   startService(new Intent(SplashScreenActivity.this,BackgroundService.class));
		}
		   if(RestJsonClient.isNetworkAvailable1(SplashScreenActivity.this))
			   {
			     System.out.println("netwoork present");
				 sdb=database.getWritableDatabase();
				 String count = "SELECT count(*) FROM BUYNOW_TABLE";
				 // Whenever a network is reported, every row of moreapps_table is deleted on each
				 // launch.
				 sdb.execSQL("delete from moreapps_table");
				 sdb.rawQuery(count, null);
			   }
		   
		// Until registration is stored, every launch drops and recreates image_table and
		// video_table empty, losing their rows.
		if(!sharedPreference.contains(PREF_REGISTERED))
		{
			SQLiteDatabase db = database.getWritableDatabase();
			db.execSQL("DROP TABLE IF EXISTS image_table");
			db.execSQL("DROP TABLE IF EXISTS video_table");
			db.execSQL("create table video_table(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
					"video_path TEXT NOT NULL, karaoke_audio TEXT NOT NULL, time INTEGER NOT NULL, instructor_video TEXT NOT NULL, kids_video TEXT NOT NULL, type TEXT , video_type TEXT , plugged TEXT );");
			db.execSQL("create table image_table(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
					"video_path TEXT NOT NULL, audio_path TEXT NOT NULL, karaoke_audio TEXT NOT NULL, image BLOB, time INTEGER , type TEXT , video_type TEXT , plugged TEXT );");
			db.close();
		}
		// The runnable fires once after SPLASH_TIME_OUT and reads the preference at that moment;
		// both branches finish the splash so back cannot return to it.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if(sharedPreference.contains(PREF_REGISTERED))
				{
					Intent i = new Intent(SplashScreenActivity.this, BNBMusicalHome_android.class);
					startActivity(i);
					finish();
					
				}
				else
				{
					Intent intentRegister = new Intent(SplashScreenActivity.this, SignupActivity.class);
					startActivity(intentRegister);
					finish();
				}

			}
		}, SPLASH_TIME_OUT);

	}
	
	/**
	 * Copies the raw resource into the internal files directory as ice_house_karaoke.mp3,
	 * replacing any earlier copy each time; it also creates a BNBKaraokeShow folder on external
	 * storage. Errors are printed, not rethrown.
	 */
	public void copy(){
	    FileOutputStream out = null;
	        File dir = new File(Environment.getExternalStorageDirectory()+"/BNBKaraokeShow");

	String FileName = "ice_house_karaoke";
	File filesDir = getApplicationContext().getFilesDir();
	try {
	if(!dir.exists())
	{
	dir.mkdir();
	}
	}
	catch(Exception e){
	e.printStackTrace();
	}

	InputStream in = getResources().openRawResource(R.raw.ice_house_karaoke);     
	        try {
	             out = new FileOutputStream(filesDir.getAbsolutePath()+"/" + FileName + ".mp3");
	            } catch (FileNotFoundException e) {
	                    e.printStackTrace();
	            }

	// Copies in 1024-byte chunks: a 2500-byte resource is read as 1024, 1024 and 452 bytes, then
	// read returns -1 and the loop stops.
	byte[] buff = new byte[1024];
	int read = 0;

	try {
	while ((read = in.read(buff)) > 0) {
	     out.write(buff, 0, read);
	                   }
	                } catch (IOException e) {
			                    e.printStackTrace();
	}finally{
				                    // Each close has its own try, so a failing close of one stream
				                    // still lets the other close.
				                    try {
						                    in.close();
				                    } catch (IOException e) {
						                    e.printStackTrace();
				                    }
				          
				                    try {
						                    out.close();
				                    } catch (IOException e) {
						                    e.printStackTrace();
    
				                    }
			           }

	       }
	    

}
