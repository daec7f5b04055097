package com.SyviVex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.SyviVex.stub.ContentServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the device and the network supply to the app in a run: media info for MediaPlayer, the
 * content stand-in behind the proxy settings, and time passing on the main thread.
 */
public final class Host {

	/** Every media source the app opens plays for this long. */
	public static final int MEDIA_MS = 10000;

	private Host() {
	}

	public static void media() {
		ShadowMediaPlayer.setMediaInfoProvider(
				dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
	}

	public static ContentServer content() throws Exception {
		ContentServer server = ContentServer.start();
		server.useAsProxy();
		return server;
	}

	/** For one test: media info, and the content stand-in while it runs. */
	public static final class Device extends ExternalResource {

		private ContentServer content;

		@Override
		protected void before() throws Throwable {
			media();
			content = content();
		}

		@Override
		protected void after() {
			try {
				content.stop();
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts each service of the app's own that it asked for, as the system would. */
	public static void runStartedServices() throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent() == null)
				continue; // another app's service, such as the store's
			Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Service.class);
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		}
	}

	/** Lets the main thread run what is due, and the clock move on by the given time. */
	public static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Whether the screen's handler still holds its progress updater. */
	public static boolean updating(Activity screen) {
		Handler handler = ReflectionHelpers.getField(screen, "mHandler");
		return handler.hasCallbacks(ReflectionHelpers.getField(screen, "mUpdateTimeTask"));
	}

	/** Runs the main thread until the condition holds, while background work goes on. */
	public static void until(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idle();
			runStartedServices();
			Thread.sleep(20);
		}
	}
}
