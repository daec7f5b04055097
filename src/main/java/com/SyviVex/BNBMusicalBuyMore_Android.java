/*
 * Runs the in-app store screen: it loads nine catalogue rows from the local database, shows either
 * a package page or a grid of six single items, and sells packages through the billing helper.
 * Rows 0 to 5 are single items, row 6 unlocks rows 0 and 1, row 7 unlocks rows 2 to 4, and row 8
 * unlocks every row. Purchase and inventory callbacks mark rows through the database helper and
 * hide the matching buy buttons. Unlocked items can be fetched as zip files, unpacked into the
 * app's files directory and recorded in the download table. INAPP_POS carries the chosen row from
 * the click that starts a purchase or download to the callbacks and background tasks that finish
 * it, so it has to be set before each launch.
 */
package com.SyviVex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.CommonUtilities;
import com.SyviVex.extra.ZipManager;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.ModelItemsDatabase;
import com.android.vending.billing.IInAppBillingService;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.karaoke.appbilling.IabHelper;
import com.karaoke.appbilling.IabResult;
import com.karaoke.appbilling.Inventory;
import com.karaoke.appbilling.Purchase;
import com.karaoke.appbilling.Security;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that is its own click listener: findViewbyId and findForGrid register it on the back,
 * package and buy image views, and onClick dispatches by view id.
 */
public class BNBMusicalBuyMore_Android extends Activity implements
		OnClickListener {

	/**
	 * Preference key in the default shared preferences, set to true after the first successful
	 * inventory query; once it is set, onCreate and the setup callback read purchase state only
	 * from the database flags and never query the store.
	 */
	public static final String KEY_APP_IS_INITIALIZED = "APP_INITIALIZED";

	String website_url, zip_url;
	private String directory_name, destination_path;
	private String source_path, title;
	/**
	 * Static so the dialog and the flag below outlive one activity instance: onPause dismisses the
	 * dialog, and onResume builds a fresh one while downloading_buymore is still true, until the
	 * unzip task or a failed download clears it.
	 */
	public static ProgressDialog progressdialog_buymore;
	public static boolean downloading_buymore = false;
	ArrayList<String> dataToDownload = new ArrayList<String>();
	int TOTAL_TO_DOWNLOAD = 0;
	int TOT_DOWN_POS = 0;
	/**
	 * Path of the downloaded zip, written by DownloadZipAsyncTask and then read by UnzippAsyncTask
	 * for unpacking and deleting; the unzip task starts only from the download task's
	 * onPostExecute, so it sees the value the download just set.
	 */
	private String STORAGE_PATH;
	int DOWNLOAD_POS = 0;

	private boolean isDownloadingAll = false;

	static final String TAG = "IN App";

	/**
	 * Catalogue rows in the order the database helper returns them; the code indexes them by fixed
	 * position, so at least nine rows are needed: 0 to 5 single items, 6 the package of rows 0 and
	 * 1, 7 the package of rows 2 to 4, and 8 the package of all.
	 */
	public ArrayList<ModelItemsDatabase> arrayListPurchasedItems = new ArrayList<ModelItemsDatabase>();
	/**
	 * Second copy read from the database for the grid, with rows 6 to 8 removed so that grid
	 * positions 0 to 5 match the first six rows of arrayListPurchasedItems.
	 */
	public ArrayList<ModelItemsDatabase> arrayListForAdapter = new ArrayList<ModelItemsDatabase>();
	
	protected int PURCHASED = 0;

	/**
	 * Row index of the item being bought or downloaded; click handlers set it before launching,
	 * and the purchase and consume listeners and both AsyncTasks read it when they finish, so each
	 * completion acts on whatever row was set last.
	 */
	public int INAPP_POS = 0;
	boolean mIsPremium = false;
	boolean isPurchased = false;

	private View imageview2;
	private View imageview3;
	private View imageviewAll;
	private ImageView imageviewBack;
	private ImageView imageviewBuy2;
	private ImageView imageviewBuy3;
	private ImageView imageviewBuyAll;

	private EasyTracker easyTracker = null;
	/**
	 * Shared database handle: onCreate opens it for reading, and UnzippAsyncTask replaces it with
	 * a writable one from its background thread.
	 */
	SQLiteDatabase sdb;
	ProgressDialog prog;

	AdapterBuyGrid adapter;
	MySQLiteHelper database;

	Typeface customFont, customfont2, customfont3;

	public boolean appIsInitialized;

	AppEventsLogger logger;

	/**
	 * code for subscription and inApp Start
	 */

	IInAppBillingService mService;

	/**
	 * Alphabet for RandomString: indices 0 to 9 hold the digits and 10 to 35 the lowercase
	 * letters, so index 10 gives 'a' + 0 = 'a' and index 35 gives 'a' + 25 = 'z'.
	 */
	private static final char[] symbols = new char[36];
	static {
		for (int idx = 0; idx < 10; ++idx)
			symbols[idx] = (char) ('0' + idx);
		for (int idx = 10; idx < 36; ++idx)
			symbols[idx] = (char) ('a' + idx - 10);
	}

	/**
	 * Draws 130 random bits and prints them in base 32, which gives at most 26 characters because
	 * each base-32 digit carries 5 bits (130 / 5 = 26); leading zero bits make the string shorter.
	 */
	public final class SessionIdentifierGenerator {
		private SecureRandom random = new SecureRandom();

		public String nextSessionId() {
			return new BigInteger(130, random).toString(32);
		}

	}

	/**
	 * Builds purchase payloads: each nextString call refills the same buffer with symbols picked
	 * uniformly by a SecureRandom and returns a new String copied from it, so earlier results are
	 * not changed by later calls.
	 */
	public class RandomString {

		private final Random random = new SecureRandom();

		private final char[] buf;

		public RandomString(int length) {
			// A zero or negative length is rejected at construction; every caller here asks for 36
			// characters, about 36 × log2(36) ≈ 186 bits of randomness.
			if (length < 1)
				throw new IllegalArgumentException("length < 1: " + length);
			buf = new char[length];
		}

		public String nextString() {
			for (int idx = 0; idx < buf.length; ++idx)
				buf[idx] = symbols[random.nextInt(symbols.length)];
			return new String(buf);
		}
	}

	/**
	 * Keeps mService in step with the binding started in onCreate: a connection swaps in the real
	 * billing interface, a disconnection clears it, and onDestroy unbinds only while the field is
	 * non-null.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	// The helper object
	IabHelper mHelper;

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Called by the helper once it has handled the result passed in from onActivityResult. On
		// success it checks the returned SKU against the row at INAPP_POS, marks that row, and for
		// a package also marks the rows it contains and hides its buy button.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// A failed or cancelled purchase leaves the database untouched and shows the error in
			// a dialog through complain.
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				setWaitScreen(false);
				return;
			}
			// verifyDeveloperPayload returns true for every purchase, so only the result check
			// above and the SKU check below decide whether rows are marked.
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				setWaitScreen(false);
				return;
			}

			// A returned SKU that differs from the identifier of the row selected at launch
			// changes nothing in the database or the layout.
			if (purchase.getSku().equals(
					arrayListPurchasedItems.get(INAPP_POS).getIdentifier())) {

				database.UpdateBuyProduct(arrayListPurchasedItems
						.get(INAPP_POS).getItemId());

				// Row 8 is the all-items package; buying it switches on the branch that unlocks
				// every row.
				if (INAPP_POS == 8) {
					isDownloadingAll = true;
				}

				Log.i("SPM TAG", "value is " + isDownloadingAll);

				// Marks row 6 and then each row 0 to 8 whose in-memory flag is not "1"; this
				// listener never sets those in-memory flags itself, so rows already flagged in
				// memory are left as they are.
				if (isDownloadingAll) {
					database.UpdateBuyProduct(arrayListPurchasedItems.get(6).getItemId());

					for (int i = 0; i < 9; i++) {
						
						if (!arrayListPurchasedItems.get(i).getDownload().equals("1")) {
							database.UpdateBuyProduct(arrayListPurchasedItems.get(i).getItemId());
						}
					}

					// The grid layout must be set before findForGrid looks up its views;
					// findForGrid reloads rows from the database, so lock icons reflect the
					// updates above, and the buy views hidden next are the ones bound from the new
					// layout.
					setContentView(R.layout.buynow_layout);
					findForGrid();

					imageviewBuy2.setVisibility(View.INVISIBLE);
					imageviewBuy3.setVisibility(View.INVISIBLE);
					imageviewBuyAll.setVisibility(View.INVISIBLE);

				} else {

					// Row 6 unlocks rows 0 and 1 and row 7 unlocks rows 2, 3 and 4; row 5 is part
					// of no smaller package and is covered among packages only by row 8.
					if (INAPP_POS == 6) {
						database.UpdateBuyProduct(arrayListPurchasedItems.get(0).getItemId());
						database.UpdateBuyProduct(arrayListPurchasedItems.get(1).getItemId());
						database.UpdateBuyProduct(arrayListPurchasedItems.get(6).getItemId());
						imageviewBuy2.setVisibility(View.INVISIBLE);

					}
					if (INAPP_POS == 7) {
						database.UpdateBuyProduct(arrayListPurchasedItems.get(2).getItemId());
						database.UpdateBuyProduct(arrayListPurchasedItems.get(3).getItemId());
						database.UpdateBuyProduct(arrayListPurchasedItems.get(4).getItemId());
						database.UpdateBuyProduct(arrayListPurchasedItems.get(7).getItemId());

						imageviewBuy3.setVisibility(View.INVISIBLE);
					}

				}
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// On success marks the row at INAPP_POS in the database and in memory and starts
		// downloading its zip; a failure only shows an error dialog.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {

				database.UpdateBuyProduct(arrayListPurchasedItems
						.get(INAPP_POS).getItemId());

				// The in-memory flag is set as well because later checks on this screen read
				// arrayListPurchasedItems, not the database.
				arrayListPurchasedItems.get(INAPP_POS).setDownload("1");
				new DownloadZipAsyncTask()
						.execute(arrayListPurchasedItems.get(INAPP_POS)
								.getZipPath());
			} else {
				complain("Error while consuming: " + result);
			}
			updateUi();
			setWaitScreen(false);
			Log.d(TAG, "End consumption flow.");
		}
	};

	public void updateUi() {

	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Restores purchases on a first run: it reads ownership of the three package SKUs from the
		// store inventory, marks the rows they cover, picks and binds a layout, and records in
		// preferences that the app is initialized.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				// A failed query returns before the preference is written, so the flag stays false
				// and the next onCreate queries the store again.
				complain("Failed to query inventory: " + result);
				return;
			}

			// Inventory.getPurchase returns null for a SKU the user does not own, so each boolean
			// below is true only for an owned package.
			Purchase alldata = inventory.getPurchase(arrayListPurchasedItems
					.get(8).getIdentifier());
			boolean alldataAll = alldata != null
					&& verifyDeveloperPayload(alldata);

			Purchase myPurchases2 = inventory
					.getPurchase(arrayListPurchasedItems.get(6).getIdentifier());
			boolean 	firstPuechase = myPurchases2 != null && verifyDeveloperPayload(myPurchases2);

			Purchase myPurchases3 = inventory
					.getPurchase(arrayListPurchasedItems.get(7).getIdentifier());
			boolean 	secondPurchase = myPurchases3 != null && verifyDeveloperPayload(myPurchases3);

			// Owning everything marks every row; the else-if means row 6 is checked only when row
			// 8 is not owned, while the row 7 check below always runs. Example: owning rows 6 and
			// 7 but not 8 marks rows 0, 1, 6 and then 2, 3, 4, 7.
			if (alldataAll) {
				for (int i = 0; i < arrayListPurchasedItems.size(); i++) {
					database.UpdateBuyProduct(arrayListPurchasedItems.get(i)
							.getItemId());

				}

			} else if (firstPuechase) {

				database.UpdateBuyProduct(arrayListPurchasedItems.get(0).getItemId());
				database.UpdateBuyProduct(arrayListPurchasedItems.get(1).getItemId());
				database.UpdateBuyProduct(arrayListPurchasedItems.get(6).getItemId());

			}
			if (secondPurchase) {
				database.UpdateBuyProduct(arrayListPurchasedItems.get(2).getItemId());
				database.UpdateBuyProduct(arrayListPurchasedItems.get(3).getItemId());
				database.UpdateBuyProduct(arrayListPurchasedItems.get(4).getItemId());
				database.UpdateBuyProduct(arrayListPurchasedItems.get(7).getItemId());
			}

			// The grid layout is used only when the all-items package is owned; otherwise the
			// package page is shown with each owned package's buy button hidden. Views are bound
			// again after each setContentView because references from an earlier layout no longer
			// belong to the window.
			if (alldataAll) {
				Log.i("here ", "11");

				setContentView(R.layout.buynow_layout);
				findForGrid();

				imageviewBuyAll.setVisibility(View.INVISIBLE);
				imageviewBuy2.setVisibility(View.INVISIBLE);
				imageviewBuy3.setVisibility(View.INVISIBLE);

			} else {
				Log.i("here ", "22");
				setContentView(R.layout.layout_newbuynow);
				findViewbyId();

				if (firstPuechase) {

					imageviewBuy2.setVisibility(View.INVISIBLE);
				}
				if (secondPurchase) {
					imageviewBuy3.setVisibility(View.INVISIBLE);

				}
			}

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(BNBMusicalBuyMore_Android.this);
			prefs.getBoolean(KEY_APP_IS_INITIALIZED, false);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(KEY_APP_IS_INITIALIZED, true);
			editor.commit();

			updateUi();
			setWaitScreen(false);
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	void setWaitScreen(boolean set) {

	}

	// It's important to dispose of the helper here
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mService != null) {
			unbindService(mServiceConn);
		}
		Log.d(TAG, "Destroying helper.");
		// Disposing the helper and nulling the field make any billing callback that arrives later
		// return at its mHelper == null check.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * Logs the message and shows it to the user in an AlertDialog whose single OK button only
	 * closes it.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	void saveData() {

		SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
		spe.commit();
	}

	void loadData() {
		getPreferences(MODE_PRIVATE);
	}

	/**
	 * code for subscription and inApp End
	 */

	@Override
	public void onBackPressed() {

		// NEW_TASK together with CLEAR_TASK clears the whole task before the home screen starts,
		// so back from home does not return here; finish then closes this instance as well.
		Intent backIntent = new Intent(BNBMusicalBuyMore_Android.this,
				BNBMusicalHome_android.class);
		backIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(backIntent);
		finish();

	}

	/**
	 * Requires an int extra DOWN_POS, since getExtras() is dereferenced directly. Loads the nine
	 * rows, picks a layout from the stored initialized flag, binds the billing service, starts
	 * helper setup and, for positions 6 and above, launches that package's purchase after five
	 * seconds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		customFont = Typeface.createFromAsset(getAssets(),
				"Benguiat_Frisky_ATT.ttf");

		Intent intent = getIntent();
		// Row to act on: 6, 7 or 8 trigger an automatic purchase attempt at the end of onCreate,
		// lower values only open the screen.
		DOWNLOAD_POS = intent.getExtras().getInt("DOWN_POS");

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		appIsInitialized = prefs.getBoolean(KEY_APP_IS_INITIALIZED, false);

		easyTracker = EasyTracker.getInstance(this);
		String message = getResources().getString(R.string.buymore);
		easyTracker.send(MapBuilder.createEvent("click", message, "home", null)
				.build());

		logger = AppEventsLogger.newLogger(this);
		logger.logEvent("BNBMusicalHome - Android");

		database = new MySQLiteHelper(this);

		sdb = database.getReadableDatabase();
		String count = "SELECT count(*) FROM buynow_table";
		sdb.rawQuery(count, null);
		arrayListPurchasedItems = database.getAllBuyNowData();

		Log.i("SIZE", "value is " + arrayListPurchasedItems.size());

		// Once initialized, the layout follows row 8's database flag; before that, the package
		// page is shown and the inventory callback replaces it when the store answers.
		if (appIsInitialized) {
			if (arrayListPurchasedItems.get(8).getDownload().equals("1")) {

				setContentView(R.layout.buynow_layout);
				findForGrid();
			} else {
				setContentView(R.layout.layout_newbuynow);
				findViewbyId();
			}

		} else {
			// Without a network the package page's views are bound here; with a network they stay
			// unbound until the inventory callback sets a layout again and binds it.
			if (!Check.isNetworkAvailable(this)) {
				Toast.makeText(getApplicationContext(), "No Inter Connection",
						3000).show();
				setContentView(R.layout.layout_newbuynow);
				findViewbyId();
			} else {
				setContentView(R.layout.layout_newbuynow);

			}

		}

		// The bind intent names the store package explicitly; bindService returns at once and
		// mServiceConn receives the binder later.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		// Until onServiceConnected runs, mService refers to this local object, whose methods
		// return 0 or null and whose binder is null.
		mService = new IInAppBillingService() {

			@Override
			public IBinder asBinder() {
				return null;
			}

			@Override
			public int isBillingSupported(int apiVersion, String packageName,
					String type) throws RemoteException {
				return 0;
			}

			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName,
					String type, Bundle skusBundle) throws RemoteException {
				return null;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName,
					String type, String continuationToken)
					throws RemoteException {
				return null;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName,
					String sku, String type, String developerPayload)
					throws RemoteException {
				return null;
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName,
					String purchaseToken) throws RemoteException {
				return 0;
			}
		};

		// The helper gets the app's public key from CommonUtilities; its setup and queries run
		// asynchronously and report through the listeners declared above.
		mHelper = new IabHelper(this, CommonUtilities.base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// A failed setup only shows an error. On success a first run queries the store, while
			// later runs hide buy buttons from the database flags alone.
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");

				if (!appIsInitialized) {
					// The network check has an empty body, so the inventory query starts whether
					// or not a connection is available.
					if (Check.isNetworkAvailable(getApplicationContext())) {
					}
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} else {
					// Row 8 flagged hides all three buy buttons; otherwise rows 6 and 7 each hide
					// their own. These views were bound by findViewbyId or findForGrid in the
					// initialized branch of onCreate.
					if (arrayListPurchasedItems.get(8).getDownload()
							.equals("1")) {

						imageviewBuyAll.setVisibility(View.INVISIBLE);
						imageviewBuy2.setVisibility(View.INVISIBLE);
						imageviewBuy3.setVisibility(View.INVISIBLE);

					} else {

						if (arrayListPurchasedItems.get(6).getDownload().equals("1")) {
							imageviewBuy2.setVisibility(View.INVISIBLE);
						}
						if (arrayListPurchasedItems.get(7).getDownload().equals("1")) {
							imageviewBuy3.setVisibility(View.INVISIBLE);
						}

					}
				}

			}
		});

		// The launch is posted on a main-thread Handler with a 5000 ms delay after the
		// asynchronous helper setup started above; a row whose flag is already "1" only prints a
		// line.
		if (DOWNLOAD_POS >= 6) {
			Toast.makeText(getApplicationContext(), "Please Wait", 3000).show();
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (arrayListPurchasedItems.get(DOWNLOAD_POS).getDownload().equals("1")) {

					System.out.println("ada");


				} else {

					INAPP_POS = DOWNLOAD_POS;

					// The row's itemId doubles as the request code for launchPurchaseFlow, so it
					// must parse as an int or parseInt throws NumberFormatException.
					RandomString randomString = new RandomString(36);
					String payload = randomString.nextString();
					mHelper.launchPurchaseFlow(
							BNBMusicalBuyMore_Android.this, arrayListPurchasedItems
									.get(DOWNLOAD_POS).getIdentifier(),
							Integer.parseInt(arrayListPurchasedItems
									.get(DOWNLOAD_POS).getItemId()),
							mPurchaseFinishedListener, payload);

				}

			}
		}, 5000);
		}

	}

	@Override
	protected void onPause() {
		Log.i("TAG", "in side on onPause");
		// Dismissing here while a download runs lets onResume attach a replacement dialog to the
		// resumed window as long as the flag is still set.
		if (downloading_buymore) {
			progressdialog_buymore.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i("TAG", "in side on resume");
		if (downloading_buymore) {
			// The previous dialog was dismissed in onPause, so a new one is shown; the running
			// task keeps updating whichever dialog the static field holds.
			progressdialog_buymore = new ProgressDialog(this);
			progressdialog_buymore.setMessage("Downloading... Please Wait");
			progressdialog_buymore.show();
			progressdialog_buymore.setCancelable(false);
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees when this screen starts and stops
		// being visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		Log.i("TAG", "in side on onstop");
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Binds the package page views and registers this activity for their clicks; it must follow
	 * setContentView with a layout holding all seven ids, since findViewById returns null for a
	 * missing id and the setOnClickListener calls would then throw.
	 */
	private void findViewbyId() {

		imageviewBuy2 = (ImageView) findViewById(R.id.imageviewBuy2);
		imageviewBuy3 = (ImageView) findViewById(R.id.imageviewBuy3);
		imageviewBuyAll = (ImageView) findViewById(R.id.imageviewBuyAll);

		imageview2 = findViewById(R.id.imageviewBuyNow2Main);
		imageview3 = findViewById(R.id.imageviewBuyNow3Main);
		imageviewAll = findViewById(R.id.imageviewBuyNowAllMain);

		imageviewBack = (ImageView) findViewById(R.id.backInapp);
		imageviewBack.setOnClickListener(this);

		imageviewBuy2.setOnClickListener(this);
		imageviewBuy3.setOnClickListener(this);
		imageviewBuyAll.setOnClickListener(this);
		imageview2.setOnClickListener(this);
		imageview3.setOnClickListener(this);
		imageviewAll.setOnClickListener(this);

	}

	/**
	 * Binds the grid layout: reloads rows from the database so lock icons match the latest flags,
	 * wires the same back and buy views as findViewbyId, and fills the grid with the six single
	 * items.
	 */
	private void findForGrid() {

		arrayListForAdapter = database.getAllBuyNowData();

		TextView textView = (TextView) findViewById(R.id.textviewbuynowI);
		textView.setTypeface(customFont);

		GridView grid = (GridView) findViewById(R.id.buynowListview);

		imageviewBack = (ImageView) findViewById(R.id.backInapp);
		imageviewBack.setOnClickListener(this);

		imageviewBuy2 = (ImageView) findViewById(R.id.imageviewBuy2);
		imageviewBuy3 = (ImageView) findViewById(R.id.imageviewBuy3);
		imageviewBuyAll = (ImageView) findViewById(R.id.imageviewBuyAll);

		imageview2 = (ImageView) findViewById(R.id.imageviewBuyNow2Main);
		imageview3 = (ImageView) findViewById(R.id.imageviewBuyNow3Main);
		imageviewAll = (ImageView) findViewById(R.id.imageviewBuyNowAllMain);

		imageviewBuy2.setOnClickListener(this);
		imageviewBuy3.setOnClickListener(this);
		imageviewBuyAll.setOnClickListener(this);

		imageview2.setOnClickListener(this);
		imageview3.setOnClickListener(this);
		imageviewAll.setOnClickListener(this);

		// the three package entries are not shown in the grid
		arrayListForAdapter.remove(8);
		// Removing from the highest index first keeps lower indices in place; removing 6 first
		// would shift rows 7 and 8 down to 6 and 7, and the later calls would hit the wrong rows.
		arrayListForAdapter.remove(7);
		arrayListForAdapter.remove(6);

		adapter = new AdapterBuyGrid(BNBMusicalBuyMore_Android.this,
				BNBMusicalBuyMore_Android.this, arrayListForAdapter);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A grid position equals the row index in arrayListPurchasedItems because rows 0
				// to 5 come before the removed ones; showDialogForSingleItem stores it in
				// INAPP_POS.
				showDialogForSingleItem(arrayListForAdapter.get(position),
						position);
			}
		});

	}

	/**
	 * Grid adapter over the six single items: each cell shows the stored image bytes decoded into
	 * a bitmap, the header text, and a lock icon hidden once the item is flagged "1". getItem and
	 * getItemId return placeholders, so clicks are resolved by position against
	 * arrayListForAdapter.
	 */
	public class AdapterBuyGrid extends BaseAdapter {
		Activity activity;
		ArrayList<ModelItemsDatabase> data;
		private String TAG = "INAPP";
		Context context;
		LayoutInflater inflater;
		Typeface customFont;

		public AdapterBuyGrid(Activity a, Context context,
				ArrayList<ModelItemsDatabase> data) {
			this.context = context;
			this.activity = a;
			this.data = data;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.i("adapter ", "data " + data.size());
			customFont = Typeface.createFromAsset(context.getAssets(),
					"Benguiat_Frisky_ATT.ttf");
		}

		String ID;
		File cacheDir;
		String zip_url;
		String directory_name;
		String source_path;
		String STORAGE_PATH;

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
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.i("adapter ", " 2 ");
			ViewHolder holder;

			// Cells are inflated once and their children cached in a ViewHolder stored as the tag,
			// so recycled views skip the findViewById lookups.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.itemview_buynow, null);
				holder = new ViewHolder();
				Log.i("adapter ", " 3 ");

				holder.BuyItemIMG = (ImageView) convertView
						.findViewById(R.id.imageviewBuyNow);
				holder.titleTV = (TextView) convertView
						.findViewById(R.id.textviewTIt);

				holder.lockImageview = (ImageView) convertView
						.findViewById(R.id.lockImageview);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleTV.setTypeface(customFont);

			// The bitmap is decoded from the stored bytes on every getView call, on the UI thread.
			byte[] outImage = data.get(position).getImage();
			new ByteArrayInputStream(outImage);
			Bitmap theImage = ByteArrayToBitmap(outImage);
			holder.BuyItemIMG.setImageBitmap(theImage);

			holder.titleTV.setText(data.get(position).getHeader());

			if (data.get(position).getDownload().equals("1")) {

				holder.lockImageview.setVisibility(View.INVISIBLE);
			}
			return convertView;

		}

		/**
		 * BitmapFactory.decodeStream returns null for bytes it cannot decode, which leaves the
		 * ImageView empty; a null array throws NullPointerException from the stream constructor.
		 */
		public Bitmap ByteArrayToBitmap(byte[] byteArray) {
			ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
					byteArray);
			Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
			return bitmap;
		}

		class ViewHolder {
			ImageView BuyItemIMG, lockImageview;
			TextView titleTV;

		}

	}

	/**
	 * Shows the three-item package dialog with no buy button and empty download handlers; only its
	 * close button acts.
	 */
	private void showBuyDialog(final ModelItemsDatabase model, final int position) {
		
		customfont2 = Typeface.createFromAsset(getAssets(),
				"Benguiat_Frisky_ATT.ttf");

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_dialogfor_buy3, null,
				false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		// ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		ImageView imageviewDownload1, imageviewDownload2, imageviewDownload3, imageviewClose;

		
		imageviewDownload1 = (ImageView) dialog.findViewById(R.id.imageviewDownload31);
		imageviewDownload2 = (ImageView) dialog.findViewById(R.id.imageviewDownload32);
		imageviewDownload3 = (ImageView) dialog.findViewById(R.id.imageviewDownload33);
		imageviewClose = (ImageView) dialog.findViewById(R.id.imageviewClose);
		TextView textviewDesc1, textviewDesc2, textviewDesc3;
		textviewDesc1 = (TextView) dialog.findViewById(R.id.textviewBuy31);
		textviewDesc2 = (TextView) dialog.findViewById(R.id.textviewBuy32);
		textviewDesc3 = (TextView) dialog.findViewById(R.id.textviewBuy33);

		textviewDesc1.setTypeface(customfont2);
		textviewDesc2.setTypeface(customfont2);
		textviewDesc3.setTypeface(customfont2);
		

		
		imageviewClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		imageviewDownload1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		imageviewDownload2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		imageviewDownload3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The width is applied after show(). Screens 700 to 899 px wide lose 200 px, 1200 px and
		// wider lose 300, all others 100: 800 gives 600, 1080 falls to the else branch and gives
		// 980, 1440 gives 1140 and 600 gives 500.
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		 Log.i("width", "is " + width);

		 if (width >= 700 && width < 900) {
				width = width - 200;
			}else if (width >= 1200) {
				width = width - 300;
			}
			else {
 				width = width - 100;
			}
		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Routes clicks by view id: the three main images open the package dialogs, the three small
	 * buy images launch a package purchase directly, and the back image acts like the system back
	 * key.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageviewBuyNowAllMain:
			showDialogToBuyAll();
			break;

		// Each direct-buy case stores its row in INAPP_POS before launching, because
		// mPurchaseFinishedListener compares the returned SKU with that row; a row already flagged
		// "1" or a missing connection only shows a toast.
		case R.id.imageviewBuyAll:
			RandomString randomString = new RandomString(36);
			String payload = randomString.nextString();
			INAPP_POS = 8;
			if (arrayListPurchasedItems.get(INAPP_POS).getDownload().equals("1")) {

				Toast.makeText(this, "All Products Already Purchased", 5000)
						.show();
			} else {
				if (Check.isNetworkAvailable(this)) {
					mHelper.launchPurchaseFlow(
							this,
							arrayListPurchasedItems.get(8).getIdentifier(),

							Integer.parseInt(arrayListPurchasedItems.get(8)
									.getItemId()), mPurchaseFinishedListener,
							payload);
				} else {
					Toast.makeText(this, "Check Internet Connection", 5000)
							.show();
				}
			}
			break;

		case R.id.imageviewBuyNow3Main:
			showDoialogToBuy3();

			break;
		case R.id.imageviewBuy3:
			RandomString randomString3 = new RandomString(36);
			String payload3 = randomString3.nextString();

			INAPP_POS = 7;
			if (arrayListPurchasedItems.get(INAPP_POS).getDownload()
					.equals("1")) {
				Toast.makeText(this, "This Package Has already Purchases", 5000).show();
			} else {
				if (Check.isNetworkAvailable(this)) {
					mHelper.launchPurchaseFlow(
							this,
							arrayListPurchasedItems.get(INAPP_POS)
									.getIdentifier().trim(),
							Integer.parseInt(arrayListPurchasedItems.get(
									INAPP_POS).getItemId()),
							mPurchaseFinishedListener, payload3);

				} else {
					Toast.makeText(this, "Check Internet Connection", 5000)
							.show();
				}
			}

			break;

		case R.id.imageviewBuyNow2Main:
			showDialogToBuy2();

			break;

		case R.id.imageviewBuy2:
			RandomString randomString2 = new RandomString(36);
			String payload2 = randomString2.nextString();
			INAPP_POS = 6;
			if (arrayListPurchasedItems.get(INAPP_POS).getDownload().equals("1")) {
				Toast.makeText(this, "This Package Has already Purchases", 5000).show();
			} else {
				if (Check.isNetworkAvailable(this)) {
					mHelper.launchPurchaseFlow(
							this,
							arrayListPurchasedItems.get(INAPP_POS)
									.getIdentifier(),
							Integer.parseInt(arrayListPurchasedItems.get(
									INAPP_POS).getItemId()),
							mPurchaseFinishedListener, payload2);
				} else {
					Toast.makeText(this, "Check Internet Connection", 5000)
							.show();
				}
			}
			break;

		case R.id.backInapp:

			onBackPressed();
			
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the all-items package: a buy button hidden once row 8 is flagged, a close button, and
	 * six icons that each close this dialog and open the single-item dialog for rows 0 to 5.
	 */
	private void showDialogToBuyAll() {
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_dialogfor_buyall, null,
				false);
		// This later call overrides the true set above, so touching outside does not close this
		// dialog; the back key still cancels it because setCancelable(true) was set.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		ImageView imageviewIconAll1, imageviewIconAll2, imageviewIconAll3, imageviewIconAll4, imageviewIconAll5, imageviewIconAll6;
		ImageView imageviewBuyAllDialog;
		ImageView imageviewAllClose;

		
		 
		imageviewIconAll1 = (ImageView) dialog.findViewById(R.id.imageviewAll1);
		imageviewIconAll2 = (ImageView) dialog.findViewById(R.id.imageviewAll2);
		imageviewIconAll3 = (ImageView) dialog.findViewById(R.id.imageviewAll3);
		imageviewIconAll4 = (ImageView) dialog.findViewById(R.id.imageviewAll4);
		imageviewIconAll5 = (ImageView) dialog.findViewById(R.id.imageviewAll5);
		imageviewIconAll6 = (ImageView) dialog.findViewById(R.id.imageviewAll6);

		imageviewAllClose = (ImageView) dialog.findViewById(R.id.imageViewByallClose);
		imageviewBuyAllDialog = (ImageView) dialog.findViewById(R.id.imageviewBuyAllDialog);

		// The click handler reads the same flag again at click time and shows a toast if row 8 has
		// been flagged since the dialog opened.
		if (arrayListPurchasedItems.get(8).getDownload().equals("1")) {
			imageviewBuyAllDialog.setVisibility(View.INVISIBLE);

		}

		
		imageviewAllClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		imageviewBuyAllDialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RandomString randomString2 = new RandomString(36);
				String payload2 = randomString2.nextString();
				INAPP_POS = 8;
				if (arrayListPurchasedItems.get(INAPP_POS).getDownload().equals("1")) {

					Toast.makeText(BNBMusicalBuyMore_Android.this,
							"This Package Has already Purchases", 5000).show();
				} else {
					// The dialog closes before the purchase flow opens; without a connection it
					// still closes and only a toast remains.
					dialog.cancel();

					if (Check.isNetworkAvailable(BNBMusicalBuyMore_Android.this)) {
						mHelper.launchPurchaseFlow(
								BNBMusicalBuyMore_Android.this,
								arrayListPurchasedItems.get(8).getIdentifier(),
								Integer.parseInt(arrayListPurchasedItems.get(
										8).getItemId()),
								mPurchaseFinishedListener, payload2);
					} else {
						Toast.makeText(BNBMusicalBuyMore_Android.this,
								"Check Internet Connection", 5000).show();
					}
				}
			}
		});

		imageviewIconAll1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Passing the index also sets INAPP_POS, so a download started from the
				// single-item dialog acts on this row.
				showDialogForSingleItem(arrayListPurchasedItems.get(0), 0);
				
			}
		});

		imageviewIconAll2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				showDialogForSingleItem(arrayListPurchasedItems.get(1), 1);
				
			}
		});

		imageviewIconAll3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.cancel();
				showDialogForSingleItem(arrayListPurchasedItems.get(2), 2);
			}
		});

		imageviewIconAll4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.cancel();
				showDialogForSingleItem(arrayListPurchasedItems.get(3), 3);
			}
		});

		imageviewIconAll5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.cancel();
				showDialogForSingleItem(arrayListPurchasedItems.get(4), 4);
			}
		});

		imageviewIconAll6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.cancel();
				showDialogForSingleItem(arrayListPurchasedItems.get(5), 5);
			}
		});

		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		 Log.i("width", "is " + width);

		 if (width >= 700 && width < 900) {
				width = width - 200;
			}else if (width >= 1200) {
				width = width - 300;
			}
			else {
				width = width - 100;
			}
		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Shows one item with its description as title and its stored image. The button appears only
	 * for a flagged item and then downloads its zip instead of buying; an unflagged item keeps its
	 * lock icon and gets no button.
	 */
	private void showDialogForSingleItem(final ModelItemsDatabase model, int position) {
		// Set before the dialog opens so the download and unzip tasks, which read INAPP_POS, work
		// on this row.
		INAPP_POS = position;
		customfont3 = Typeface.createFromAsset(getAssets(),
				"Benguiat_Frisky_ATT.ttf");

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_buynow_alert, null, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		 Log.i("ss","width "+lp.width);

		TextView textviewTitle, textviewDesc;
		textviewTitle = (TextView) dialog.findViewById(R.id.buynow_nameTv);
		textviewDesc = (TextView) dialog.findViewById(R.id.descTV);

		textviewTitle.setTypeface(customfont3);
		textviewDesc.setTypeface(customfont3);
		
		ImageView imageviewBuy, imageviewClose, imageviewMain, imageviewLock;

		imageviewBuy = (ImageView) dialog.findViewById(R.id.buyImageViewDialog);
		imageviewClose = (ImageView) dialog.findViewById(R.id.imageviewClose);
		imageviewMain = (ImageView) dialog.findViewById(R.id.imageviewBuyNowDialog);
		imageviewLock = (ImageView) dialog.findViewById(R.id.lockImageview);

		if (model.getDownload().equals("1")) {

			imageviewBuy.setVisibility(View.VISIBLE);
			imageviewLock.setVisibility(View.INVISIBLE);
		} else {

			imageviewBuy.setVisibility(View.INVISIBLE);
		}

		textviewTitle.setText(model.getDescription());

		byte[] outImage = model.getImage();
		new ByteArrayInputStream(outImage);
		Bitmap theImage = ByteArrayToBitmap(outImage);
		imageviewMain.setImageBitmap(theImage);

		

		imageviewClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		imageviewBuy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

				// The flag is read again at click time, and a connection is checked before the
				// download task starts.
				if (model.getDownload().equals("1")) {
					if (Check.isNetworkAvailable(BNBMusicalBuyMore_Android.this)) {
						new DownloadZipAsyncTask().execute(model.getZipPath());
					} else {
						Toast.makeText(BNBMusicalBuyMore_Android.this,
								"Check Internet Connection", 5000).show();
					}

				} else {
					Toast.makeText(BNBMusicalBuyMore_Android.this,
							"Please Purchse the product First", 5000).show();
				}

			}
		});

		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		 Log.i("width", "is " + width);

		if (width >= 700 && width < 900) {
			width = width - 200;
		}else if (width >= 1200) {
			width = width - 300;
		}
		else {
			width = width - 100;
		}

		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Three-item package dialog tied to row 7: its download buttons fetch rows 2, 3 and 4, and its
	 * buy button launches the row 7 purchase.
	 */
	private void showDoialogToBuy3() {
		customfont2 = Typeface.createFromAsset(getAssets(),
				"Benguiat_Frisky_ATT.ttf");

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_dialogfor_buy3, null,
				false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		ImageView imageviewDownload1, imageviewDownload2, imageviewDownload3, imageviewClose, imageviewBuy3Dialog;

		
		imageviewDownload1 = (ImageView) dialog.findViewById(R.id.imageviewDownload31);
		imageviewDownload2 = (ImageView) dialog.findViewById(R.id.imageviewDownload32);
		imageviewDownload3 = (ImageView) dialog.findViewById(R.id.imageviewDownload33);
		imageviewClose = (ImageView) dialog.findViewById(R.id.imageviewClose);
		imageviewBuy3Dialog = (ImageView) dialog.findViewById(R.id.imageviewBuy3Dialog);

		TextView textviewDesc1, textviewDesc2, textviewDesc3;
		textviewDesc1 = (TextView) dialog.findViewById(R.id.textviewBuy31);
		textviewDesc2 = (TextView) dialog.findViewById(R.id.textviewBuy32);
		textviewDesc3 = (TextView) dialog.findViewById(R.id.textviewBuy33);

		textviewDesc1.setTypeface(customfont2);
		textviewDesc2.setTypeface(customfont2);
		textviewDesc3.setTypeface(customfont2);

		// Download buttons are shown only while row 7 is flagged and the buy button only while it
		// is not, so exactly one of the two groups is visible.
		if (!arrayListPurchasedItems.get(7).getDownload().equals("1")) {
			imageviewDownload1.setVisibility(View.INVISIBLE);
			imageviewDownload2.setVisibility(View.INVISIBLE);
			imageviewDownload3.setVisibility(View.INVISIBLE);
		}

		if (arrayListPurchasedItems.get(7).getDownload().equals("1")) {

			imageviewBuy3Dialog.setVisibility(View.INVISIBLE);
		}

		imageviewBuy3Dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RandomString randomString2 = new RandomString(36);
				String payload2 = randomString2.nextString();
				INAPP_POS = 7;
				if (arrayListPurchasedItems.get(7).getDownload().equals("1")) {
					Toast.makeText(BNBMusicalBuyMore_Android.this, "This Package Has already Purchases", 5000).show();
				} else {
					dialog.cancel();
					if (Check.isNetworkAvailable(BNBMusicalBuyMore_Android.this)) {
						mHelper.launchPurchaseFlow(
								BNBMusicalBuyMore_Android.this,
								arrayListPurchasedItems.get(7).getIdentifier(),
								Integer.parseInt(arrayListPurchasedItems.get(7)
										.getItemId()),
								mPurchaseFinishedListener, payload2);
					} else {
						Toast.makeText(BNBMusicalBuyMore_Android.this, "Check Internet Connection", 5000).show();
					}
				}
			}
		});

		imageviewClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		imageviewDownload1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				// INAPP_POS is set before the task starts so the unzip step records and flags row
				// 2, the same row whose zip is downloaded.
				INAPP_POS = 2;

				if (Check.isNetworkAvailable(getApplicationContext())) {
					
					new DownloadZipAsyncTask().execute(arrayListPurchasedItems.get(INAPP_POS).getZipPath());
				} else {
					Toast.makeText(BNBMusicalBuyMore_Android.this, "Check Internet Connection", 5000).show();
				}
			}
		});

		imageviewDownload2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.cancel();
				INAPP_POS = 3;
				if (Check.isNetworkAvailable(getApplicationContext())) {
					
					new DownloadZipAsyncTask().execute(arrayListPurchasedItems.get(INAPP_POS).getZipPath());
				} else {
					Toast.makeText(BNBMusicalBuyMore_Android.this, "Check Internet Connection", 5000).show();
				}
			}
		});

		imageviewDownload3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.cancel();
				
				INAPP_POS = 4;
				if (Check.isNetworkAvailable(getApplicationContext())) {
					
					new DownloadZipAsyncTask().execute(arrayListPurchasedItems.get(INAPP_POS).getZipPath());
				} else {
					Toast.makeText(BNBMusicalBuyMore_Android.this, "Check Internet Connection", 5000).show();
				}

			}
		});

		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		 Log.i("width", "is " + width);

		 // Here the 700 to 899 px range loses 100 px rather than 200, so an 800 px screen gives a
		 // 700 px dialog; other widths match the other dialogs.
		 if (width >= 700 && width < 900) {
				width = width - 100;
			}else if (width >= 1200) {
				width = width - 300;
			}
			else {
				width = width - 100;
			}
		
		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Two-item package dialog tied to row 6, built like the three-item one: download buttons fetch
	 * rows 0 and 1, and the buy button launches the row 6 purchase.
	 */
	private void showDialogToBuy2() {
		customfont2 = Typeface.createFromAsset(getAssets(),
				"Benguiat_Frisky_ATT.ttf");

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_dialogfor_buy2, null,
				false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		ImageView imageviewDownload1, imageviewDownload2, imageviewClose;

		 
		imageviewDownload1 = (ImageView) dialog.findViewById(R.id.imageviewDownload21);
		imageviewDownload2 = (ImageView) dialog.findViewById(R.id.imageviewDownload22);
		imageviewClose = (ImageView) dialog.findViewById(R.id.imageviewClose_buy2);
		TextView textviewDesc1, textviewDesc2;
		textviewDesc1 = (TextView) dialog.findViewById(R.id.textviewBuy21);
		textviewDesc2 = (TextView) dialog.findViewById(R.id.textviewBuy22);

		textviewDesc1.setTypeface(customfont2);
		textviewDesc2.setTypeface(customfont2);
		
		// As in the three-item dialog, row 6's flag decides which group shows: download buttons
		// only once flagged, the buy button only before.
		if (!arrayListPurchasedItems.get(6).getDownload().equals("1")) {
			imageviewDownload1.setVisibility(View.INVISIBLE);
			imageviewDownload2.setVisibility(View.INVISIBLE);
		}

		ImageView imageviewBuy2Dialog;
		imageviewBuy2Dialog = (ImageView) dialog.findViewById(R.id.imageviewBuy2Dialog);

		if (arrayListPurchasedItems.get(6).getDownload().equals("1")) {
			imageviewBuy2Dialog.setVisibility(View.INVISIBLE);
		}

		imageviewBuy2Dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RandomString randomString2 = new RandomString(36);
				String payload2 = randomString2.nextString();
				INAPP_POS = 6;
				if (arrayListPurchasedItems.get(6).getDownload().equals("1")) {

					Toast.makeText(BNBMusicalBuyMore_Android.this,
							"This Package Has already Purchases", 5000).show();
				} else {
					dialog.cancel();

					if (Check.isNetworkAvailable(BNBMusicalBuyMore_Android.this)) {
						mHelper.launchPurchaseFlow(
								BNBMusicalBuyMore_Android.this,
								arrayListPurchasedItems.get(6).getIdentifier(),
								Integer.parseInt(arrayListPurchasedItems.get(6)
										.getItemId()),
								mPurchaseFinishedListener, payload2);
					} else {
						Toast.makeText(BNBMusicalBuyMore_Android.this,
								"Check Internet Connection", 5000).show();
					}
				}
			}
		});

		imageviewClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		imageviewDownload1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				INAPP_POS=0;
				if (Check.isNetworkAvailable(getApplicationContext())) {
					new DownloadZipAsyncTask().execute(arrayListPurchasedItems.get(INAPP_POS).getZipPath());
				} else {
					Toast.makeText(BNBMusicalBuyMore_Android.this,
							"Check Internet Connection", 5000).show();
				}

			}
		});

		imageviewDownload2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				INAPP_POS=1;
				if (Check.isNetworkAvailable(getApplicationContext())) {
					new DownloadZipAsyncTask().execute(arrayListPurchasedItems.get(INAPP_POS).getZipPath());
				} else {
					Toast.makeText(BNBMusicalBuyMore_Android.this,
							"Check Internet Connection", 5000).show();
				}

			}
		});

		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		Log.i("width", "is " + width);
		if (width >= 700 && width < 900) {
			width = width - 200;
		}else if (width >= 1200) {
			width = width - 300;
		}
		else {
			width = width - 100;
		}

		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

	}

	/**
	 * The helper returns true for its own purchase request and then calls the purchase listener;
	 * other results go to the default handling. With mHelper null after onDestroy, the result is
	 * not passed on at all.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		// Pass on the activity result to the helper for handling
		if (mHelper != null) {
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves (here's where you'd
				// perform any handling of activity results not related to
				// in-app
				// billing...
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		}
	}

	/**
	 * Reads the payload but compares it with nothing and returns true for any purchase, so both
	 * the purchase listener and the inventory listener accept every purchase the helper hands
	 * them; a null purchase would throw at getDeveloperPayload.
	 */
	boolean verifyDeveloperPayload(Purchase p) {

		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	/*
	 * SECURITY: Verifies that the data was signed with the given signature, and
	 * returns the verification result. The data signature comes from the
	 * purchase response, which is in the format of the INAPP_PURCHASE_DATA that
	 * was returned on the response Bundle. The Base64-encoded RSA public key
	 * should have been downloaded from the developer console, and converted to
	 * a PublicKey instance. An empty signature is rejected.
	 */
	public static boolean verifyPurchase(String base64PublicKey,
			String signedData, String signature) {
		// Null data and a null or empty signature are rejected before any key work; only a
		// signature that Security.verify accepts for the given key returns true.
		if (signedData == null) {
			Log.e(TAG, "data is null");
			return false;
		}
		if (TextUtils.isEmpty(signature)) {
			Log.e(TAG, "signature is empty");
			return false;
		}
		// The public key is rebuilt from its Base64 form on every call.
		PublicKey key = Security.generatePublicKey(base64PublicKey);
		boolean verified = Security.verify(key, signedData, signature);
		if (!verified) {
			Log.w(TAG, "signature does not match data.");
			return false;
		}
		return true;
	}

	/**
	 * code to download from server Start
	 */

	File cacheDir;

	/**
	 * Downloads the zip at the given URL to STORAGE_PATH while a non-cancelable progress dialog
	 * shows the percentage, then starts UnzippAsyncTask on success; doInBackground returns the
	 * exception text on failure and null otherwise.
	 */
	class DownloadZipAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog_buymore = new ProgressDialog(
					BNBMusicalBuyMore_Android.this);
			progressdialog_buymore.setMessage("Downloading... Please Wait ");
			progressdialog_buymore.show();
			progressdialog_buymore.setCancelable(false);
			// Set in onPreExecute, on the main thread and after the dialog exists, so onPause and
			// onResume always find a dialog while the flag is true.
			downloading_buymore = true;
		}

		@Override
		protected String doInBackground(String... aurl) {


			// zip_url comes from the row at INAPP_POS while the bytes come from the URL argument;
			// the callers pass that same row's zip path, so both name the same file.
			zip_url = arrayListPurchasedItems.get(INAPP_POS).getZipPath();
			try {

				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int lenghtOfFile = conexion.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());

				// Takes the text between the last '/' and the last '.', so a path ending in
				// ".../packs/song1.zip" gives "song1"; a URL with no '.' after its last '/' makes
				// substring throw, and the catch turns that into an error result.
				directory_name = zip_url.substring(
						zip_url.lastIndexOf("/") + 1, zip_url.lastIndexOf("."));
				// The path is fixed to a file named directory_name at the external storage root,
				// so each download overwrites the previous one; the unzip task reads it and then
				// deletes it.
				STORAGE_PATH = Environment.getExternalStorageDirectory()
						+ "/directory_name";
				OutputStream output = new FileOutputStream(STORAGE_PATH);

				byte data[] = new byte[1024];
				long total = 0;
				int count;
				// Copies in 1 KB chunks; the percentage uses long arithmetic so total × 100 cannot
				// overflow, and 512 bytes out of 2048 give (512 × 100) / 2048 = 25.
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
				// Any exception, from a bad URL to a failed write, ends the copy and comes back as
				// text, which onPostExecute tells apart from the null success result.
				return e.toString();
			}
			return null;
		}

		/**
		 * Runs on the main thread for each publishProgress call; the value is always a whole
		 * number written by doInBackground, so parseInt accepts it.
		 */
		protected void onProgressUpdate(String... progress) {
			progressdialog_buymore
					.setMessage("Downloading... Please Wait "
							+ Integer.parseInt(progress[0]) + "%");
		}

		protected void onPostExecute(String error) {

			// A failed copy closes the dialog and stores no download row.
			if (error != null) {
				progressdialog_buymore.cancel();
				downloading_buymore = false;
				return;
			}
			// The unzip task does not read its argument; it works from STORAGE_PATH and INAPP_POS.
			new BNBMusicalBuyMore_Android.UnzippAsyncTask()
					.execute(new String[] { "" });
		}

		private Context getApplicationContext() {
			return null;
		}
	}

	/**
	 * Unpacks the downloaded zip into the app's files directory and adds a row to download_table
	 * for the item at INAPP_POS unless one with the same header exists; then, on the main thread,
	 * it closes the dialog, marks the item and deletes the zip.
	 */
	class UnzippAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {

			File filesDir = BNBMusicalBuyMore_Android.this.getFilesDir();
			ZipManager unzipManager = new ZipManager();
			unzipManager.unzip(STORAGE_PATH, filesDir.getAbsolutePath() + "/");

			sdb = database.getWritableDatabase();

			// The count query returns one row, so moveToLast lands on it, and its value becomes
			// the starting point for the new id.
			String count1 = "SELECT count(*) FROM download_table";
			Cursor mcursor1 = sdb.rawQuery(count1, null);
			mcursor1.moveToLast();
			int id = Integer.parseInt(mcursor1.getString(0));

			// Example: three rows with ids 1, 2 and 4 give count 3, so the first candidate is 4;
			// it is taken, and the loop below settles on 5.
			id = id + 1;
			// After a deleted row, count plus one may be taken: move on to the first free id.
			while (database.IsItemExistDownload("" + id)) id++;
			if (!database.IsItemExistDownload("" + id)) {
				// A header already present in download_table means the item was recorded before,
				// so no second row is added, though the files were still unpacked again above.
				if (!database.IsItemTitleExist(arrayListPurchasedItems.get(
						INAPP_POS).getHeader())) {
					database.insertDownload(new DownloadModelItem("" + id,
							arrayListPurchasedItems.get(INAPP_POS).getHeader(),
							System.currentTimeMillis(),
							arrayListPurchasedItems.get(INAPP_POS)
									.getImageName(),
							arrayListPurchasedItems.get(INAPP_POS)
									.getInstructorVideoPath(),
							arrayListPurchasedItems.get(INAPP_POS)
									.getKidsVideo(),
							arrayListPurchasedItems.get(INAPP_POS)
									.getInstructorVideoStepwisePath(),
							arrayListPurchasedItems.get(INAPP_POS)
									.getKaraokeAudio(),
							arrayListPurchasedItems.get(INAPP_POS)
									.getBuyNowVideopath(),
							arrayListPurchasedItems.get(INAPP_POS)
									.getVideoBookName(),
							arrayListPurchasedItems.get(INAPP_POS).getZipPath(),
							"1"));

				}
			} else {
				System.out.println("already exists");
			}

			return null;
		}

		protected void onProgressUpdate(String... progress1) {
			progressdialog_buymore.setMessage("Unzipping... Please Wait "
					+ Integer.parseInt(progress1[0]) + "%");
		}

		/**
		 * Clears the download state first so onResume no longer rebuilds the dialog, then marks
		 * the row in the database and in memory so later checks on this screen treat it as
		 * unlocked.
		 */
		protected void onPostExecute(String unused) {
			progressdialog_buymore.cancel();
			downloading_buymore = false;

			database.UpdateBuyProduct(arrayListPurchasedItems.get(INAPP_POS)
					.getItemId());

			arrayListPurchasedItems.get(INAPP_POS).setDownload("1");

// Delete files Start
			File dir = new File(STORAGE_PATH);
			// STORAGE_PATH names a single file here, so the else branch deletes it; the directory
			// branch empties a directory without removing it.
			if (dir.isDirectory()) {
				String[] children1 = dir.list();
				for (int i1 = 0; i1 < children1.length; i1++) {
					new File(dir, children1[i1]).delete();
				}
			} else {
				dir.delete();
			}
		}

		private Context getApplicationContext() {
			return null;
		}

	}

	/**
	 * Same decoding as the adapter's helper, used by showDialogForSingleItem; it returns null when
	 * the bytes are not an image.
	 */
	public Bitmap ByteArrayToBitmap(byte[] byteArray) {
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
				byteArray);
		Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
		return bitmap;
	}

	/**
	 * Shows the dialog_for_downloadall layout, which cannot be closed by touching outside it; its
	 * yes area only dismisses the dialog.
	 */
	private void showCustomDialogToDelete() {
		final Dialog dialog = new Dialog(BNBMusicalBuyMore_Android.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_for_downloadall, null, false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		TextView title = (TextView) dialog
				.findViewById(R.id.txt_dialog_title);
		TextView tv = (TextView) dialog.findViewById(R.id.yes);
		TextView messageTv = (TextView) dialog
				.findViewById(R.id.messageTv);
		
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.yes_layout);
		ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * code to download from server END
	 */

}
