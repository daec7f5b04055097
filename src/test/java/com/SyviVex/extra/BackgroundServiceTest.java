/*
 * Tests the first launch's work: the splash screen and BackgroundService fill the buy-now table
 * with nine rows whose images are PNGs and store a two-app feed fetched from the stub content
 * server. A second launch must start no service and add no rows, and a restarted service brings
 * the feed back without duplicating anything. The private icon fetch must give null when the icon
 * is not served. The network-change receiver starts the service only when a network is active, and
 * the stop receiver stops it. Each test that starts a ContentServer stops it in a finally block.
 */
package com.SyviVex.extra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.SyviVex.Host;
import com.SyviVex.SplashScreenActivity;
import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.ModelItemsDatabase;
import com.SyviVex.model.MoreAppsItem;
import com.SyviVex.stub.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The first launch's rows, BackgroundService and the receivers around it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

	/**
	 * Exact headers, in the order getAllBuyNowData must return them.
	 */
	private static final List<String> NINE = Arrays.asList("Stop and Go", "Counting Apples", "Going to the Beach",
			"Don't Drop It", "Come with Me", "Poor Old Rory", "Buy 2", "Buy 3", "All In One");

	private final Application app = RuntimeEnvironment.getApplication();
	private final MySQLiteHelper db = new MySQLiteHelper(app);

	/**
	 * Checks both the header order and that every row's image starts with the four PNG signature
	 * bytes; copyOf takes only that prefix, padding a shorter image with zeros so it fails.
	 */
	private void assertNineRows() {
		List<String> headers = new ArrayList<String>();
		for (ModelItemsDatabase row : db.getAllBuyNowData()) {
			headers.add(row.getHeader());
			assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(row.getImage(), 4));
		}
		assertEquals(NINE, headers);
	}

	/** The system's broadcast of a connectivity change, delivered to the manifest's receivers. */
	private void changeNetwork() {
		// Sent as the system would send it; the broadcast is only delivered once the main looper
		// is idled, so the receivers have run before the caller asserts.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchStoresTheFeedAndTheNineRowsAndASecondLaunchAddsNone() throws Exception {
		Host.media();
		ContentServer content = Host.content();
		try {
			Robolectric.buildActivity(SplashScreenActivity.class).setup();
			// The rows are not written by the time setup returns, so the test waits for all nine
			// before checking them.
			Host.until(() -> db.getAllBuyNowData().size() == 9);
			assertNineRows();
			ArrayList<MoreAppsItem> apps = db.getAllMoreApps();
			assertEquals(2, apps.size());
			assertEquals("Number Songs", apps.get(0).getTitle());
			assertEquals("Color Songs", apps.get(1).getTitle());
			// The second app's icon must be exactly the file the stub server serves from its
			// content directory.
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/content/media-host.example/moreapp/moreapp2_icon.png")),
					apps.get(1).getImage());

			// Second launch: no service is started, and the download table still holds the three
			// rows from the first.
			Robolectric.buildActivity(SplashScreenActivity.class).setup();
			assertNull(shadowOf(app).getNextStartedService());
			assertEquals(3, db.getAllDownload().size());
			assertNineRows();

			// Started again (as on a network change): the feed comes back, the nine rows stay nine.
			Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
			AtomicBoolean done = new AtomicBoolean();
			// The serial executor runs tasks one at a time in submission order, so once this
			// marker task has run, any task the service queued before it has finished.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
			Host.until(done::get);
			// Still two apps, so the feed replaced the stored one rather than appending to it.
			assertEquals(2, db.getAllMoreApps().size());
			assertNineRows();
		} finally {
			content.stop();
		}
	}

	@Test
	public void aFailedIconDownloadGivesNoBytesOfTheIconBefore() throws Exception {
		ContentServer content = Host.content();
		try {
			BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
			// getLogoImage is private, so it is looked up by name and opened with setAccessible.
			Method icon = BackgroundService.class.getDeclaredMethod("getLogoImage", String.class);
			icon.setAccessible(true);
			assertNotNull(icon.invoke(service, "http://media-host.example/moreapp/moreapp1_icon.png"));
			// The server does not serve this icon, and the method must return null instead of any
			// bytes.
			assertNull(icon.invoke(service, "http://media-host.example/moreapp/moreapp3_icon.png"));
		} finally {
			content.stop();
		}
	}

	@Test
	public void networkChangeStartsTheServiceOnlyWithANetworkAndTheStopReceiverStopsIt() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network: the connectivity broadcast below must start nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		changeNetwork();
		assertNull(shadowOf(app).getNextStartedService());

		// Offline, as the splash starts it: the feed fails and the nine rows still come.
		Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
		Host.until(() -> db.getAllBuyNowData().size() == 9);
		assertNineRows();
		// Offline, the feed request fails and the more-apps table stays empty, yet the nine rows
		// are still written.
		assertEquals(0, db.getAllMoreApps().size());

		// A connected Wi-Fi network; the same broadcast must now start BackgroundService.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		changeNetwork();
		assertEquals(BackgroundService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// An explicit broadcast to the stop receiver; once the looper is idled, the service it
		// stops is the next stopped one.
		app.sendBroadcast(new Intent(app, StopServiceBroadcastReciever.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BackgroundService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
