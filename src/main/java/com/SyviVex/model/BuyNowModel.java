/*
 * Plain data holder for one buyable karaoke item. It holds an icon, description, header, name, the
 * instructor, step, kids and buy-now video paths, an audio path, a video book name and a zip URL,
 * with matching getters and setters. Nothing is validated, and every field defaults to null or 0
 * until it is set.
 */
package com.SyviVex.model;

public class BuyNowModel {
	/**
	 * Only the twelve-argument constructor or setId sets this; the other constructors leave it at
	 * 0.
	 */
	int _id;
	String _image_icon;
	String _description;
	String _header;
	String _karaoke_name;
	String _instructor_video_path;
	String _kids_video_path;
	String _buynow_video_path;
	String _karaoke_audio_path;
	String _video_bookname;
	/**
	 * Read and written through getZipPath and setZipPath, even though it holds the zip URL.
	 */
	String _zip_file_url;
	String _instructor_step_video_path;

	// Empty constructor
	public BuyNowModel() {

	}

	// constructor
	public BuyNowModel(int id, String image_icon, String description,
			String header, String instructor_video,
			String instructor_video_step, String kids_video,
			String buynow_video, String video_book_name, String zip_url,
			String karaoke_name, String karaoke_audio) {
		// The parameters come in a different order from the field declarations, and most are
		// Strings. Swapping two arguments at a call site still compiles but stores values in the
		// wrong fields.
		this._id = id;
		this._image_icon = image_icon;
		this._description = description;
		this._header = header;
		this._instructor_video_path = instructor_video;
		this._instructor_step_video_path = instructor_video_step;
		this._kids_video_path = kids_video;
		this._buynow_video_path = buynow_video;
		this._video_bookname = video_book_name;
		this._zip_file_url = zip_url;
		this._karaoke_name = karaoke_name;
		this._karaoke_audio_path = karaoke_audio;

	}

	// constructor
	public BuyNowModel(String image_icon, String description, String header,
			String instructor_video, String instructor_video_step,
			String kids_video, String buynow_video, String video_book_name,
			String zip_url, String karaoke_name, String karaoke_audio) {
		// Same argument order as the twelve-argument constructor without the id.
		this._image_icon = image_icon;
		this._description = description;
		this._header = header;
		this._instructor_video_path = instructor_video;
		this._instructor_step_video_path = instructor_video_step;
		this._kids_video_path = kids_video;
		this._buynow_video_path = buynow_video;
		this._video_bookname = video_book_name;
		this._zip_file_url = zip_url;
		this._karaoke_name = karaoke_name;
		this._karaoke_audio_path = karaoke_audio;
	}

	public void setId(int id) {
		this._id = id;
	}

	public int getId() {
		return this._id;
	}

	public void setImageIcon(String image_icon) {
		this._image_icon = image_icon;
	}

	public String getImageIcon() {
		return this._image_icon;
	}

	public void setHeader(String header) {
		this._header = header;
	}

	public String getHeader() {
		return this._header;
	}

	public void setDescription(String description) {
		this._description = description;
	}

	public String getDescription() {
		return this._description;
	}

	public void setInstructorVideoPath(String instructor_videopath) {
		this._instructor_video_path = instructor_videopath;
	}

	public String getInstructorVideoPath() {
		return this._instructor_video_path;
	}

	public void setInstructorVideoStepwisePath(String instructor_step_videopath) {
		this._instructor_step_video_path = instructor_step_videopath;
	}

	public String getInstructorVideoStepwisePath() {
		return this._instructor_step_video_path;
	}

	public void setKidsVideo(String kids_videopath) {
		this._kids_video_path = kids_videopath;
	}

	public String getKidsVideo() {
		return this._kids_video_path;
	}

	public void setKaraokeAudio(String karaoke_audio) {
		this._karaoke_audio_path = karaoke_audio;
	}

	public String getKaraokeAudio() {
		return this._karaoke_audio_path;
	}

	public void setKaraokeName(String karaokeName) {
		this._karaoke_name = karaokeName;
	}

	public String getKaraokeName() {
		return this._karaoke_name;

	}

	public void setBuyNowVideopath(String buynow_video) {
		this._buynow_video_path = buynow_video;
	}

	public String getBuyNowVideopath() {
		return this._buynow_video_path;
	}

	public void setVideoBookName(String videobookname) {
		this._video_bookname = videobookname;
	}

	public String getVideoBookName() {
		return this._video_bookname;
	}

	public void setZipPath(String zipPath) {
		this._zip_file_url = zipPath;
	}

	public String getZipPath() {
		return this._zip_file_url;
	}

	/**
	 * The labels don't match the fields: "title" prints the description, and "author" prints the
	 * video book name.
	 */
	@Override
	public String toString() {
		return "BuyNowModel [  title=" + _description + ", author="
				+ _video_bookname + "]";
	}

}
