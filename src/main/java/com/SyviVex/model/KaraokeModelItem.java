/*
 * Data holder for a karaoke gallery entry, which the player activity loads as a list from
 * MySQLiteHelper.getAllImages. It matches KaraokeModel except that the image is a byte array, and
 * it adds a karaoke audio path, a karaoke type and a String plugged flag.
 */
package com.SyviVex.model;

public class KaraokeModelItem {
	private int id;
	private String title, video_path, time, type, karaoke_type;
	private String audio_path;
	private String karaoke_audio;
	/**
	 * getImage and setImage pass this array reference through without copying, so changes made by
	 * a caller show up in this item.
	 */
	byte[] _image;
	private String _isplugged;

	public KaraokeModelItem() {

	}

	/**
	 * Sets every field except id, which stays 0 until setId runs. The image is the fifth argument,
	 * between karaoke_audio and time.
	 */
	public KaraokeModelItem(String title, String video_path,
			String audio_path, String karaoke_audio, byte[] image, String time,
			String type, String karaoke_type, String plugged) {
		this.title = title;
		this.video_path = video_path;
		this.audio_path = audio_path;
		this.karaoke_audio = karaoke_audio;
		this.time = time;
		this.type = type;
		this.karaoke_type = karaoke_type;
		this._image = image;
		this._isplugged = plugged;
	}

	public KaraokeModelItem(int id, String title, String video_path) {
		this.id = id;
		this.title = title;
		this.video_path = video_path;
	}

	public KaraokeModelItem(String title, String video_path, String time) {
		this.title = title;
		this.video_path = video_path;
		this.time = time;
	}

	public KaraokeModelItem(String title, String video_path, String time,
			String type) {
		this.title = title;
		this.video_path = video_path;
		this.time = time;
		this.type = type;
	}

	public KaraokeModelItem(String title, String video_path) {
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

	/**
	 * The parameter is named audio_path, but it sets karaoke_audio, not the audio_path field.
	 */
	public void setKaraokeAudio(String audio_path) {
		this.karaoke_audio = audio_path;
	}

	public String getKaraokeAudio() {
		return this.karaoke_audio;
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

	public void setKaraokeType(String karaoke_type) {
		this.karaoke_type = karaoke_type;
	}

	public String getKaraokeType() {
		return this.karaoke_type;
	}

	public byte[] getImage() {
		return this._image;
	}

	public void setImage(byte[] image) {
		this._image = image;
	}

	public String getPlugged() {
		return this._isplugged;
	}

	public void setPlugged(String plugged) {
		this._isplugged = plugged;
	}

	/**
	 * Prints a "Book" label, with the plugged flag as "author".
	 */
	@Override
	public String toString() {
		return "Book [  title=" + title + ", author=" + _isplugged + "]";
	}

}
