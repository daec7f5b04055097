/*
 * Checks the SQLite helper against the Robolectric application: download rows, buy-now rows, video
 * takes and karaoke audio rows are each inserted, read back in a fixed order, updated and deleted.
 * Every test reads only through its own helper field, and the order assertions depend on how each
 * getAll method sorts its rows: downloads and videos newest first by time, buy-now rows by id.
 */
package com.SyviVex.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.SyviVex.model.DownloadModelItem;
import com.SyviVex.model.KaraokeModelItem;
import com.SyviVex.model.ModelItemsDatabase;
import com.SyviVex.model.VideoRecordingModelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

	/**
	 * One helper per test instance, opened on the Robolectric application; every insert, query and
	 * update below goes through it.
	 */
	private final MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());

	private static DownloadModelItem download(String id, String song, long time, String done) {
		return new DownloadModelItem(id, song, time, "img.png", "trainer.mp4", "kids.mp4",
				"step.mp4", "song.mp3", "book.mp4", "book", "http://content.example/" + id + ".zip", done);
	}

	@Test
	public void downloadRowsListNewestFirstAndAreMarkedDownloaded() {
		// Rows are inserted out of time order (100, 300, 200) so the read-back order proves
		// sorting rather than insertion order.
		db.insertDownload(download("0", "Visit in the Zoo", 100, "1"));
		db.insertDownload(download("2", "Clown Song", 300, "0"));
		db.insertDownload(download("1", "Going Shopping", 200, "0"));
		// A second row with the existing id "1" must not add a row: the count stays 3 and index 1
		// still reads "Going Shopping" from time 200, not this row's newer 400.
		db.insertDownload(download("1", "Duplicate id", 400, "0"));

		ArrayList<DownloadModelItem> rows = db.getAllDownload();
		// Expected order is by time descending: 300 "Clown Song", 200 "Going Shopping", 100 "Visit
		// in the Zoo".
		assertEquals(3, rows.size());
		assertEquals("Clown Song", rows.get(0).getSongName());
		assertEquals("Going Shopping", rows.get(1).getSongName());
		assertEquals("Visit in the Zoo", rows.get(2).getSongName());
		assertEquals("http://content.example/2.zip", rows.get(0).getZipPath());

		// Marks id "2" as downloaded; it is the newest row, so index 0 turns to "1" while index 1,
		// id "1", keeps "0".
		db.UpdateDownload("2");
		assertEquals("1", db.getAllDownload().get(0).getDownload());
		assertEquals("0", db.getAllDownload().get(1).getDownload());

		// One lookup goes by song title and the other by id; the delete is by title, and
		// afterwards the title lookup reports false.
		assertTrue(db.IsItemTitleExist("Going Shopping"));
		assertTrue(db.IsItemExistDownload("1"));
		db.deleteDownLoadedItem("Going Shopping");
		assertFalse(db.IsItemTitleExist("Going Shopping"));
	}

	@Test
	public void buyNowRowsKeepTheirImageAndAreMarkedBought() {
		// The first four bytes of a PNG signature, stored as the row's image blob and expected
		// back byte for byte.
		byte[] png = { (byte) 0x89, 'P', 'N', 'G' };
		for (String id : new String[] { "2", "0", "1" }) {
			db.InsertBuyNow(new ModelItemsDatabase(id, "buy2", "icon" + id, "Song " + id, "desc", "0.99",
					"image" + id, "trainer", "kids", "step", "audio", "book", "book name",
					"http://media-host.example/set0" + id + ".zip", "set0" + id, png, "0"));
		}
		ArrayList<ModelItemsDatabase> rows = db.getAllBuyNowData();
		assertEquals(3, rows.size());
		assertEquals("0", rows.get(0).getItemId());
		assertEquals("Song 1", rows.get(1).getHeader());
		// Index 2 is id "2", whose URL and name were built as "set0" + id, giving "set02".
		assertEquals("http://media-host.example/set02.zip", rows.get(2).getZipPath());
		assertEquals("set02", rows.get(2).getZipName());
		assertArrayEquals(png, rows.get(2).getImage());
		assertTrue(db.checkBuyNowTitleExist("Song 2"));
		// The title check is case-sensitive: "Song 2" is found but "song 2" is not.
		assertFalse(db.checkBuyNowTitleExist("song 2"));

		// Marks id "1" as bought; it sits at index 1, and its neighbour id "0" at index 0 keeps
		// "0".
		db.UpdateBuyNowItem("1");
		assertEquals("1", db.getAllBuyNowData().get(1).getDownload());
		assertEquals("0", db.getAllBuyNowData().get(0).getDownload());
	}

	@Test
	public void recordingsListNewestFirstAndAreRenamedAndDeleted() {
		// Constructor order is title, path, audio, time, trainer, kids, then three strings; the
		// eighth argument is what getVideoType returns, "2" here and "3" below.
		db.insertVideo(new VideoRecordingModelItem("First take", "/files/a.mp4", "song.mp3", 1000L,
				"trainer.mp4", "kids.mp4", "1", "2", "0"));
		db.insertVideo(new VideoRecordingModelItem("Second take", "/files/b.mp4", "song.mp3", 2000L,
				"trainer.mp4", "kids.mp4", "1", "3", "1"));
		// Newest first by time: "Second take" at 2000 comes before "First take" at 1000.
		ArrayList<VideoRecordingModelItem> videos = db.getAllVideos();
		assertEquals("Second take", videos.get(0).getTitle());
		assertEquals("3", videos.get(0).getVideoType());
		assertEquals(2000L, videos.get(0).getTime());

		// updateVideo returns the number of rows changed, 1, and renames the older take at index
		// 1; deleting the newer take then leaves only the renamed one.
		assertEquals(1, db.updateVideo(videos.get(1).getId(), "Renamed"));
		db.deleteVideo(videos.get(0).getId());
		videos = db.getAllVideos();
		assertEquals(1, videos.size());
		assertEquals("Renamed", videos.get(0).getTitle());

		// The audio row is filled through setters; its image blob must survive the round trip, and
		// updateImage, like updateVideo, reports one changed row.
		KaraokeModelItem audio = new KaraokeModelItem();
		audio.setTitle("Karaoke take");
		audio.setVideoPath("/files/KaraokeAudio1.mp4");
		audio.setAudioPath("/files/KaraokeAudio1.mp4");
		audio.setKaraokeAudio("song.mp3");
		audio.setImage(new byte[] { 1, 2, 3 });
		audio.setTime("12");
		audio.setType("1");
		db.insertImage(audio);
		KaraokeModelItem stored = db.getAllImages().get(0);
		assertArrayEquals(new byte[] { 1, 2, 3 }, stored.getImage());
		assertEquals(1, db.updateImage(stored.getId(), "My song"));
		assertEquals("My song", db.getAllImages().get(0).getTitle());
		db.deleteImage(stored.getId());
		assertTrue(db.getAllImages().isEmpty());
	}
}
