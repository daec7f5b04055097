/*
 * Resolves the manifest's launcher activity through PackageManager and builds it. It then waits
 * for the first launch to store its rows, lets the splash delay pass and reads the screen the
 * splash started. launch is public and static so the other tests' @Before can reuse it; it also
 * prints the screen reached, the stored rows and the files. The tests check what the first launch
 * stores and that it leads to sign-up, and that a saved registered flag leads to the home screen.
 */
package com.SyviVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.SyviVex.database.MySQLiteHelper;
import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.ModelItemsDatabase;
import com.SyviVex.ui.SignupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The start: the launcher activity that the manifest names runs as the host would run it. Run
 * alone, it prints the screen it reaches and what the first launch stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final Host.Device device = new Host.Device();

	/** Launches the manifest's launcher activity and lets the splash delay pass. */
	public static Intent launch() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher is found by resolving a MAIN/LAUNCHER intent limited to this package, so
		// the test follows whatever activity the manifest names.
		ResolveInfo launcher = pm.resolveActivity(main, 0);
		Class<?> cls = Class.forName(launcher.activityInfo.name);
		Activity splash = (Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
		MySQLiteHelper db = new MySQLiteHelper(splash);
		// Waits, up to 20 s of wall time, until all nine buy-now rows are stored, which marks the
		// first launch's storage as finished.
		Host.until(() -> db.getAllBuyNowData().size() == 9);
		// Advances the main looper clock by 5 s so that the splash's delayed start of the next
		// screen runs. Otherwise no started intent would be queued.
		Host.pass(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Screen reached: " + next.getComponent().getClassName());
		for (DownloadModelItem row : db.getAllDownload())
			System.out.println("download row " + row.getId() + ": " + row.getSongName() + ", downloaded " + row.getDownload());
		for (ModelItemsDatabase row : db.getAllBuyNowData())
			System.out.println("buy-now row " + row.getItemId() + ": " + row.getHeader() + ", bought " + row.getDownload());
		System.out.println("files: " + String.join(", ", splash.getFilesDir().list()));
		return next;
	}

	@Test
	public void firstLaunchSeedsTheRowsAndReachesSignUp() throws Exception {
		Intent next = launch();
		assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// The first launch stores three download rows. Row "0" points every media path at a
		// bundled raw resource, and its karaoke audio is also written to the files dir.
		assertEquals(3, db.getAllDownload().size());
		DownloadModelItem zoo = db.getAllDownload().stream().filter(row -> row.getId().equals("0")).findFirst().get();
		String raw = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
		assertEquals(raw + R.raw.ice_house_trainer, zoo.getInstructorVideoPath());
		assertEquals(raw + R.raw.ice_house_kids, zoo.getKidsVideo());
		assertEquals(raw + R.raw.ice_house_part, zoo.getInstructorVideoStepwisePath());
		assertEquals(raw + R.raw.ice_house_karaoke, zoo.getKaraokeAudio());
		assertEquals(raw + R.raw.ice_house_book, zoo.getVideoBook());
		assertEquals(9, db.getAllBuyNowData().size());
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ice_house_karaoke.mp3").length() > 0);
	}

	@Test
	public void aRegisteredUserReachesHome() throws Exception {
		// commit writes synchronously, so the splash sees the registered flag when it reads it
		// during launch.
		RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreenActivity.PREF_NAME, 0)
				.edit().putBoolean(SplashScreenActivity.PREF_REGISTERED, true).commit();
		Intent next = launch();
		assertEquals(BNBMusicalHome_android.class.getName(), next.getComponent().getClassName());
	}
}
