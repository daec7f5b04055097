/*
 * Stores the app's media records in a local SQLite database named MediaDB, with five tables for
 * recorded videos, karaoke image entries, buy-now products, downloads and more-apps entries. Each
 * public method opens a handle through the inherited getWritableDatabase or getReadableDatabase,
 * runs one insert, query, update or delete, and closes the handle before returning, so no
 * connection is held between calls. Writes take values from model objects and key them by column
 * name. Reads run SELECT * and rebuild fresh model objects by cursor position, so the column order
 * in each create statement and the index order in the matching getAll method must be kept in step.
 */
package com.SyviVex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.KaraokeModelItem;
import com.SyviVex.model.ModelItemsDatabase;
import com.SyviVex.model.MoreAppsItem;
import com.SyviVex.model.VideoRecordingModelItem;

import java.util.ArrayList;

/**
 * The create statements are string constants so onCreate and onUpgrade build the same schema; a
 * change to any of them reaches an existing database only when DATABASE_VERSION rises, because
 * SQLiteOpenHelper calls onCreate only for a database that does not exist yet.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Column for raw image bytes, declared BLOB in the image, buy-now and more-apps tables; the
	 * download table's column of the same name is TEXT and holds a string from
	 * DownloadModelItem.getImage.
	 */
	private static final String KEY_IMAGE = "image";

	// table name
	public static final String TABLE_NAME_IMAGE = "image_table";

	public static final String TABLE_NAME_VIDEO = "video_table";

	public static final String TABLE_NAME_BUY_NOW = "buynow_table";

	public static final String TABLE_NAME_MOREAPPS = "moreapps_table";

	/**
	 * This name is also written out literally inside CREATE_TABLE_DOWNLOAD, so both must change
	 * together.
	 */
	public static final String TABLE_DOWNLOAD = "download_table";

	// Table Columns names
	public static final String ID = "id";
	/**
	 * TITLE is NOT NULL in the video, image and more-apps tables; an insert whose model returns a
	 * null title makes SQLiteDatabase.insert return -1 and store no row, and the insert methods
	 * here ignore that return value.
	 */
	public static final String TITLE = "title";
	public static final String VIDEO_PATH = "video_path";
	public static final String AUDIO_PATH = "audio_path";
	public static final String KARAOKE_AUDIO = "karaoke_audio";
	public static final String KARAOKE_NAME = "karaoke_name";
	public static final String IMAGE_PATH = "image_path";
	/**
	 * TIME is INTEGER in both the image and video tables but NOT NULL only in the video table, so
	 * getAllVideos can parse it with Long.parseLong while getAllImages passes it on as a string
	 * that may be null.
	 */
	public static final String TIME = "time";
	public static final String IMAGE_NAME = "image_name";
	public static final String KIDS_VIDEO = "kids_video";
	public static final String INSTRUCTOR_VIDEO = "instructor_video";
	public static final String VIDEO_BOOK = "video_book";
	public static final String VIDEO_BOOK_NAME = "video_book_name";
	public static final String INSTRUCTOR_STEP = "instructor_step";
	public static final String SONG_NAME = "song_name";
	public static final String PRICE = "price";
	/**
	 * ITEM_ID is the text primary key of the buy-now table, so a second InsertBuyNow with the same
	 * id is rejected rather than replacing the row; checkBuyNowItemExist lets callers test for it
	 * first.
	 */
	public static final String ITEM_ID = "item_id";
	public static final String IDENTIFIER = "identifier";
	public static final String IMAGE_ICON = "image_icon";
	public static final String HEADER = "header";
	public static final String DESCRIPTION = "description";
	public static final String ZIP_NAME = "zip_name";
	public static final String ZIP_FILE_URL = "zip_file_url";
	/**
	 * IS_DOWNLOADED is a TEXT column; the update methods write the number 1 into it, which
	 * SQLite's TEXT affinity stores as the string "1", so getString reads back "1".
	 */
	public static final String IS_DOWNLOADED = "is_downloaded";
	public static final String TYPE = "type";
	public static final String VIDEO_TYPE = "video_type";
	/**
	 * PLUGGED is the last column of the image and video tables and is read at index 9 in both
	 * getAllImages and getAllVideos.
	 */
	public static final String PLUGGED = "plugged";

	/**
	 * These more-apps columns are private, so only this helper names them; the more-apps table has
	 * no primary key, so inserting the same id twice keeps both rows.
	 */
	private static final String KEY_IMAGE_URL = "url";
	private static final String KEY_PLAYSTORE_LINK = "playstore_link";
	private static final String KEY_DESC = "desc";

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	public static final String DATABASE_NAME = "MediaDB";

	// Table Create Statements
	// images table create statement
	public static final String CREATE_TABLE_IMAGE = "create table "
			+ TABLE_NAME_IMAGE + "(" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TITLE
			+ " TEXT NOT NULL, " + VIDEO_PATH + " TEXT NOT NULL, " + AUDIO_PATH
			+ " TEXT NOT NULL, " + KARAOKE_AUDIO + " TEXT NOT NULL, " + KEY_IMAGE
			+ " BLOB, " + TIME + " INTEGER , " + TYPE + " TEXT , " + VIDEO_TYPE
			+ " TEXT , " + PLUGGED + " TEXT );";

	// videos table create statement
	public static final String CREATE_TABLE_VIDEO = "create table "
			+ TABLE_NAME_VIDEO + "(" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TITLE
			+ " TEXT NOT NULL, " + VIDEO_PATH + " TEXT NOT NULL, " + KARAOKE_AUDIO
			+ " TEXT NOT NULL, " + TIME + " INTEGER NOT NULL, " + INSTRUCTOR_VIDEO
			+ " TEXT NOT NULL, " + KIDS_VIDEO + " TEXT NOT NULL, " + TYPE
			+ " TEXT , " + VIDEO_TYPE + " TEXT , " + PLUGGED + " TEXT );";

	// buy now table create statement
	private static final String CREATE_BUY_NOW_TABLE = "create table "
			+ TABLE_NAME_BUY_NOW + "(" + ITEM_ID + " TEXT PRIMARY KEY"
			+ " NOT NULL, " + IDENTIFIER + " TEXT NOT NULL, " + IMAGE_ICON
			+ " TEXT NOT NULL, " + HEADER + " TEXT NOT NULL, " + DESCRIPTION
			+ " TEXT NOT NULL, " + PRICE + " TEXT , " + IMAGE_NAME + " TEXT , "

			+ INSTRUCTOR_VIDEO + " TEXT NOT NULL, " + KIDS_VIDEO + " TEXT NOT NULL, "
			+ INSTRUCTOR_STEP + " TEXT NOT NULL, " + KARAOKE_AUDIO + " TEXT , "
			+ VIDEO_BOOK + " TEXT NOT NULL, " + VIDEO_BOOK_NAME + " TEXT NOT NULL, "

			+ ZIP_FILE_URL + " TEXT , " + ZIP_NAME + " TEXT  , " + IS_DOWNLOADED
			+ " TEXT  , " + KEY_IMAGE + " BLOB" + ");";

	// more apps table create statement
	private static final String CREATE_TABLE_MOREAPPS = "create table "
			+ TABLE_NAME_MOREAPPS + "(" + ID + " TEXT NOT NULL, " + TITLE
			+ " TEXT NOT NULL, " + KEY_DESC + " TEXT NOT NULL, " + KEY_IMAGE_URL
			+ " TEXT NOT NULL, " + KEY_PLAYSTORE_LINK + " TEXT NOT NULL, "
			+ KEY_IMAGE + " BLOB);";

	// download videos table create statement
	private static final String CREATE_TABLE_DOWNLOAD = "create table "
			+ "download_table" + "(" + "id TEXT" + " PRIMARY KEY" + " NOT NULL, "
			+ "insertTime INTEGER , " + "song_name TEXT NOT NULL, " + "image"
			+ " TEXT NOT NULL, " + "instructor_video TEXT NOT NULL, " + "kids_video"
			+ " TEXT NOT NULL, " + "instructor_step TEXT NOT NULL, " + "audio_path"
			+ " TEXT NOT NULL, " + "video_book TEXT NOT NULL, " + "video_book_name"
			+ " TEXT NOT NULL, " + "zip_file_url TEXT NOT NULL, " + "is_downloaded"
			+ " TEXT);";

	public MySQLiteHelper(Context context) {
		// A null CursorFactory selects the default cursor; the version given here is compared with
		// the one stored in the database file to decide whether onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All five tables are created in one pass when the database file is first opened; the
		// order does not matter because no table references another.
		db.execSQL(CREATE_TABLE_VIDEO);
		db.execSQL(CREATE_TABLE_IMAGE);
		db.execSQL(CREATE_BUY_NOW_TABLE);
		db.execSQL(CREATE_TABLE_DOWNLOAD);
		db.execSQL(CREATE_TABLE_MOREAPPS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// drop table if exists
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_VIDEO);
		// Every table is dropped before onCreate rebuilds them, so any version change discards all
		// stored rows, including purchased and downloaded records; IF EXISTS keeps the drop from
		// failing on a table that is absent.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_IMAGE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BUY_NOW);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MOREAPPS);
		// create tables
		onCreate(db);
	}

	// buy now task

	public void InsertBuyNow(ModelItemsDatabase contact) {
		// Values are keyed by column name, so the order of these puts does not matter, unlike the
		// positional reads in getAllBuyNowData.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ITEM_ID, contact.getItemId());
		values.put(IDENTIFIER, contact.getIdentifier());
		values.put(IMAGE_ICON, contact.getImageIcon());
		System.out.println("header insert" + contact.getHeader());
		values.put(HEADER, contact.getHeader());
		values.put(DESCRIPTION, contact.getDescription());
		values.put(PRICE, contact.getPrice());
		values.put(IMAGE_NAME, contact.getImageName());

		// instructor_video, kids_video, instructor_step, video_book and video_book_name are NOT
		// NULL in this table, as are identifier, image_icon, header and description, so a model
		// returning null for any of them leaves the table unchanged.
		values.put(INSTRUCTOR_VIDEO, contact.getInstructorVideoPath());
		values.put(KIDS_VIDEO, contact.getKidsVideo());
		values.put(INSTRUCTOR_STEP, contact.getInstructorVideoStepwisePath());
		values.put(KARAOKE_AUDIO, contact.getKaraokeAudio());
		values.put(VIDEO_BOOK, contact.getBuyNowVideopath());
		values.put(VIDEO_BOOK_NAME, contact.getVideoBookName());

		System.out.println("pat " + contact.getZipPath());
		values.put(ZIP_FILE_URL, contact.getZipPath());
		values.put(ZIP_NAME, contact.getZipName());
		values.put(IS_DOWNLOADED, contact.getDownload());

		values.put(KEY_IMAGE, contact.getImage());

		// insert returns the new row id, or -1 on failure such as a duplicate item_id; the result
		// is dropped, so callers cannot tell whether the row was stored.
		db.insert(TABLE_NAME_BUY_NOW, null, values);
		db.close();

		Log.d("addContact", contact.toString());
	}

	public ArrayList<ModelItemsDatabase> getAllBuyNowData() {
		// Returns an empty list rather than null when the table has no rows.
		ArrayList<ModelItemsDatabase> contactList = new ArrayList<ModelItemsDatabase>();
		// Select All Query

		String selectQuery = "SELECT  * FROM " + TABLE_NAME_BUY_NOW
				+ " ORDER BY item_id";

		// ORDER BY item_id compares text, so ids sort character by character: "10" comes before
		// "9".
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// Indices 0 to 16 follow the column order of CREATE_BUY_NOW_TABLE; for example, index
			// 13 is zip_file_url and 14 is zip_name, the reverse of the order in which those two
			// constants are declared.
			do {
				ModelItemsDatabase contact = new ModelItemsDatabase();
				contact.setItemId(cursor.getString(0));
				contact.setIdentifier(cursor.getString(1));
				contact.setImageIcon(cursor.getString(2));
				contact.setHeader(cursor.getString(3));
				contact.setDescription(cursor.getString(4));
				contact.setPrice(cursor.getString(5));
				contact.setImageName(cursor.getString(6));

				contact.setInstructorVideoPath(cursor.getString(7));
				contact.setKidsVideo(cursor.getString(8));
				contact.setInstructorVideoStepwisePath(cursor.getString(9));
				contact.setKaraokeAudio(cursor.getString(10));
				contact.setBuyNowVideopath(cursor.getString(11));
				contact.setVideoBookName(cursor.getString(12));
				System.out.println("videoname_path " + cursor.getString(12));
				contact.setZipPath(cursor.getString(13));
				System.out.println("zip_path " + cursor.getString(13));
				contact.setZipName(cursor.getString(14));
				contact.setDownload(cursor.getString(15));
				// Image bytes are read with getBlob; a row stored without an image gives null
				// here.
				contact.setImage(cursor.getBlob(16));
				// Adding contact to list

				System.out.println("data 1" + contact);
				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		db.close();
		return contactList;
	}

	public boolean checkBuyNowTitleExist(String _name) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_BUY_NOW
				+ " where " + HEADER + " = ?", new String[] { _name });
		// Matches the header exactly, case-sensitive under SQLite's default comparison; any count
		// above zero, including several rows with the same header, gives true.
		boolean b = (cursor.getCount() > 0);
		cursor.close();
		db.close();
		return b;
	}

	public boolean checkBuyNowItemExist(String _id) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_BUY_NOW
				+ " where " + ITEM_ID + " = ?", new String[] { _id });
		// Because item_id is the primary key the count here is only ever 0 or 1.
		boolean b = (cursor.getCount() > 0);
		cursor.close();
		db.close();
		return b;
	}

	public void deleteBuyMoreItem(String _id) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The id is bound to the placeholder rather than concatenated, so quotes in it need no
		// escaping; an id with no row deletes nothing and raises no error.
		db.execSQL("delete from " + TABLE_NAME_BUY_NOW + "  where " + ITEM_ID
				+ " = ?", new Object[] { _id });
		db.close();
	}

	public void UpdateBuyNowItem(String id) {

		SQLiteDatabase db = this.getWritableDatabase();
		// An unknown item_id updates no rows and the statement still succeeds; UpdateBuyProduct
		// runs the same statement and differs only in what it prints.
		String strSQL = "UPDATE " + TABLE_NAME_BUY_NOW
				+ " SET is_downloaded = 1 WHERE item_id = ?";
		db.execSQL(strSQL, new Object[] { id });
		System.out.println("updated ");

		db.close();
	}

	public boolean IsItemTitleExist(String title) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Looks up downloads by song_name, not by the id primary key, so a title shared by several
		// rows still gives true.
		Cursor cursor = db.rawQuery("select * from " + TABLE_DOWNLOAD + " where "
				+ SONG_NAME + " = ?", new String[] { title });
		boolean b = (cursor.getCount() > 0);
		cursor.close();
		db.close();
		return b;
	}

	public void deleteDownLoadedItem(String title) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Every download row with this song_name is removed, not just one, because song_name is
		// not unique.
		db.execSQL("delete from " + TABLE_DOWNLOAD + "  where " + SONG_NAME
				+ " = ?", new Object[] { title });
		System.out.println("deleteeddddd");
		db.close();
	}

	public void UpdateBuyProduct(String id) {

		SQLiteDatabase db = this.getWritableDatabase();
		String strSQL = "UPDATE " + TABLE_NAME_BUY_NOW
				+ " SET is_downloaded = 1 WHERE item_id = ?";
		db.execSQL(strSQL, new Object[] { id });
		System.out.println("updated " + id);

		db.close();
	}

	// DownloadVideos task

	public void insertDownload(DownloadModelItem contact) {

		// The literal column names below must match those written in CREATE_TABLE_DOWNLOAD, since
		// insertTime has no constant.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", contact.getId());
		// Only insertTime and is_downloaded may be null; every other column in this table is NOT
		// NULL, and a null from the model for any of them makes the insert fail.
		values.put("insertTime", contact.getInsertTime());
		values.put("song_name", contact.getSongName());
		values.put("image", contact.getImage());
		values.put("instructor_video", contact.getInstructorVideoPath());
		values.put("kids_video", contact.getKidsVideo());
		values.put("instructor_step", contact.getInstructorVideoStepwisePath());
		values.put("audio_path", contact.getKaraokeAudio());
		values.put("video_book", contact.getVideoBook());
		values.put("video_book_name", contact.getVideoBookName());
		values.put("zip_file_url", contact.getZipPath());
		values.put("is_downloaded", contact.getDownload());

		// id is the text primary key, so an id already stored makes insert return -1 and the
		// existing row stays; IsItemExistDownload checks for it first.
		db.insert(TABLE_DOWNLOAD, null, values);
		db.close(); // Closing database connection

		Log.d("addContact", contact.toString());

	}

	public ArrayList<DownloadModelItem> getAllDownload() {
		ArrayList<DownloadModelItem> contactList = new ArrayList<DownloadModelItem>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_DOWNLOAD
				+ " ORDER BY insertTime DESC";

		// DESC puts the largest insertTime first; SQLite orders NULL below every value, so rows
		// without an insertTime come last.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// Indices 0 to 11 follow CREATE_TABLE_DOWNLOAD's order, from id at 0 and
				// insertTime at 1 through to is_downloaded at 11.
				DownloadModelItem contact = new DownloadModelItem();
				contact.setId(cursor.getString(0));
				contact.setInsertTime(cursor.getLong(1));
				contact.setSongName(cursor.getString(2));
				contact.setImage(cursor.getString(3));
				contact.setInstructorVideoPath(cursor.getString(4));
				contact.setKidsVideo(cursor.getString(5));
				contact.setInstructorVideoStepwisePath(cursor.getString(6));
				contact.setKaraokeAudio(cursor.getString(7));
				contact.setVideoBook(cursor.getString(8));
				contact.setVideoBookName(cursor.getString(9));
				contact.setZipPath(cursor.getString(10));
				contact.setDownload(cursor.getString(11));
				// Adding contact to list

				System.out.println("data 1" + contact);
				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		db.close();
		return contactList;
	}

	public boolean IsItemExistDownload(String _id) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_DOWNLOAD + " where "
				+ ID + " = ?", new String[] { _id });
		// The id primary key limits the count to 0 or 1.
		boolean b = (cursor.getCount() > 0);
		cursor.close();
		db.close();
		return b;

	}

	public void UpdateDownload(String id) {

		SQLiteDatabase db = this.getWritableDatabase();
		String strSQL = "UPDATE " + TABLE_DOWNLOAD
				+ " SET is_downloaded = 1 WHERE id = ?";
		// Marks a download by its id rather than its song_name; as with the buy-now table, the 1
		// is stored as the text "1".
		db.execSQL(strSQL, new Object[] { id });
		System.out.println("updated ");

		db.close();
	}

	// video task

	// insert video
	public void insertVideo(VideoRecordingModelItem book) {
		Log.i("video _insert ", "" + book);
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// No ID is put, so AUTOINCREMENT assigns an id larger than any used before, which is why
		// ORDER BY ID DESC in getAllVideos lists the newest recording first.
		values.put(TITLE, book.getTitle()); // get title
		values.put(VIDEO_PATH, book.getPath());
		values.put(KARAOKE_AUDIO, book.getKaraokeAudio());
		// The video table has no audio_path column, so unlike insertImage no separate audio path
		// is stored; TIME must be non-null here.
		values.put(TIME, book.getTime());

		values.put(INSTRUCTOR_VIDEO, book.getInstructorVideo());
		values.put(KIDS_VIDEO, book.getKidsVideo());

		values.put(TYPE, book.getType());
		values.put(VIDEO_TYPE, book.getVideoType());
		values.put(PLUGGED, book.getPlugged());

		db.insert(TABLE_NAME_VIDEO, null, values);
		Log.i("TAG", "value updated");

		db.close();
	}

	// insert image
	public void insertImage(KaraokeModelItem book) {
		// For logging
		Log.d("addBook", book.toString());

		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(TITLE, book.getTitle()); // get title
		values.put(VIDEO_PATH, book.getVideoPath());
		values.put(AUDIO_PATH, book.getAudioPath());
		values.put(KARAOKE_AUDIO, book.getKaraokeAudio());
		// Image bytes go into the BLOB column; the model's karaoke type is stored in the shared
		// video_type column and read back from index 8 in getAllImages.
		values.put(KEY_IMAGE, book.getImage());

		values.put(TIME, book.getTime());

		values.put(TYPE, book.getType());
		values.put(VIDEO_TYPE, book.getKaraokeType());
		values.put(PLUGGED, book.getPlugged());

		db.insert(TABLE_NAME_IMAGE, null, values);
		db.close();
	}

	// delete video
	public void deleteVideo(int id) {

		SQLiteDatabase db = this.getWritableDatabase();
		// The id is bound as a string, and SQLite converts it to a number for comparison against
		// the INTEGER id column, so "5" matches row 5; the count of deleted rows is discarded.
		db.delete(TABLE_NAME_VIDEO, ID + " = ?", new String[] { String.valueOf(id) });
		db.close();
		Log.i("deleteBook", "deleted");
	}

	// delete image
	public void deleteImage(int id) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME_IMAGE, ID + " = ?", new String[] { String.valueOf(id) });
		db.close();
	}

	// get all videos
	public ArrayList<VideoRecordingModelItem> getAllVideos() {

		ArrayList<VideoRecordingModelItem> videosList = new ArrayList<VideoRecordingModelItem>();
		// ID in the ORDER BY matches the id column because SQLite identifiers are
		// case-insensitive.
		String query = "SELECT  * FROM " + TABLE_NAME_VIDEO + " ORDER BY ID  DESC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// go over each row, build video and add it to list
		if (cursor.moveToFirst()) {
			do {
				VideoRecordingModelItem video = new VideoRecordingModelItem();

				// The integer id comes back as text and is parsed; it cannot be null because it is
				// the primary key. Index 4 is TIME, NOT NULL here, so for example "12345" parses
				// to 12345L.
				video.setId(Integer.parseInt(cursor.getString(0))); // int
				video.setTitle(cursor.getString(1));

				video.setPath(cursor.getString(2));
				video.setKaraokeAudio(cursor.getString(3));
				video.setTime(Long.parseLong(cursor.getString(4)));

				video.setInstructorVideo(cursor.getString(5));
				video.setKidsVideo(cursor.getString(6));

				video.setType(cursor.getString(7));

				video.setVideoType(cursor.getString(8));
				System.out.println("database video type is " + cursor.getString(7));
				video.setPlugged(cursor.getString(9));

				videosList.add(video);
			} while (cursor.moveToNext());
		}

		Log.d("getAllBooks()", videosList.toString());
		cursor.close();
		db.close();
		return videosList;

	}

	// get all images
	public ArrayList<KaraokeModelItem> getAllImages() {

		ArrayList<KaraokeModelItem> imagesList = new ArrayList<KaraokeModelItem>();

		// select image query
		String query = "SELECT  * FROM " + TABLE_NAME_IMAGE + " ORDER BY ID  DESC";

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build image and add it to list
		if (cursor.moveToFirst()) {
			do {
				KaraokeModelItem image = new KaraokeModelItem();

				// Indices follow CREATE_TABLE_IMAGE, where the image BLOB at 5 sits between
				// karaoke_audio and time, so time is at 6 here but at 4 in the video table.
				image.setId(Integer.parseInt(cursor.getString(0))); // int
				image.setTitle(cursor.getString(1));

				image.setVideoPath(cursor.getString(2));
				image.setAudioPath(cursor.getString(3));

				image.setKaraokeAudio(cursor.getString(4));
				image.setImage(cursor.getBlob(5)); // blob

				// TIME is nullable in this table and is passed on as a string, so a row without a
				// time yields null rather than a parse error.
				image.setTime(cursor.getString(6));

				image.setType(cursor.getString(7));
				image.setKaraokeType(cursor.getString(8));
				image.setPlugged(cursor.getString(9));

				imagesList.add(image);
			} while (cursor.moveToNext());
		}

		Log.d("getAllBooks()", imagesList.toString());
		cursor.close();
		db.close();
		return imagesList;
	}

	// update a video
	public int updateVideo(int id, String title) {

		// Changes only the title; update returns the number of rows changed, 1 when the id exists
		// and 0 otherwise, since id is the primary key.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues(); // create ContentValues to
													// add key "column"/value
		values.put(TITLE, title);

		// 3. update
		int i = db.update(TABLE_NAME_VIDEO, values, // column/value
				ID + " = ?", // selections
				new String[] { String.valueOf(id) }); // selection args

		db.close();
		return i;
	}

	// update an image
	public int updateImage(int id, String title) {

		// Same as updateVideo but on the image table; a return of 0 tells the caller that no row
		// has this id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues(); // create ContentValues to
													// add key "column"/value
		values.put(TITLE, title);

		// 3. update
		int i = db.update(TABLE_NAME_IMAGE, // table
				values, // column/value
				ID + " = ?", // selections
				new String[] { String.valueOf(id) }); // selection args

		db.close();

		return i;
	}

	// more apps task

	public void insertMoreApps(MoreAppsItem contact) {

		System.out.println("inserting more apps");

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// id is TEXT and not a key in this table, so duplicate ids become separate rows and all of
		// them are returned by getAllMoreApps.
		values.put(ID, contact.getId());
		values.put(TITLE, contact.getTitle());
		values.put(KEY_DESC, contact.getDesc());
		values.put(KEY_IMAGE_URL, contact.getImageLink());
		values.put(KEY_PLAYSTORE_LINK, contact.getAppLink());
		values.put(KEY_IMAGE, contact.getImage());
		db.insert(TABLE_NAME_MOREAPPS, null, values);
		db.close();
	}

	public ArrayList<MoreAppsItem> getAllMoreApps() {
		ArrayList<MoreAppsItem> contactList = new ArrayList<MoreAppsItem>();
		// Select All Query

		String selectQuery = "SELECT  * FROM " + TABLE_NAME_MOREAPPS
				+ " ORDER BY id";

		// ORDER BY id sorts text, so "10" lists before "2".
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MoreAppsItem contact = new MoreAppsItem();
				contact.setId(cursor.getString(0));
				contact.setTitle(cursor.getString(1));
				contact.setDesc(cursor.getString(2));
				contact.setImageLink(cursor.getString(3));
				contact.setAppLink(cursor.getString(4));
				// Indices 0 to 4 follow the create statement's order: id, title, desc, url and
				// playstore_link; index 5 is the BLOB image, null when none was stored.
				contact.setImage(cursor.getBlob(5));

				// Adding contact to list

				System.out.println("more apps data " + contact);
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return contact list
		db.close();
		return contactList;
	}

}
