/*
 * Plain data holder for a karaoke entry with an id, title, video, audio and image paths, a time
 * string and a type. Several constructors fill different subsets of these, and any field they skip
 * stays null or 0 until its setter runs.
 */
package com.SyviVex.model;

public class KaraokeModel {

	private int id;
	/**
	 * time is held as text, not as a number of milliseconds.
	 */
	private String title, video_path, time, type;
	private String audio_path;
	private String image_path;

	public KaraokeModel() {

	}

	/**
	 * image_path is the fourth argument, before time and type, even though it is assigned last. No
	 * id is set here.
	 */
	public KaraokeModel(String title, String video_path, String audio_path,
			String image_path, String time, String type) {
		this.title = title;
		this.video_path = video_path;
		this.audio_path = audio_path;
		this.time = time;
		this.type = type;
		this.image_path = image_path;
	}

	public KaraokeModel(int id, String title, String video_path) {
		this.id = id;
		this.title = title;
		this.video_path = video_path;
	}

	public KaraokeModel(String title, String video_path, String time) {
		this.title = title;
		this.video_path = video_path;
		this.time = time;
	}

	public KaraokeModel(String title, String video_path, String time,
			String type) {
		this.title = title;
		this.video_path = video_path;
		this.time = time;
		this.type = type;
	}

	public KaraokeModel(String title, String video_path) {
		this.title = title;
		this.video_path = video_path;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setVideoPath(String video_path) {
		this.video_path = video_path;
	}

	public String getVideoPath() {
		return this.video_path;
	}

	public void setAudioPath(String audio_path) {
		this.audio_path = audio_path;
	}

	public String getAudioPath() {
		return this.audio_path;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return this.time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setImagepath(String image_path) {
		this.image_path = image_path;
	}

	public String getImagepath() {
		return this.image_path;
	}

	/**
	 * The labels don't match the fields: "title" is the title, and "author" prints the video path.
	 */
	@Override
	public String toString() {
		return "Book [  title=" + title + ", author=" + video_path + "]";
	}

}
