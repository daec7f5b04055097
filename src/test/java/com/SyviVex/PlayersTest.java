/*
 * Tests the Let's Learn and Video Book players and their full-screen counterparts. Each player is
 * built from the intent that its list's first row starts after the first launch. The Host.Device
 * rule starts the media info and content server before each test and stops them afterwards, and
 * JUnit runs the rule before the @Before launch. Swipes go straight to the touch listener the app
 * set on a view, and seeks go through the activity's own OnSeekBarChangeListener. After a test
 * leaves both players, Host.updating must show that neither still has its progress updater posted.
 */
package com.SyviVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The Let's Learn and Video Book players, opened from their lists' bundled row after the first
 * launch.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

	/**
	 * Prefix for URIs of bundled raw resources. Appending a raw id gives the URI a player must
	 * load for the bundled first row.
	 */
	private static final String RAW = "android.resource://com.SyviVex/";

	@Rule
	public final Host.Device device = new Host.Device();

	@Before
	public void host() throws Exception {
		// The lists show rows that the first launch stores, so every test runs the launch first.
		StartTest.launch();
	}

	@Test
	public void swipesSwitchTheLetsLearnVideoBetweenChildrenInstructionAndSteps() throws Exception {
		Activity player = Robolectric.buildActivity(LetsLearnVideoPlayer.class,
				firstRow(BNBMusicalLetsLearn_Android.class, R.id.common_listview)).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoViewRelative2));
		// The first row's videos are bundled, so the children video starts as RAW followed by its
		// raw id.
		assertEquals(RAW + R.raw.ice_house_kids, video.getVideoURIString());

		// A right swipe of 300 px on the children image switches to the instructor video. A right
		// swipe on the continuous image then switches to the step video and starts it, and a left
		// swipe on the parent image returns to the children video.
		swipe(player.findViewById(R.id.childrenImageviewLetsLearn), 300);
		assertEquals(RAW + R.raw.ice_house_trainer, video.getVideoURIString());
		assertEquals("Instructor", ((TextView) player.findViewById(R.id.childparentTV)).getText().toString());
		swipe(player.findViewById(R.id.contineousImageviewLetsLearn), 300);
		assertEquals(RAW + R.raw.ice_house_part, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		swipe(player.findViewById(R.id.parentImageviewLetsLearn), -300);
		assertEquals(RAW + R.raw.ice_house_kids, video.getVideoURIString());
		assertEquals("Children", ((TextView) player.findViewById(R.id.childparentTV)).getText().toString());
		// Back to the instructor, who was last in step-by-step: full screen opens the step video.
		swipe(player.findViewById(R.id.childrenImageviewLetsLearn), 300);
		assertEquals(RAW + R.raw.ice_house_part, video.getVideoURIString());
		player.findViewById(R.id.imageviewExpand).performClick();
		// After returning to the instructor, the expand intent must carry the video_type value for
		// the step video, which the player remembered.
		assertEquals("3", shadowOf(player).getNextStartedActivity().getStringExtra("video_type"));
	}

	@Test
	public void afterTheEndTheBookPlayButtonRestartsOnceAndThenPausesAgain() throws Exception {
		Activity player = Robolectric.buildActivity(BookVideoPlayerActivity.class,
				firstRow(BNBMusicalVideoBook_Android.class, R.id.videobook_listview)).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoViewRelative));
		View playPause = player.findViewById(R.id.playPauseImageButton);
		assertEquals(RAW + R.raw.ice_house_book, video.getVideoURIString());

		// Calls the completion listener the player set, as the end of the video would, with no
		// MediaPlayer argument.
		video.getOnCompletionListener().onCompletion(null);
		// After the end, the first click must start playback and the second must pause it.
		playPause.performClick();
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		playPause.performClick();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
	}

	@Test
	public void theLetsLearnPlayersGoOnFromASeekMadeWhilePausedAndStopUpdatingWhenLeft() throws Exception {
		ActivityController<LetsLearnVideoPlayer> small = Robolectric.buildActivity(LetsLearnVideoPlayer.class,
				firstRow(BNBMusicalLetsLearn_Android.class, R.id.common_listview)).setup();
		// Seeks to 30 percent in the small player, then expands. The full-screen player is built
		// from the very intent the expand click started.
		seekWhilePaused(small.get(), R.id.videoViewRelative2, R.id.mediacontroller_progress,
				R.id.playPauseImageButton, 30);
		small.get().findViewById(R.id.imageviewExpand).performClick();
		ActivityController<AllVideoPlayer> full = Robolectric.buildActivity(AllVideoPlayer.class,
				shadowOf(small.get()).getNextStartedActivity()).setup();
		seekWhilePaused(full.get(), R.id.videoViewAllvideo, R.id.mediacontroller_progressAll,
				R.id.playPauseImageButtonAll, 80);
		full.get().onBackPressed();
		// The reported position is 8000, from MEDIA_MS 10000 × 80 / 100: the seek made in the
		// full-screen player, passed back to the small player as the "seek" extra.
		assertEquals(8000, shadowOf(full.get()).getNextStartedActivity().getIntExtra("seek", 0));
		assertLeftWithoutUpdates(small, full);
	}

	@Test
	public void theBookPlayersGoOnFromASeekMadeWhilePausedOrThePlaceReachedAndStopUpdatingWhenLeft()
			throws Exception {
		ActivityController<BookVideoPlayerActivity> small = Robolectric.buildActivity(BookVideoPlayerActivity.class,
				firstRow(BNBMusicalVideoBook_Android.class, R.id.videobook_listview)).setup();
		seekWhilePaused(small.get(), R.id.videoViewRelative, R.id.mediacontroller_progress,
				R.id.playPauseImageButton, 30);
		small.get().findViewById(R.id.imageviewExpandVideoBook).performClick();
		ActivityController<VideoBookplayerFullScreen> full = Robolectric.buildActivity(
				VideoBookplayerFullScreen.class, shadowOf(small.get()).getNextStartedActivity()).setup();
		VideoView video = seekWhilePaused(full.get(), R.id.videoViewAllvideo, R.id.mediacontroller_progressAll,
				R.id.playPauseImageButtonAll, 80);
		// Moving the position directly past the bar's seek must make back report the place
		// reached, 9000, and not the 8000 from the bar.
		video.seekTo(9000); // played on to 9 s
		full.get().onBackPressed();
		assertEquals(9000, shadowOf(full.get()).getNextStartedActivity().getIntExtra("seek", 0));
		assertLeftWithoutUpdates(small, full);
	}

	/** Pauses with the button, drags the bar to the percent and plays again from there. */
	private static VideoView seekWhilePaused(Activity player, int videoId, int barId, int buttonId, int percent) {
		VideoView video = player.findViewById(videoId);
		// The shadow's duration is set to MEDIA_MS so that the bar's percent maps onto a known
		// length.
		shadowOf(video).setDuration(Host.MEDIA_MS);
		SeekBar bar = player.findViewById(barId);
		// The first click pauses; the bar is moved only while the player is paused.
		player.findViewById(buttonId).performClick();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
		bar.setProgress(percent);
		((SeekBar.OnSeekBarChangeListener) player).onStopTrackingTouch(bar);
		player.findViewById(buttonId).performClick();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		// Worked value: 30 percent gives 10000 × 30 / 100 = 3000 ms, and 80 percent gives 8000 ms.
		assertEquals(Host.MEDIA_MS * percent / 100, video.getCurrentPosition());
		return video;
	}

	/** Destroys the players and checks that none still has its progress updater posted. */
	private static void assertLeftWithoutUpdates(ActivityController<?>... players) {
		for (ActivityController<?> player : players) {
			// Each player goes through pause, stop and destroy before the check, so Host.updating
			// sees the handler after the activity is gone. The class name labels which player
			// failed.
			player.pause().stop().destroy();
			assertFalse(player.get().getClass().getSimpleName(), Host.updating(player.get()));
		}
	}

	private static Intent firstRow(Class<? extends Activity> cls, int listId) {
		Activity list = Robolectric.buildActivity(cls).setup().get();
		((ListView) list.findViewById(listId)).getChildAt(0).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	/** A fling across the view, through the touch listener the app set on it. */
	private static void swipe(View view, float dx) {
		// The app's touch listener is called directly, without view dispatch, so the gesture
		// reaches the listener the app set on the view.
		View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
		long t = SystemClock.uptimeMillis();
		listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
		for (int i = 1; i <= 3; i++)
			listener.onTouch(view, MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 400 + dx * i / 4, 400, 0));
		listener.onTouch(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + dx, 400, 0));
	}
}
