/*
 * Unit tests for three helpers: ZipManager.unzip on a good archive, a truncated one, a missing
 * file and a null path; Utilities' time labels and percent conversions at zero, negative and very
 * large values; and OnSwipeTouchListener, fed synthetic down-move-up sequences, which must call
 * one swipe callback per direction and none for a short move.
 */
package com.SyviVex.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExtraTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unzipExtractsEveryEntryAndSurvivesABrokenZip() throws Exception {
		// A real archive with two entries, one of them inside a subdirectory, so unzip must create
		// that directory.
		File zip = tmp.newFile("song.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("kids.mp4"));
			out.write("kids".getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("lyrics/song.txt"));
			out.write("la la".getBytes(StandardCharsets.UTF_8));
		}
		File dest = tmp.newFolder("files");
		// The destination ends with a separator; the entries are expected directly under it.
		new ZipManager().unzip(zip.getPath(), dest.getPath() + "/");
		assertEquals("kids", new String(Files.readAllBytes(new File(dest, "kids.mp4").toPath()), StandardCharsets.UTF_8));
		assertEquals("la la", new String(Files.readAllBytes(new File(dest, "lyrics/song.txt").toPath()), StandardCharsets.UTF_8));

		byte[] whole = Files.readAllBytes(zip.toPath());
		File broken = tmp.newFile("broken.zip");
		// The first 40 bytes of a valid archive make a broken one; this call, the missing file and
		// the null path must all return without throwing.
		Files.write(broken.toPath(), java.util.Arrays.copyOf(whole, 40));
		File other = tmp.newFolder("other");
		new ZipManager().unzip(broken.getPath(), other.getPath() + "/");
		new ZipManager().unzip(new File(tmp.getRoot(), "missing.zip").getPath(), other.getPath() + "/");
		new ZipManager().unzip(null, other.getPath() + "/"); // a download that saved nothing
		// Nothing from the broken archive may be extracted into the other folder.
		assertFalse(new File(other, "lyrics/song.txt").exists());
	}

	@Test
	public void timeLabelsAndPercentConversionsAtTheirEdges() {
		Utilities utils = new Utilities();
		assertEquals("0:00", utils.milliSecondsToTimer(0));
		// Seconds are truncated, not rounded: 59999 ms is 59 s, "0:59".
		assertEquals("0:59", utils.milliSecondsToTimer(59999));
		assertEquals("59:59", utils.milliSecondsToTimer(3599000));
		// Hours appear only from one hour up: 3605000 ms is 1 h 0 min 5 s, and both minutes and
		// seconds are padded to two digits.
		assertEquals("1:00:05", utils.milliSecondsToTimer(3605000));

		// A total of zero or below gives 0 rather than dividing by it.
		assertEquals(0, utils.getProgressPercentage(5000, 0));
		assertEquals(0, utils.getProgressPercentage(5000, -1));
		assertEquals(50, utils.getProgressPercentage(5000, 10000));
		assertEquals(100, utils.getProgressPercentage(10000, 10000));
		// Long inputs beyond int range must still give 50: 1.5e9 of 3e9.
		assertEquals(50, utils.getProgressPercentage(1500000000L, 3000000000L));

		// Zero or negative totals give 0 ms.
		assertEquals(0, utils.progressToTimer(50, 0));
		assertEquals(0, utils.progressToTimer(50, -1));
		assertEquals(5000, utils.progressToTimer(50, 10000));
		// 100% of 2e9 ms must come back as 2e9 without the intermediate product overflowing an
		// int.
		assertEquals(2000000000, utils.progressToTimer(100, 2000000000));
	}

	@Test
	public void flingsTurnIntoSwipesByDirection() {
		final StringBuilder seen = new StringBuilder();
		// Each callback appends its letter, so the string records the order of detected swipes.
		OnSwipeTouchListener listener = new OnSwipeTouchListener(RuntimeEnvironment.getApplication()) {
			public void onSwipeRight() { seen.append("R"); }
			public void onSwipeLeft() { seen.append("L"); }
			public void onSwipeTop() { seen.append("T"); }
			public void onSwipeBottom() { seen.append("B"); }
		};
		fling(listener, 300, 0);
		fling(listener, -300, 0);
		fling(listener, 0, -300);
		fling(listener, 0, 300);
		// A 20 by 10 pixel move is too small to count, so only four letters are expected.
		fling(listener, 20, 10);
		assertEquals("RLTB", seen.toString());
	}

	/**
	 * Synthesises a 40 ms gesture from (400, 400): three moves at quarter steps 10 ms apart, then
	 * an up at the full offset; for dx 300 the x values are 475, 550, 625 and 700. The view
	 * argument is null.
	 */
	private static void fling(OnSwipeTouchListener listener, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = 400, y = 400;
		listener.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 3; i++)
			listener.onTouch(null, MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		listener.onTouch(null, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}
}
