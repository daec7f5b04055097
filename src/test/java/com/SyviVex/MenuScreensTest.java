/*
 * Drives the screens reached from the home screen in Robolectric: each test builds an activity,
 * clicks or touches its views and reads the intent that the activity started from its shadow. The
 * helpers share one pattern. open builds a created, started and resumed activity, click performs
 * the click and takes the next started intent, assertOpens compares the target class name, and
 * assertBackGoesTo presses back and expects both a new intent and a finishing activity. Each click
 * reads its own intent at once, so intents do not pile up in the shadow's queue and get matched to
 * a later click.
 */
package com.SyviVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.SyviVex.karaoke.BNBMusicalKaraoke_Android;
import com.SyviVex.videorecording.VideoRecordingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the home screen leads to: Info (and its privacy page), Help, Sing & Dance, More Apps. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * Passing the intent lets the screen read the extras the previous screen put in it, as the
	 * privacy page does with the intent Info started.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Robolectric supplies a default intent here, so this form is only for screens whose extras
	 * the test does not depend on.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Clicks the view and returns the intent of the screen it started. */
	private static Intent click(Activity activity, int id) {
		// performClick runs the click listener synchronously, so any intent it starts is already
		// queued when the next line reads it. If nothing was started, the caller gets null.
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> cls, Intent intent) {
		// Only the component's class name is compared, not the action, data or flags. An intent
		// with no explicit component throws here instead of failing with a message.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
	}

	private static void assertBackGoesTo(Class<?> cls, Activity activity) {
		// Back must both start the given screen and finish the current one. A screen that only
		// finishes fails the first check, because no intent is queued.
		activity.onBackPressed();
		assertOpens(cls, shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void infoRowsHandTheirIntentsOn() {
		BNBMusicalInfo_Android info = open(BNBMusicalInfo_Android.class);
		// The share text ends with the store page of this app's own package, so the expected text
		// is built from getPackageName instead of being fixed.
		String store = "https://play.google.com/store/apps/details?id=" + info.getPackageName();

		// Share goes through a chooser that wraps the real send intent in EXTRA_INTENT. That inner
		// intent is unwrapped and checked on the next lines.
		Intent chooser = click(info, R.id.shareLayout);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("message/rfc822", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Karaoke Show"));
		assertEquals(info.getString(R.string.email_content) + store, share.getStringExtra(Intent.EXTRA_TEXT));

		// Contact also goes through a chooser. Only the first entry of EXTRA_EMAIL is checked.
		Intent contact = click(info, R.id.contactusLayout).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, contact.getAction());
		assertEquals("contact@app-maker.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// rows and links are parallel arrays: the row at index i must open a VIEW intent whose
		// data string equals links[i]. For example, the rate row must open the market link built
		// from the package name.
		int[] rows = { R.id.rateLayout, R.id.witslayout, R.id.wvglayout, R.id.benbelalayout, R.id.moreappslayout };
		String[] links = { "market://details?id=" + info.getPackageName(), "http://www.app-maker.example/",
				"http://www.partner-studio.example/", "http://www.app-maker.example/benandbella/",
				"https://play.google.com/store/apps/developer?id=Example+Apps+Studio" };
		for (int i = 0; i < rows.length; i++) {
			Intent view = click(info, rows[i]);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(links[i], view.getDataString());
		}
	}

	@Test
	public void privacyShowsThePolicyAndReturnsToInfo() throws Exception {
		BNBMusicalInfo_Android info = open(BNBMusicalInfo_Android.class);
		Intent privacy = click(info, R.id.privacylayout);
		assertOpens(PrivacyPolicyDialog.class, privacy);
		// Info finishes itself when it hands over to the privacy page, which is why the page's own
		// image and back key must start Info again.
		assertTrue(info.isFinishing());

		PrivacyPolicyDialog policy = open(PrivacyPolicyDialog.class, privacy);
		WebView web = policy.findViewById(R.id.forsettingtext);
		// The page is a bundled asset loaded into the WebView. The next line also checks that the
		// asset exists and is non-empty, so the URL check cannot pass on a missing file.
		assertEquals("file:///android_asset/policy.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(policy.getAssets().open("policy.html").available() > 0);
		assertOpens(BNBMusicalInfo_Android.class, click(policy, R.id.imageView1));
		// A fresh policy screen is built for the back check, because the first one already handled
		// the image click.
		assertBackGoesTo(BNBMusicalInfo_Android.class, open(PrivacyPolicyDialog.class, privacy));
	}

	@Test
	public void infoHomeAndBackReturnHome() {
		BNBMusicalInfo_Android info = open(BNBMusicalInfo_Android.class);
		long now = SystemClock.uptimeMillis();
		// The home image is driven by a touch event, so a bare ACTION_DOWN at (10, 10) inside the
		// view is dispatched instead of a click.
		info.findViewById(R.id.homeImageView)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertOpens(BNBMusicalHome_android.class, shadowOf(info).getNextStartedActivity());
		assertTrue(info.isFinishing());
		assertBackGoesTo(BNBMusicalHome_android.class, open(BNBMusicalInfo_Android.class));
	}

	@Test
	public void helpArrowsStepThroughTheTenPages() {
		BNBMusicalHelp_Android help = open(BNBMusicalHelp_Android.class);
		View prev = help.findViewById(R.id.leftarrowframelayout);
		View next = help.findViewById(R.id.rightarrowframelayout);
		View page = help.findViewById(R.id.help_relativelayout);
		// The ten page backgrounds in order: pages[i] is the drawable shown after i presses of the
		// right arrow from the first page.
		int[] pages = { R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4, R.drawable.help5,
				R.drawable.help6, R.drawable.help7, R.drawable.help8, R.drawable.help9, R.drawable.help10 };
		assertEquals(View.INVISIBLE, prev.getVisibility());
		// Nine clicks forward from index 0 show pages[1] through pages[9]. After that the right
		// arrow must be hidden, and the loop back from index 8 to 0 makes nine clicks to the first
		// page.
		for (int i = 1; i < 10; i++) {
			next.performClick();
			// getCreatedFromResId tells which drawable resource the background was inflated from.
			assertEquals(pages[i], shadowOf(page.getBackground()).getCreatedFromResId());
			assertEquals(View.VISIBLE, prev.getVisibility());
		}
		assertEquals(View.INVISIBLE, next.getVisibility());
		for (int i = 8; i >= 0; i--) {
			prev.performClick();
			assertEquals(pages[i], shadowOf(page.getBackground()).getCreatedFromResId());
			assertEquals(View.VISIBLE, next.getVisibility());
		}
		assertEquals(View.INVISIBLE, prev.getVisibility());

		Intent gotIt = click(help, R.id.igotframelayout);
		assertOpens(BNBMusicalHome_android.class, gotIt);
		// The flags must equal exactly NEW_TASK | CLEAR_TASK; any extra flag fails the comparison.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, gotIt.getFlags());
		assertBackGoesTo(BNBMusicalHome_android.class, open(BNBMusicalHelp_Android.class));
	}

	@Test
	public void singAndDanceOpensItsListsAndReturnsHome() {
		// buttons and screens are parallel arrays: button i must open screens[i], and both the
		// home and back images lead to the home screen.
		int[] buttons = { R.id.letslearnIMG, R.id.karaoakeIMG, R.id.videorecordingIMG, R.id.homeImage, R.id.backImage };
		Class<?>[] screens = { BNBMusicalLetsLearn_Android.class, BNBMusicalKaraoke_Android.class,
				VideoRecordingActivity.class, BNBMusicalHome_android.class, BNBMusicalHome_android.class };
		for (int i = 0; i < buttons.length; i++) {
			// A new menu is built on each pass, because every click finishes the menu it was made
			// on.
			BNBMusicalSingAndDance_Android menu = open(BNBMusicalSingAndDance_Android.class);
			Intent next = click(menu, buttons[i]);
			assertOpens(screens[i], next);
			assertTrue(menu.isFinishing());
			// Each target screen is also set up with the intent it received, so a screen that
			// throws while being created, started or resumed from that intent fails the test.
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
		}
		assertBackGoesTo(BNBMusicalHome_android.class, open(BNBMusicalSingAndDance_Android.class));
	}

	@Test
	public void moreAppAndPrivacyActivityButtonsDoWhatTheirCodeSays() {
		BNBMusicalMoreApp_Android more = open(BNBMusicalMoreApp_Android.class);
		// titApp and linkApp are read from the activity's own fields, so the test checks that the
		// views agree with those fields rather than with fixed values.
		assertEquals(more.titApp, ((TextView) more.findViewById(R.id.appTitleTv)).getText().toString());
		assertEquals(View.INVISIBLE, more.findViewById(R.id.leftarrowframelayout).getVisibility());
		assertEquals(View.INVISIBLE, more.findViewById(R.id.rightarrowframelayout).getVisibility());
		// The title, the image and the store badge must each open the same VIEW link.
		for (int id : new int[] { R.id.appTitleTv, R.id.app_Image, R.id.playstore_image }) {
			Intent store = click(more, id);
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(more.linkApp, store.getDataString());
		}
		Intent home = click(more, R.id.homeImageview);
		assertOpens(BNBMusicalHome_android.class, home);
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
		assertBackGoesTo(BNBMusicalHome_android.class, open(BNBMusicalMoreApp_Android.class));

		// PrivacyPolicyActivity is a different screen from PrivacyPolicyDialog above. Here both
		// its back image and the back key must lead to Info.
		PrivacyPolicyActivity privacy = open(PrivacyPolicyActivity.class);
		assertOpens(BNBMusicalInfo_Android.class, click(privacy, R.id.backImage));
		assertTrue(privacy.isFinishing());
		assertBackGoesTo(BNBMusicalInfo_Android.class, open(PrivacyPolicyActivity.class));
	}
}
