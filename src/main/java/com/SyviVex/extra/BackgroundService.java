/*
 * Runs as a started Android service that, on each start command, opens the SQLite helper and
 * launches a background task which fills two tables. The task first pulls a remote more-apps XML
 * feed and reads it event by event with XmlPullParser, storing each entry with an icon downloaded
 * byte by byte. It then seeds nine fixed in-app rows whose icons come from bundled drawables
 * compressed to PNG. Both parse methods keep their current values in instance fields and the
 * shared tagName, so they share this object's state and must not run at the same time. A seed row
 * is written only when its title is absent, after any row holding the same id is deleted.
 */
package com.SyviVex.extra;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.SyviVex.R;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.ModelItemsDatabase;
import com.SyviVex.model.MoreAppsItem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BackgroundService extends Service {
	// constant
	public static final String TITLE = "title";

	public static final String FEEDBURNERORIGLINK = "feedburner:origLink";

	public static final String DESCRIPTION = "DESCRIPTION";

	public static final String CATEGORY = "category";

	public static final String GUID = "guid";

	public static final String PUBLISHEDDATE = "pubDate";

	public static final String LINK = "link";

	/**
	 * Root closing tag: reaching its END_TAG sets done, which stops either parse loop before
	 * END_DOCUMENT.
	 */
	public static final String CHANNEL = "MAIN_DATA";

	/**
	 * Element wrapping one in-app entry; its start creates a fresh contact object and its end
	 * triggers the database write in parse.
	 */
	public static final String ITEM = "INAPP";
	
	public static final String ID = "ID";
	
	public static final String KARAOKE_TEXT = "KARAOKE_TEXT";
	
	public static final String IMAGE_ICON = "IMAGE_ICON";

	
	public static final String IMAGE_NAME = "ICON_IMAGE";
	
	public static final String ITEM1 = "FREE";
	
	private String id1;
	int nodeSize = 0;
	
	public static final String IDENTIFIER = "IDENTIFIER";
	
	public static final String HEADER = "HEADER";
	
	public static final String PRICE = "PRICE";
	
	public static final String ICON_IMAGE = "ICON_IMAGE";

public static final String ICON_IMAGE_NAME = "ICON_IMAGE_NAME";
	
	
	public static final String INSTRUCTOR_VIDEO = "INSTRUCTOR_VIDEO";

	public static final String KIDS_VIDEO = "KIDS_VIDEO";
	
	public static final String INSTRUCTOR_STEP = "INSTRUCTOR_STEP";
	
	public static final String AUDIO_KARAOKE = "AUDIO_KARAOKE";
	
	public static final String VIDEO_BOOK = "VIDEO_BOOK";
	
	public static final String VIDEOBOOK_NAME = "VIDEOBOOK_NAME";

	public static final String ZIP = "ZIP";
	
	public static final String ZIPNAME = "ZIPNAME";
	
	/**
	 * Scratch values for the more-apps entry being read; each is overwritten by the next matching
	 * tag and read when the MOREAPP element closes.
	 */
	MoreAppsItem moreappsitem;
	private XmlPullParserFactory moreAppsFactory;
	private XmlPullParser moreAppsParser;
	private InputStream moreAppsStream;
	private String moreAppId;
	private String image_link;
	private String playstore_link;
	private String desc;
	private String title;
	/**
	 * Shared by both parse loops, which is one reason they cannot run at once.
	 */
	private String tagName;
	

	// Object / initialisation global
	SQLiteDatabase sqlitedatabase, sqlitedatabase1;
	/**
	 * Created anew in every onStartCommand; every lookup and insert in this class goes through it,
	 * so the parse methods depend on onStartCommand having run first.
	 */
	MySQLiteHelper database;
	ModelItemsDatabase contact;
	private XmlPullParserFactory factory, factory1;
	private XmlPullParser parser, parser1;
	private InputStream urlStream, urlStream1;
	ArrayList<ModelItemsDatabase> databaseItemList = new ArrayList<ModelItemsDatabase>();
	
	
	/**
	 * Values of the in-app entry being read by parse; they are not cleared between INAPP elements,
	 * so an element lacking a tag is stored with the value left by the previous one.
	 */
	private String id, identifier, header, icon_name, instructor_video,
			instructor_step_video, kids_video, karaoke_audio, video_book,
			video_book_name, zip, zip_name, feedburner, guid;
	private String item_id, karaoke_name;
	
	byte[] accImage;
	private String description;
	private String image_name;
	private String price;
	private String image_icon_url;
	/**
	 * Static, so it can be read without a service instance; the task's onPostExecute sets it to
	 * false.
	 */
	public static boolean isDownloading = false;
	DownloadModelItem download;
	private String karaoke_audio1;
	private String kids_video1;
	private String instructor_step_video1;
	private String instructor_video1;
	private String zip1;
	private String video_book1;
	private String video_book_name1;
	private String song_name;
	private String urlString;
	byte[] imageInByte;
	byte[] imageBlob;
	byte[] logoImage;//in byte
	byte[] photo;

	
	

	@Override
	public void onCreate() {
		Log.i("service", "Service is in oncreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("service", "Service is in onStartComand");

		// Runs on every start request, so each start builds a new helper and launches another
		// DownloaderTask.
		database = new MySQLiteHelper(getApplicationContext());
		sqlitedatabase = database.getWritableDatabase();
		sqlitedatabase1 = database.getReadableDatabase();
		// The work goes to a background thread because both parsers make blocking network reads;
		// the URL is passed along, but the task only logs it.
		new DownloaderTask().execute("http://media-host.example/InAppDetails_android.xml");
		
		// Returns the default start mode chosen by Service, so restart behavior is the base
		// class's.
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public IBinder onBind(Intent arg0) {
		System.out.println("service   here 3");
		// Returning null means clients cannot bind; the service is driven only through start
		// requests.
		return null;
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		System.out.println("service   here 4");
		return super.bindService(service, conn, flags);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Downloads the whole response into memory one byte at a time; the buffer starts at 1000 bytes
	 * and grows as needed. On any exception it returns null, never an earlier download's bytes.
	 */
	private byte[] getLogoImage(String url) 
	{ try 
	{
		 // A malformed URL or failed connection throws into the catch below, so the caller gets
		 // null and stores no icon bytes.
		 URL imageUrl = new URL(url);
		  URLConnection ucon = imageUrl.openConnection();
		   InputStream is = ucon.getInputStream();
		    BufferedInputStream bis = new BufferedInputStream(is);
		    ByteArrayBuffer baf = new ByteArrayBuffer(1000);
		    System.out.println("23333");
		    int current = 0;
		    // read() returns one byte as 0 to 255, or -1 at end of stream; a 2,500-byte image
		    // takes 2,500 reads plus one final -1.
		    while ((current = bis.read()) != -1)
		     {
		      baf.append((byte) current);
		     }
		    // The result also stays in the photo field, overwritten by each successful call.
		    photo = baf.toByteArray();
		    }
		   catch (Exception e)
		   {
		    Log.d("ImageManager", "Error: " + e.toString());
		    return null;
		   }
		return photo;
		  }
 	          
 
	
	private byte[] getImageInByte(Drawable image_name) {
		// Only drawables backed by a bitmap work; any other Drawable subclass throws
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) image_name).getBitmap();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect; the bytes become the icon
		// stored with a seed row.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] buffer = out.toByteArray();
		return buffer;
	}

	/**
	 * Streams the in-app feed and writes each INAPP entry whose header is not yet stored; any
	 * network or XML exception is printed and ends the parse, keeping rows already inserted.
	 */
	public void parse() {
		try {
			factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();

			urlStream = downloadUrl("http://media-host.example/InAppDetails_android.xml");

			parser.setInput(urlStream, null);
			int eventType = parser.getEventType();

			boolean done = false;
			contact = new ModelItemsDatabase();
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				// getName() is null for text events, but tagName is only compared inside the
				// START_TAG and END_TAG cases, where it is set.
				tagName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					
					

					if (tagName.equals(ITEM)) {
						contact = new ModelItemsDatabase();
					}

					// nextText() consumes the element's text and its END_TAG, so the following
					// parser.next() moves past it and the END_TAG case never sees these leaf
					// elements.
					if (tagName.equals(ID)) {
						id = parser.nextText();
					}
					
					if (tagName.equals(IDENTIFIER)) {
						identifier = parser.nextText();
					}
					
					if(tagName.equals(IMAGE_ICON)) {
						image_icon_url = parser.nextText();
						System.out.println("image url is " + image_icon_url);
					}
					if(tagName.equals(HEADER)) {
						header = parser.nextText();
					}
					if(tagName.equals(DESCRIPTION)) {
						description = parser.nextText();
					}
					if(tagName.equals(PRICE)) {
						price = parser.nextText();
					}
					
					if(tagName.equals(ICON_IMAGE)) {
						image_name = parser.nextText();
						System.out.println("image is " + image_name);
					}
					
					if (tagName.equals(INSTRUCTOR_VIDEO)) {
						instructor_video = parser.nextText();
					}
					
					if (tagName.equals(KIDS_VIDEO)) {
						kids_video = parser.nextText();
					}
					
					if (tagName.equals(INSTRUCTOR_STEP)) {
						instructor_step_video = parser.nextText();
					}
					
					if (tagName.equals(AUDIO_KARAOKE)) {
						karaoke_audio = parser.nextText();
					}
					
					if (tagName.equals(VIDEO_BOOK)) {
						video_book = parser.nextText();
					}
					
					if (tagName.equals(VIDEOBOOK_NAME)) {
						video_book_name = parser.nextText();
					}
					if(tagName.equals(ZIP)) {
						zip = parser.nextText();
					}
					
					if(tagName.equals(ZIPNAME)) {
						zip_name = parser.nextText();
					}
					
					
					
					
					break;
				case XmlPullParser.END_TAG:

					// Ending here stops the loop even if more events follow the root's close.
					if (tagName.equals(CHANNEL)) {
						done = true;
					}

					else if (tagName.equals(ITEM)) {

						// The header decides whether to insert: an entry whose header is already
						// stored is skipped even if its other fields changed.
						if (database.checkBuyNowTitleExist(header) == (false)) {
							// replace any stale row with the same id before inserting
							if (database.checkBuyNowItemExist("" + id) == true) {

								database.deleteBuyMoreItem("" + id);
							}
							// Blocking network call per item; if it fails, no icon bytes are stored.
							byte[] imageInByte = getLogoImage(image_icon_url);
							// Arguments follow the same order as the seed rows in DownloaderTask:
							// media names, zip URL and name, then icon bytes and "0".
							database.InsertBuyNow(new ModelItemsDatabase(id,identifier, image_icon_url, header, description, price,image_name,instructor_video, kids_video, instructor_step_video,karaoke_audio,video_book,video_book_name, zip,zip_name, imageInByte, "0"));
							}
						else {
							// When the header is already stored, nothing is written; this branch
							// only logs.
							if(database.checkBuyNowItemExist("" + id) == true){
								System.out.println("item  exists ");
							}}
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// The exception is swallowed, so a caller cannot tell a partial parse from a complete
			// one.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the open response stream, which the caller owns; getInputStream throws an
	 * IOException on a failed connection and, for HttpURLConnection, on error statuses such as
	 * 404.
	 */
	public static InputStream downloadUrl(String urlString) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		// Starts the query
		conn.connect();
		InputStream stream = conn.getInputStream();
		return stream;
	}
	
	/**
	 * Same event loop as parse, applied to the more-apps feed; every MOREAPP end inserts a row
	 * with its downloaded icon, and no existence check is made here.
	 */
	public void parseMoreApps(){
		try {
			moreAppsFactory = XmlPullParserFactory.newInstance();
			moreAppsParser = moreAppsFactory.newPullParser();
			moreAppsStream = downloadUrl("http://media-host.example/moreapp/moreapps_android.xml");
			
			moreAppsParser.setInput(moreAppsStream, null);
			int eventType = moreAppsParser.getEventType();
			boolean done = false;
			moreappsitem = new MoreAppsItem();
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				tagName = moreAppsParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					
					if (tagName.equals("MOREAPP")) {
						download = new DownloadModelItem();
					}
					if(tagName.equals(ID)) {
						moreAppId = moreAppsParser.nextText();
					}
					if(tagName.equals(HEADER)) {
						title = moreAppsParser.nextText();
					}
					if(tagName.equals(DESCRIPTION)) {
						desc = moreAppsParser.nextText();
					}
					if(tagName.equals("APPSTORE")) {
						playstore_link = moreAppsParser.nextText();
					}
					
					if(tagName.equals(IMAGE_ICON)) {
						image_link = moreAppsParser.nextText();
					}
					
					
					
					break;
				case XmlPullParser.END_TAG:
					
					if (tagName.equals(CHANNEL)) {
						done = true;
					}
					if (tagName.equals("MOREAPP")) {
						
						// Fetched synchronously for each entry; if the download fails, the item is
						// still built and inserted with null icon bytes.
						byte[] moreAppIcon = getLogoImage(image_link);
						database.insertMoreApps(new MoreAppsItem(moreAppId, title, desc, playstore_link, image_link, moreAppIcon)); 
						
					}
					
				}
				eventType = moreAppsParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the more-apps list and stores the built-in in-app items in the
	 * database when their titles are not there yet.
	 */
	private class DownloaderTask extends AsyncTask<String, Void, Boolean> {
		private static final String DEBUG_TAG = "TutListDownloaderService$DownloaderTask";
		

		@Override
		protected Boolean doInBackground(String... params) {
			// Only the first parameter is read, and only for the log line at the end.
			String url = params[0];
			// More-apps rows are written before any seed row, so a slow feed delays the seed
			// inserts, and a failed feed still lets them run.
			parseMoreApps();
			
			// Each seed block follows one pattern: skip if the title is present, otherwise delete
			// any row holding the id, then insert. For example, if id "1" holds a row with another
			// title, that row is removed and replaced by this entry.
			if (database.checkBuyNowTitleExist("Stop and Go") == (false)) {
				if (database.checkBuyNowItemExist("1") == true) {
					database.deleteBuyMoreItem("1");
				}
					
			// getImageInByte casts to BitmapDrawable, so each drawable used here must be a bitmap
			// resource.
			Drawable imageName = getResources().getDrawable(R.drawable.on_thebus);
					byte[] buffer = getImageInByte(imageName);		
			database.InsertBuyNow(new ModelItemsDatabase("1","stopandgo","http://media-host.example/set011/on_thebus.png","Stop and Go","Gordon the bus driver makes learning traffic rules fun. Your child will enjoy singing and dancing along to Gordon's lively song.","$0.99","bus_stop.png","23_iv_inapp01_places_bus_stop.mp4","23_inapp01_places_bus_stop.mp4","23_sbs_inapp01_places_bus_stop.mp4","23_k_places_busride.mp3","on_the_bus_video.mp4","On the Bus","http://media-host.example/set01/set01.zip","set01",buffer,"0"));
			}
			
			if (database.checkBuyNowTitleExist("Counting Apples") == (false)) {
				if (database.checkBuyNowItemExist("2") == true) {
					database.deleteBuyMoreItem("2");
				}
			
			Drawable imageName = getResources().getDrawable(R.drawable.the_appletree);
					byte[] buffer = getImageInByte(imageName);		
			database.InsertBuyNow(new ModelItemsDatabase("2","countingapples","http://media-host.example/set022/the_appletree.png","Counting Apples","Apples are not only good to eat, but they can be useful when you're learning how to count! Your child will learn to count to ten while singing and dancing along.","$0.99","apple_tree.png","42_iv_inapp02_farm_apple_tree.mp4","42_inapp02_farm_apple_tree.mp4","42_sbs_inapp02_farm_apple_tree.mp4","42_k_farm_apple_tree.mp3","the_apple_tree_video.mp4","The Apple Tree","http://media-host.example/set02/set02.zip","set022",buffer,"0"));
			}
			
			if (database.checkBuyNowTitleExist("Going to the Beach") == (false)) {
				if (database.checkBuyNowItemExist("3") == true) {
					database.deleteBuyMoreItem("3");
				}
			
			Drawable imageName = getResources().getDrawable(R.drawable.at_thebeach);
					byte[] buffer = getImageInByte(imageName);		
			database.InsertBuyNow(new ModelItemsDatabase("3","goingtothebeach","http://media-host.example/set03/at_thebeach.png","Going to the Beach","Children love going to the beach, and this happy song will take them there! Your child will learn many beach words, as well as the names for many colors, while singing and dancing along.","$0.99","beach.png","52_iv_inapp03_special_day_beach.mp4","52_inapp03_special_day_beach.mp4","52_sbs_inapp03_special_day_beach.mp4","52_k_special_day_beach.mp3","at_the_beach_video.mp4","At the Beach","http://media-host.example/set03/set03.zip","set033",buffer,"0"));
			}
			
			if (database.checkBuyNowTitleExist("Don't Drop It") == (false)) {
				if (database.checkBuyNowItemExist("4") == true) {
					database.deleteBuyMoreItem("4");
				}
			
			Drawable imageName = getResources().getDrawable(R.drawable.the_lostegg);
					byte[] buffer = getImageInByte(imageName);		
			database.InsertBuyNow(new ModelItemsDatabase("4","dontdropit","http://media-host.example/set04/the_lostegg.png","Don't Drop It","There's a mysterious egg down on the farm: no one knows what kind of baby is inside it! Your child will learn the names of many different animals while singing and dancing to this strongly rhythmic song.","$0.99","lost_egg.png","43_iv_inapp04_farm_lost_egg.mp4","43_inapp04_farm_lost_egg.mp4","43_sbs_inapp04_farm_lost_egg.mp4","43_k_farm_lost_egg.mp3","the_lost_egg_video.mp4","The Lost Egg","http://media-host.example/set04/set04.zip","set044",buffer,"0"));
			}
			
			if (database.checkBuyNowTitleExist("Come with Me") == (false)) {
				if (database.checkBuyNowItemExist("5") == true) {
					database.deleteBuyMoreItem("5");
				}
			
			Drawable imageName = getResources().getDrawable(R.drawable.the_picnic);
					byte[] buffer = getImageInByte(imageName);		
			database.InsertBuyNow(new ModelItemsDatabase("5","comewithme","http://media-host.example/set05/the_picnic.png","Come with Me","Everyone likes a picnic, especially when they're hungry! Children will enjoy being transported outside - at least in their imagination - while singing and dancing along.","$0.99","picnic.png","51_iv_inapp05_special_day_picnic.mp4","51_inapp05_special_day_picnic.mp4","51_sbs_inapp05_special_day_picnic.mp4","51_k_special_day_picnic.mp3","the_picnic_video.mp4","The Picnic","http://media-host.example/set05/set05.zip","set055",buffer,"0"));
			}
			
			if (database.checkBuyNowTitleExist("Poor Old Rory") == (false)) {
				if (database.checkBuyNowItemExist("6") == true) {
					database.deleteBuyMoreItem("6");
				}
			
			Drawable imageName = getResources().getDrawable(R.drawable.rory_the_lion);
					byte[] buffer = getImageInByte(imageName);		
			database.InsertBuyNow(new ModelItemsDatabase("6","pooroldrory","http://media-host.example/set06/rory_the_lion.png","Poor Old Rory","A trip to the zoo is always fun, even when Rory the lion's throat is sore. Your child will enjoy learning the names of many zoo animals - and imitating their wild movements while singing Rory's song.","$0.99","rory_the_lion.png","31_iv_inapp06_zoo_rory_the_lion.mp4","31_inapp06_zoo_rory_the_lion.mp4","31_sbs_inapp06_zoo_rory_the_lion.mp4","31_k_zoo_rory_the_lion.mp3","rory_the_lion_video.mp4","Rory the Lion","http://media-host.example/set06/set06.zip","set066",buffer,"0"));
			}
			

			// Entries 7 to 9 reuse every media name and URL of entry 6; only id, identifier,
			// title, description and price differ, and their icon is the app icon.
			if (database.checkBuyNowTitleExist("Buy 2") == (false)) {
				
				Log.i("All", "all items insert");
				
				if (database.checkBuyNowItemExist("7") == true) {
					database.deleteBuyMoreItem("7");
				}
				

				Drawable imageName = getResources().getDrawable(R.drawable.app_icon);
				byte[] buffer = getImageInByte(imageName);

				database.InsertBuyNow(new ModelItemsDatabase("7", "buy2",
						"http://media-host.example/set06/rory_the_lion.png", 
						"Buy 2", "Buy 2 in apps", "$2.99", 
						"rory_the_lion.png", "31_iv_inapp06_zoo_rory_the_lion.mp4", "31_inapp06_zoo_rory_the_lion.mp4", "31_sbs_inapp06_zoo_rory_the_lion.mp4", 
						"31_k_zoo_rory_the_lion.mp3", "rory_the_lion_video.mp4", "Rory the Lion", 
						"http://media-host.example/set06/set06.zip", "set066", buffer, "0"));
			}
			
			
			
			
			if (database.checkBuyNowTitleExist("Buy 3") == (false)) {
				
				Log.i("All", "all items insert");
				
				if (database.checkBuyNowItemExist("8") == true) {
					database.deleteBuyMoreItem("8");
				}
				

				Drawable imageName = getResources().getDrawable(R.drawable.app_icon);
				byte[] buffer = getImageInByte(imageName);

				database.InsertBuyNow(new ModelItemsDatabase("8", "buy3",
						"http://media-host.example/set06/rory_the_lion.png", 
						"Buy 3", "adsdad", "$2.99", 
						"rory_the_lion.png", "31_iv_inapp06_zoo_rory_the_lion.mp4", "31_inapp06_zoo_rory_the_lion.mp4", "31_sbs_inapp06_zoo_rory_the_lion.mp4", 
						"31_k_zoo_rory_the_lion.mp3", "rory_the_lion_video.mp4", "Rory the Lion", 
						"http://media-host.example/set06/set06.zip", "set066", buffer, "0"));
			}
			
			if (database.checkBuyNowTitleExist("All In One") == (false)) {
				
				Log.i("All", "all items insert");
				
				if (database.checkBuyNowItemExist("9") == true) {
					database.deleteBuyMoreItem("9");
				}
				

				Drawable imageName = getResources().getDrawable(R.drawable.app_icon);
				byte[] buffer = getImageInByte(imageName);

				database.InsertBuyNow(new ModelItemsDatabase("9", "allinone",
						"http://media-host.example/set06/rory_the_lion.png", 
						"All In One", "adsdad", "$2.99", 
						"rory_the_lion.png", "31_iv_inapp06_zoo_rory_the_lion.mp4", "31_inapp06_zoo_rory_the_lion.mp4", "31_sbs_inapp06_zoo_rory_the_lion.mp4", 
						"31_k_zoo_rory_the_lion.mp3", "rory_the_lion_video.mp4", "Rory the Lion", 
						"http://media-host.example/set06/set06.zip", "set066", buffer, "0"));
			}
			

			Log.i("TAG", "url is " + url);
			
			// Returning null gives onPostExecute a null Boolean; it is never unboxed there, so no
			// exception follows.
			return null;
			
		}
		
		@Override
		protected void onPostExecute(Boolean result) {

			// Runs on the main thread after doInBackground returns, including after a parse that
			// failed quietly.
			isDownloading = false;

			super.onPostExecute(result);
		}
		
	}

}
