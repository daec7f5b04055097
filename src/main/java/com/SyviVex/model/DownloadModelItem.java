/*
 * Plain data holder for one downloaded karaoke item. It holds a String id, song name, insert time,
 * image path, video and audio paths, video book data, a zip URL and a String download flag, with a
 * getter and setter for each field. Nothing is validated.
 */
package com.SyviVex.model;

public class DownloadModelItem {

	String _id;
	String _song_name;
	/**
	 * Stored as a long, so it defaults to 0 when the empty constructor is used.
	 */
	long _insertTime;
	String _image_path;
	String _instructor_video_path;
	String _kids_video;
	String _instructor_step_path;
	String _audio_karaoke;
	String _video_book;
	String _video_book_name;
	String _zip_file_url;
	/**
	 * Kept as a String, so callers compare its text rather than a boolean. It is read and written
	 * through getDownload and setDownload.
	 */
	String _isdownload;

	// Empty constructor
	public DownloadModelItem() {

	}

	// constructor
	public DownloadModelItem(String id, String song_name, long insert_time,
			String image_path, String instruction_video, String kids_video,
			String instruction_step, String audio_karaoke, String video_book,
			String video_book_name, String zip_url, String isDownload) {
		this._id = id;
		this._song_name = song_name;
		this._insertTime = insert_time;
		this._image_path = image_path;
		this._instructor_video_path = instruction_video;
		this._kids_video = kids_video;
		this._instructor_step_path = instruction_step;
		this._audio_karaoke = audio_karaoke;
		this._video_book = video_book;
		this._video_book_name = video_book_name;
		this._zip_file_url = zip_url;
		this._isdownload = isDownload;
	}

	public void setId(String id) {
		this._id = id;
	}

	public String getId() {
		return this._id;
	}

	public void setSongName(String songname) {
		this._song_name = songname;
	}

	public String getSongName() {
		return this._song_name;
	}

	public void setInsertTime(long inserttime) {
		this._insertTime = inserttime;
	}

	public long getInsertTime() {
		return this._insertTime;
	}

	public void setImage(String image) {
		this._image_path = image;
	}

	public String getImage() {
		return this._image_path;
	}

	public void setInstructorVideoPath(String instructor_videopath) {
		this._instructor_video_path = instructor_videopath;
	}

	public String getInstructorVideoPath() {
		return this._instructor_video_path;
	}

	public void setInstructorVideoStepwisePath(String instructor_step_videopath) {
		this._instructor_step_path = instructor_step_videopath;
	}

	public String getInstructorVideoStepwisePath() {
		return this._instructor_step_path;
	}

	public void setKidsVideo(String kids_videopath) {
		this._kids_video = kids_videopath;
	}

	public String getKidsVideo() {
		return this._kids_video;
	}

	public void setKaraokeAudio(String karaoke_audio) {
		this._audio_karaoke = karaoke_audio;
	}

	public String getKaraokeAudio() {
		return this._audio_karaoke;
	}

	public void setVideoBook(String videobook) {
		this._video_book = videobook;
	}

	public String getVideoBook() {
		return this._video_book;
	}

	public void setVideoBookName(String videobookname) {
		this._video_book_name = videobookname;
	}

	public String getVideoBookName() {
		return this._video_book_name;
	}

	public void setZipPath(String zipPath) {
		this._zip_file_url = zipPath;
	}

	public String getZipPath() {
		return this._zip_file_url;
	}

	public void setDownload(String isdownload) {
		this._isdownload = isdownload;
	}

	public String getDownload() {
		return this._isdownload;
	}

	/**
	 * Prints a "BuyNowModel" label, with the id as "title" and the video book path as "author".
	 */
	@Override
	public String toString() {
		return "BuyNowModel [  title=" + _id + ", author=" + _video_book + "]";
	}

}
