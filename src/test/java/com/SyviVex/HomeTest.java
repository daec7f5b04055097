/*
 * Robolectric tests of the home screen, built directly without a launch intent. Each button starts
 * its screen and finishes home. The permission request is made only once, because a static flag is
 * kept across activities. Back shows the exit dialog, and whether the interstitial is used first
 * depends on whether row 9 is bought. seedRows starts BackgroundService and waits until the
 * buy-now table holds nine rows, so the screens have data.
 */
package com.SyviVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.extra.BackgroundService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: its buttons, the first-open permission request and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Rule
	public final Host.Device device = new Host.Device();

	private static BNBMusicalHome_android home() {
		return Robolectric.buildActivity(BNBMusicalHome_android.class).setup().get();
	}

	/** Seeds the buy-now rows as the app does: the host starts BackgroundService. */
	private static MySQLiteHelper seedRows() throws Exception {
		RuntimeEnvironment.getApplication().startService(
				new Intent(RuntimeEnvironment.getApplication(), BackgroundService.class));
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// The service fills the table asynchronously, so the test waits for all nine rows instead
		// of reading at once.
		Host.until(() -> db.getAllBuyNowData().size() == 9);
		return db;
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		seedRows();
		int[] buttons = { R.id.imageviewInfo_Home, R.id.imageviewHelp_Home, R.id.imageviewSinganddance_home,
				R.id.imageviewVideobook_home, R.id.imageviewBuymore_home };
		Class<?>[] screens = { BNBMusicalInfo_Android.class, BNBMusicalHelp_Android.class,
				BNBMusicalSingAndDance_Android.class, BNBMusicalVideoBook_Android.class,
				BNBMusicalBuyMore_Android.class };
		for (int i = 0; i < buttons.length; i++) {
			// A new home is built on each pass because the click finishes the previous one.
			BNBMusicalHome_android home = home();
			home.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertTrue(home.isFinishing());
			// Index 4 is Buy More, the only target that is checked for an extra.
			if (i == 4)
				assertEquals(2, next.getIntExtra("DOWN_POS", 0));
			// Each target is built with the intent it received, so it must start from that intent
			// alone.
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
		}
	}

	@Test
	public void firstOpenAsksOnceForTheFourPermissions() {
		// a fresh process: nothing asked yet
		BNBMusicalHome_android.askedPermissions = false;
		PermissionsRequest asked = shadowOf(home()).getLastRequestedPermission();
		assertEquals(BNBMusicalHome_android.RUNTIME_REQUEST_CODE, asked.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
				asked.requestedPermissions);
		// The static flag is now set, so a second home makes no request.
		assertNull(shadowOf(home()).getLastRequestedPermission());
	}

	@Test
	public void backShowsTheExitDialogAfterTheAdUntilAllInOneIsBought() throws Exception {
		MySQLiteHelper db = seedRows();
		BNBMusicalHome_android home = home();
		home.onBackPressed();
		assertFalse(home.mInterstitial.isLoaded()); // the ad was shown and used up
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Choosing no closes the dialog and leaves home running.
		dialog.findViewById(R.id.no_layout).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		// Choosing yes closes the dialog and finishes home.
		dialog.findViewById(R.id.yes_layout).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());

		// Once row 9 is bought, back shows the exit dialog without using the interstitial, so the
		// ad is still loaded.
		db.UpdateBuyProduct("9"); // All In One bought
		home = home();
		home.onBackPressed();
		assertTrue(home.mInterstitial.isLoaded());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
