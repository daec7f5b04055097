/*
 * Checks the sign-up screen under Robolectric: register() builds the activity, fills the name and
 * email fields and clicks Register, and each test then reads the latest toast, the next started
 * activity and the flag in the splash screen's preferences file. A valid form stores the flag,
 * shows a success toast, opens the home screen and finishes. Sending the same email again is
 * answered as an existing user and opens nothing. Invalid or offline forms show a message and
 * store nothing, and Skip opens home without the flag. The static displayedHomeScreen is reset
 * before each test because it outlives any one activity.
 */
package com.SyviVex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.SyviVex.BNBMusicalHome_android;
import com.SyviVex.Host;
import com.SyviVex.R;
import com.SyviVex.SplashScreenActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, from the screen the splash opens. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

	@Rule
	public final Host.Device device = new Host.Device();

	/**
	 * The same preferences file the splash screen reads, so the tests can see the registered flag
	 * directly.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(SplashScreenActivity.PREF_NAME, Context.MODE_PRIVATE);

	@Before
	public void host() throws Exception {
		// A static field keeps its value across tests run in the same JVM, so each test starts
		// from false.
		SignupActivity.displayedHomeScreen = false;
	}

	/** The sign-up screen as the splash opens it, with the form filled in and Register clicked. */
	private SignupActivity register(String name, String email) {
		// The activity is built from an explicit intent, and setup() runs it through create, start
		// and resume before the fields are filled.
		SignupActivity activity = Robolectric.buildActivity(SignupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class)).setup().get();
		((EditText) activity.findViewById(R.id.editTextName)).setText(name);
		((EditText) activity.findViewById(R.id.editTextEmail)).setText(email);
		activity.findViewById(R.id.buttonRegister).performClick();
		return activity;
	}

	@Test
	public void registerStoresTheFlagAndOpensHomeAndAKnownEmailAnswersExist() throws Exception {
		SignupActivity activity = register("Anna", "anna@mail.example");
		// The toast and the started activity are checked only after the flag appears, so the
		// registration has finished before they are read.
		Host.until(() -> prefs.contains(SplashScreenActivity.PREF_REGISTERED));
		assertEquals("Registered Successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(BNBMusicalHome_android.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// Clearing the preferences removes the flag, so the wait below can only end when the
		// second registration stores it again.
		prefs.edit().clear().commit();
		activity = register("Anna", "anna@mail.example");
		Host.until(() -> prefs.contains(SplashScreenActivity.PREF_REGISTERED));
		assertEquals("Existing user/details updated", ShadowToast.getTextOfLatestToast());
		// An existing user stays on the sign-up screen, so no activity is queued.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void eachInvalidFormShowsItsMessageAndSendsNothing() throws Exception {
		String[][] cases = {
				{ "", "", "Please enter name and email" },
				{ "", "bob@mail.example", "Name cannot be empty" },
				{ "Bob", "", "Email cannot be empty" },
				{ "Bob", "bob@mail", "Enter valid email-id" },
				{ "Bob", "bob@mail.example", "Connect to internet and try again" } };
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the device counts as offline, so the last case passes every form
		// check and fails only on connectivity. The first four cases fail before connectivity
		// matters.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (String[] c : cases) {
			SignupActivity activity = register(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// No dialog means nothing was started toward sending for any case.
			assertNull(ShadowDialog.getLatestDialog());
			assertFalse(activity.isFinishing());
		}
		// After all five failed attempts the flag was never written.
		assertFalse(prefs.contains(SplashScreenActivity.PREF_REGISTERED));
	}

	@Test
	public void skipOpensHomeWithoutTheFlag() {
		SignupActivity activity = Robolectric.buildActivity(SignupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class)).setup().get();
		activity.findViewById(R.id.buttonSkip).performClick();
		assertEquals(BNBMusicalHome_android.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs.contains(SplashScreenActivity.PREF_REGISTERED));
	}
}
