/*
 * Downloads one purchased item's zip archive, unpacks it into app-private storage and records it
 * as downloaded. onHandleIntent loads every buy-now row from MySQLiteHelper, reads the item index
 * from the intent and starts DownloadAllZipAsyncTask. That task streams the archive to a file on
 * external storage, unzips it with ZipManager, inserts a download_table row, updates the buy-now
 * row and deletes the archive. The service fields zip_url, directory_name, STORAGE_PATH and sdb
 * are shared by these steps, so the unzip and delete steps read the STORAGE_PATH that the download
 * step set. downloadZipAndExtract and UnzippAllAsyncTask repeat the same steps; UnzippAllAsyncTask
 * splits them between its background and post-execute callbacks.
 */
package com.SyviVex.extra;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.ModelItemsDatabase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Each intent is handled on IntentService's worker thread, but that handler only starts a task, so
 * the real work runs on the AsyncTask's background thread.
 */
public class IntentServiceDownloadAll extends IntentService {
	public static final String REQUEST_STRING = "myRequest";
	public static final String RESPONSE_STRING = "myResponse";
	public static final String RESPONSE_MESSAGE = "myResponseMessage";
	private static final int REGISTRATION_TIMEOUT = 3 * 1000;
	private static final int WAIT_TIMEOUT = 30 * 1000;
	/**
	 * Created anew on each onHandleIntent call, and read through the service rather than copied,
	 * so a running task uses the helper from the latest intent.
	 */
	MySQLiteHelper database;
	SQLiteDatabase sdb;
	private String URL = null;
	private String zip_url = "";
	String directory_name = "";
	/**
	 * Full path of the downloaded archive; unzipping and deleting read it, so a download must set
	 * it first.
	 */
	String STORAGE_PATH = "";
	/**
	 * Index into inappdata, taken from the extra inapppos or 0 when absent; it isn't checked
	 * against the list size, so a too-large index throws IndexOutOfBoundsException wherever it's
	 * read.
	 */
	int INAPP_POS = 0;
	/**
	 * Replaced on every intent with the list getAllBuyNowData returns.
	 */
	public ArrayList<ModelItemsDatabase> inappdata = new ArrayList<ModelItemsDatabase>();

	public IntentServiceDownloadAll() {
	    // IntentService uses this name for its worker thread.
	    super("MyWebRequestService");     
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("ALL service","handle intent");
		database = new MySQLiteHelper(this);
		inappdata = database.getAllBuyNowData();
		Log.i("ALL service","get the datas " + inappdata.size());
	 	 INAPP_POS = intent.getIntExtra("inapppos", 0);
		    Log.i("ALL service","position "+INAPP_POS);
	 	    Log.i("zz ","position "+INAPP_POS);
	 	   // onHandleIntent returns right after this; the download, unzip and database work all
	 	   // happen in the task, which keeps this intent's list and position.
	 	   new DownloadAllZipAsyncTask().execute("");
	}
	/**
	 * Runs download, unzip and record inline on the calling thread with no progress reporting; pos
	 * is only logged, and the item is picked by INAPP_POS instead.
	 */
	private void downloadZipAndExtract(int pos) {
    	Log.i("zz 2","position "+pos);
        
        zip_url = inappdata.get(INAPP_POS).getZipPath();
        
        
        
        Log.i("ALL service", "Download zi do in bg " +zip_url  );

        // Any exception ends the copy silently, and the method still goes on to unzip and record
        // the item using whatever STORAGE_PATH was set before.
        try {
            URL url = new URL("");  //Create Download URl
            URLConnection conexion = url.openConnection();   //Open Url Connection
            conexion.connect();
            conexion.getContentLength();   //Get File Length from webservice
            

            InputStream input = new BufferedInputStream(url.openStream());    //Read Byte from URL
            // Takes the text between the last slash and the last dot, e.g. a path ending
            // /media/book1.zip gives book1; with no dot after the last slash, substring throws and
            // the catch below takes over.
            directory_name = zip_url.substring(zip_url.lastIndexOf("/") + 1,
                    zip_url.lastIndexOf("."));
            // The literal text directory_name is used as the file name, so every download writes
            // to the same file under external storage.
            STORAGE_PATH = Environment.getExternalStorageDirectory()
                    + "/directory_name";

            OutputStream output = new FileOutputStream(STORAGE_PATH);

            byte data[] = new byte[1024];

            long total = 0;
            int count=0;
            // read returns -1 at end of stream; only count bytes are written because the last read
            // may fill part of the buffer.
            while ((count = input.read(data)) != -1) {
                total += count;
               
                output.write(data, 0, count);
            }         


            output.flush();
            output.close();
            input.close();
        }

        catch (Exception e) {
        }
        /** UnZip Download File **/
        File filesDir = getFilesDir();
        ZipManager unzipManager = new ZipManager();
        // Extracts into the app's private files directory; the trailing slash lets the destination
        // be joined with entry names.
        unzipManager.unzip(STORAGE_PATH, filesDir.getAbsolutePath() + "/");
        Log.i("siba","path is "+filesDir.getAbsolutePath() + "/");
        sdb = database.getWritableDatabase();
        String countQuery = "SELECT count(*) FROM download_table";
        Cursor mcursor = sdb.rawQuery(countQuery, null);
        // count(*) always yields exactly one row, so moving to the last row positions the cursor
        // on it.
        mcursor.moveToLast();
        
       

        // With 4 rows the count is "4", so the new download id becomes 5.
        int id = Integer.parseInt(mcursor.getString(0));
		Log.i("siba 6", "  Unzipping "+id);
		id = id + 1;

		Log.i("siba 7","value are  header "+inappdata.get(INAPP_POS).getHeader() +"  instrucotr "+inappdata.get(INAPP_POS).getInstructorVideoPath()+" image path si "+inappdata.get(INAPP_POS).getImageIcon() +"  kids video "+inappdata.get(INAPP_POS).getKidsVideo() +"   step video "+inappdata.get(INAPP_POS).getInstructorVideoStepwisePath());
		// Here, unlike the task, a count-plus-one id that is already taken is not skipped: nothing
		// is inserted and only "already exists" is printed; otherwise a row is inserted unless a
		// download with the same header exists.
		if (!database.IsItemExistDownload("" + id) == true) {
			if (!database.IsItemTitleExist(inappdata.get(INAPP_POS).getHeader()) == true) {
			database.insertDownload(new DownloadModelItem("" + id,
					inappdata.get(INAPP_POS).getHeader(),
					System.currentTimeMillis(),
					inappdata.get(INAPP_POS).getImageName(),
					inappdata.get(INAPP_POS).getInstructorVideoPath(),
					inappdata.get(INAPP_POS).getKidsVideo(),
					inappdata.get(INAPP_POS).getInstructorVideoStepwisePath(),
					inappdata.get(INAPP_POS).getKaraokeAudio(),
					inappdata.get(INAPP_POS).getBuyNowVideopath(),
					inappdata.get(INAPP_POS).getVideoBookName(),inappdata.get(INAPP_POS).getZipPath(), "1"));
			}
		} else {
			System.out.println("already exists");
		}
		
    

		Log.i("ALL service","unzipping file post");
		Log.i("siba 8", "  Unzipping  post ");
		
		// Runs whether or not a row was inserted, so a duplicate title still marks the purchase as
		// downloaded.
		database.UpdateBuyProduct(inappdata.get(INAPP_POS).getItemId());// Update the status key in buy now table
		Log.i("siba 9", "  Unzipping  post ");

		inappdata.get(INAPP_POS).setDownload("1");
		Log.i("siba 10", "  Unzipping  post ");

		File dir = new File(STORAGE_PATH);
		// FileOutputStream made STORAGE_PATH a plain file, so the else branch deletes it; if it
		// were a directory, only its direct children would be deleted, not the directory itself.
		if (dir.isDirectory()) {
			System.out.println("deleted 1");
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		} else {
			dir.delete();

			if (inappdata.get(0).getDownload().equals("1")) {
			}
		}
	}
	  /**
	   * Inner class, so besides the two snapshot fields it reads and writes the service's zip_url,
	   * directory_name, STORAGE_PATH, sdb and database directly.
	   */
	  class DownloadAllZipAsyncTask extends AsyncTask<String, String, String> {
		  // Taken when onHandleIntent creates the task, so a later intent cannot change them.
		  final ArrayList<ModelItemsDatabase> inappdata = IntentServiceDownloadAll.this.inappdata;
		  final int INAPP_POS = IntentServiceDownloadAll.this.INAPP_POS;

	        @Override
	        protected void onPreExecute() {

	            Log.i("ALL service","Download zi pre execute");
	            Log.i("siba 1", "  DOwnload ");
	            
	        }

	        @Override
	        protected String doInBackground(String... aurl) {
	       	 Log.i("siba 2"," Downloading name pos "+INAPP_POS+"  name"+inappdata.get(INAPP_POS).getZipPath());
	            zip_url = inappdata.get(INAPP_POS).getZipPath();
	            
	            
	            
	            Log.i("ALL service", "Download zi do in bg " +zip_url  );

	            try {
	                URL url = new URL(zip_url);  //Create Download URl
	                URLConnection conexion = url.openConnection();   //Open Url Connection
	                conexion.connect();
	                // getContentLength gives -1 when the server sends no length.
	                int lenghtOfFile = conexion.getContentLength();   //Get File Length from webservice
	                

	                InputStream input = new BufferedInputStream(url.openStream());    //Read Byte from URL
	                directory_name = zip_url.substring(zip_url.lastIndexOf("/") + 1,
	                        zip_url.lastIndexOf("."));
	                STORAGE_PATH = Environment.getExternalStorageDirectory()
	                        + "/directory_name";

	                // Opening the stream truncates any archive left at the same path by an earlier
	                // download.
	                OutputStream output = new FileOutputStream(STORAGE_PATH);

	                byte data[] = new byte[1024];

	                long total = 0;
	                int count=0;
	                while ((count = input.read(data)) != -1) {
	                    total += count;
	                    // Percent copied so far; total is a long, so total * 100 cannot overflow
	                    // int, e.g. 51200 of 102400 bytes gives 50.
	                    publishProgress("" + (int) ((total * 100) / lenghtOfFile)); //Display Progress
	                    output.write(data, 0, count);
	                }         


	                output.flush();
	                output.close();
	                input.close();
	            }

	            catch (Exception e) {
	            	return e.toString();
	            }
	            /** UnZip Download File **/
	            File filesDir = getFilesDir();
	            ZipManager unzipManager = new ZipManager();
	            // Unzipping runs only once the download has finished.
	            unzipManager.unzip(STORAGE_PATH, filesDir.getAbsolutePath() + "/");
	            Log.i("siba","path is "+filesDir.getAbsolutePath() + "/");
	            sdb = database.getWritableDatabase();
	            String countQuery = "SELECT count(*) FROM download_table";
	            Cursor mcursor = sdb.rawQuery(countQuery, null);
	            mcursor.moveToLast();
	            
	           

	            // With 4 rows the count is "4", so the loop below starts at id 5.
	            int id = Integer.parseInt(mcursor.getString(0));
    	Log.i("siba 6", "  Unzipping "+id);
		id = id + 1;
		// After a deleted row, count plus one may be taken: move on to the first free id.
		while (database.IsItemExistDownload("" + id)) id++;

		Log.i("siba 7","value are  header "+inappdata.get(INAPP_POS).getHeader() +"  instrucotr "+inappdata.get(INAPP_POS).getInstructorVideoPath()+" image path si "+inappdata.get(INAPP_POS).getImageIcon() +"  kids video "+inappdata.get(INAPP_POS).getKidsVideo() +"   step video "+inappdata.get(INAPP_POS).getInstructorVideoStepwisePath());
		// The loop above leaves id free, so this check always passes and only the title check can
		// skip the insert.
		if (!database.IsItemExistDownload("" + id) == true) {
			if (!database.IsItemTitleExist(inappdata.get(INAPP_POS).getHeader()) == true) {
			database.insertDownload(new DownloadModelItem("" + id,
					inappdata.get(INAPP_POS).getHeader(),
					System.currentTimeMillis(),
					inappdata.get(INAPP_POS).getImageName(),
					inappdata.get(INAPP_POS).getInstructorVideoPath(),
					inappdata.get(INAPP_POS).getKidsVideo(),
					inappdata.get(INAPP_POS).getInstructorVideoStepwisePath(),
					inappdata.get(INAPP_POS).getKaraokeAudio(),
					inappdata.get(INAPP_POS).getBuyNowVideopath(),
					inappdata.get(INAPP_POS).getVideoBookName(),inappdata.get(INAPP_POS).getZipPath(), "1"));
			}
		} else {
			System.out.println("already exists");
		}

		Log.i("ALL service","unzipping file post");
		Log.i("siba 8", "  Unzipping  post ");

		// Runs even when the title check skipped the insert, so the buy-now row is updated either
		// way.
		database.UpdateBuyProduct(inappdata.get(INAPP_POS).getItemId());// Update the status key in buy now table
		Log.i("siba 9", "  Unzipping  post ");

		// Marks the in-memory item, which is the same object as in the service's list unless a
		// later intent has replaced that list.
		inappdata.get(INAPP_POS).setDownload("1");
		Log.i("siba 10", "  Unzipping  post ");

		File dir = new File(STORAGE_PATH);
		// The archive is a plain file here, so normally the else branch deletes it.
		if (dir.isDirectory()) {
			System.out.println("deleted 1");
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		} else {
			dir.delete();

			if (inappdata.get(0).getDownload().equals("1")) {
			}
		}
	            // null tells onPostExecute the whole sequence ran; it does not say whether a row
	            // was inserted.
	            return null;
	        }

	        @Override
	        protected void onProgressUpdate(String... progress) {
	            
	            // Parses back the percentage string sent by publishProgress.
	            Log.i("ALL service","Download zip progress "+Integer.parseInt(progress[0]));
	           
	        }

	        @Override
	        protected void onPostExecute(String unused) {
	            Log.i("ALL service","Download zi post execute");
			    Log.i("siba 3", "  DOwnload postexecute & start Unzipping ");

	        }

	        private Context getApplicationContext() {
	            return null;
	        }
	    }
	


	/**
	 * Reads the service's current INAPP_POS and inappdata when it runs, not snapshots, and relies
	 * on STORAGE_PATH already pointing at a finished download.
	 */
	class UnzippAllAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            Log.i("ALL service","unzipping file pre "+STORAGE_PATH);
            Log.i("siba 4", "unzip preexecute "+STORAGE_PATH);
            
            
        }

        @Override
        protected String doInBackground(String... aurl) {
        	Log.i("ALL service","unzipping file do in");
			Log.i("siba 5", " Unzipping "+"name pos "+INAPP_POS+"  name"+inappdata.get(INAPP_POS).getZipPath());

            /** UnZip Download File **/
            File filesDir = getFilesDir();
            ZipManager unzipManager = new ZipManager();
            // Same extraction as in the download task, into the app's private files directory.
            unzipManager.unzip(STORAGE_PATH, filesDir.getAbsolutePath() + "/");
            sdb = database.getWritableDatabase();
            String countQuery = "SELECT count(*) FROM download_table";
            Cursor mcursor = sdb.rawQuery(countQuery, null);
            mcursor.moveToLast();
            
           

            // Download id is the current row count plus one; the download task moves past an id in use.
            int id = Integer.parseInt(mcursor.getString(0));
            	Log.i("siba 6", "  Unzipping "+id);
            	id = id + 1;

            	Log.i("siba 7","value are  header "+inappdata.get(INAPP_POS).getHeader() +"  instrucotr "+inappdata.get(INAPP_POS).getInstructorVideoPath()+"  kids video "+inappdata.get(INAPP_POS).getKidsVideo() +"   step video "+inappdata.get(INAPP_POS).getInstructorVideoStepwisePath());
        		// No skipping of taken ids here: if count plus one exists, nothing is inserted.
        		if (!database.IsItemExistDownload("" + id) == true) {
        			if (!database.IsItemTitleExist(inappdata.get(INAPP_POS).getHeader()) == true) {
        			database.insertDownload(new DownloadModelItem("" + id,
        					inappdata.get(INAPP_POS).getHeader(),
        					System.currentTimeMillis(),
        					inappdata.get(INAPP_POS).getImageName(),
        					inappdata.get(INAPP_POS).getInstructorVideoPath(),
        					inappdata.get(INAPP_POS).getKidsVideo(),
        					inappdata.get(INAPP_POS).getInstructorVideoStepwisePath(),
        					inappdata.get(INAPP_POS).getKaraokeAudio(),
        					inappdata.get(INAPP_POS).getBuyNowVideopath(),
        					inappdata.get(INAPP_POS).getVideoBookName(),inappdata.get(INAPP_POS).getZipPath(), "1"));
        			}
        		} else {
        			System.out.println("already exists");
        		}
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        	Log.i("ALL service","unzipping file progress");
        	System.out.println("Unzipping " + Integer.parseInt(progress[0]));

			Log.i("siba 7", "  Unzipping progress update ");
        }

        @Override
        protected void onPostExecute(String unused) {
        	Log.i("ALL service","unzipping file post");
			Log.i("siba 8", "  Unzipping  post ");
			
			// These steps run on the post-execute callback, after the row insert in
			// doInBackground.
			database.UpdateBuyProduct(inappdata.get(INAPP_POS).getItemId());// Update the status key in buy now table
			Log.i("siba 9", "  Unzipping  post ");

			inappdata.get(INAPP_POS).setDownload("1");
			Log.i("siba 10", "  Unzipping  post ");

			File dir = new File(STORAGE_PATH);
			// As in the download task, a plain archive file is deleted and a directory only has
			// its direct children removed.
			if (dir.isDirectory()) {
				System.out.println("deleted 1");
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					new File(dir, children[i]).delete();
				}
			} else {
				dir.delete();

				if (inappdata.get(0).getDownload().equals("1")) {
				}
			}
        }
    }
}
