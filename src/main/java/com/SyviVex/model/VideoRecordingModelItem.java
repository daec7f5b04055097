/*
 * Holds one recording entry: a numeric id, title, file path, karaoke audio path, a long time
 * value, item and video type strings, image, instructor and kids video paths, and a plugged flag
 * kept as a string. The full constructor fills everything except id and image path, which only
 * their setters assign. The short constructor sets just title and path. All other access is plain
 * get and set with no checks.
 */
package com.SyviVex.model;

public class VideoRecordingModelItem {

    /**
     * Stays 0 until setId is called, because no constructor assigns it.
     */
    private int id;
    private String
            title,
            path,
            type,
            image_path,
            video_type,
            instructor_video,
            kids_video,
            _isplugged ;

    /**
     * Package-private, unlike the other fields, so classes in this package can read and write it
     * without the accessors.
     */
    String karaoke_audio;

    private long time ;

    public VideoRecordingModelItem(){ }

    /**
     * Takes karaoke_audio third and time fourth, with instructor and kids videos before type and
     * video_type. The argument order does not follow the field order, so call sites must match it
     * exactly.
     */
    public VideoRecordingModelItem(String title, String path, String karaoke_audio, long time, String instructor_video, String kids_video, String type, String video_type, String plugged) {
        super();
        this.title = title;
        this.path = path;
        this.karaoke_audio = karaoke_audio;
        this.time = time;
        this.type = type;
        this.video_type = video_type;
        this.instructor_video = instructor_video;
        this.kids_video = kids_video;
        this._isplugged = plugged;
    }

    /**
     * Leaves every field except title and path at its default: null strings, an id of 0 and a time
     * of 0.
     */
    public VideoRecordingModelItem(String title , String path){
        super();
        this.title = title ;
        this.path = path ;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Title */
    public void setTitle(String title) {

        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Path of the video */
    public void setPath(String path) {

        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Time of the video */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /** Type of the item */
    public void setType(String type) {
        this.type = type;
    }

    public String getType (){
        return type ;
    }

    /** Type of the video */
    public void setVideoType(String videotype) {
        this.video_type = videotype;
    }

    public String getVideoType() {
        return video_type;
    }

    /** Path of the story's karaoke audio*/
    public void setKaraokeAudio(String audio_path) {
        this.karaoke_audio = audio_path;
    }

    public String getKaraokeAudio() {
        return karaoke_audio;
    }

    /** Path of the Image*/
    public void setImagepath(String image_path) { this.image_path = image_path; }

    public String getImagepath() { return image_path; }

    /** Instructor video path*/
    public void setInstructorVideo(String instructor) { this.instructor_video = instructor; }

    public String getInstructorVideo() { return instructor_video; }

    /** Kids video path*/
    public void setKidsVideo(String kids) { this.kids_video = kids; }

    public String getKidsVideo() { return kids_video; }

    public String getPlugged() { return this._isplugged; }

    public void setPlugged( String plugged ){ this._isplugged = plugged; }

    @Override
    public String toString() {
        // Prints path under the label author and leaves out every other field.
        return "Book [  title=" + title + ", author=" + path + "]";
    }
}
