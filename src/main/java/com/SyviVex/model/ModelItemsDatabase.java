/*
 * Holds one catalogue item as plain fields: ids, display text, price, image name and icon, media
 * paths for instructor, kids, stepwise and buy-now videos and karaoke audio, a book name, a zip
 * name and location, raw image bytes and a downloaded flag. Values come in through either
 * constructor or the setters and go out through the matching getters. No method checks or converts
 * a value, so price and the downloaded flag stay strings exactly as given. Nothing is
 * synchronised, so an instance shared across threads needs outside locking.
 */
package com.SyviVex.model;

public class ModelItemsDatabase{

    /*********
     * DB Vals
     ******/
    String _item_id,
            _identifier,
            _image_icon ,
            _header,
            _description,
            _price,
            _imageName,
            _instructor_video_path,
            _kids_video_path,
            _instructor_step_path,
            _karaoke_audio_path,
            _buynow_video_path,
            _video_bookname,
            _zip_name,
            _zip_file_url;

    /**
     * Raw image bytes. The constructor, setImage and getImage store and return the array reference
     * as is, so a caller that changes the array changes this item's image.
     */
    byte[] _image ;
    /**
     * Downloaded flag kept as a string. No code here compares it with any value, so what its
     * contents mean rests with the callers that set it.
     */
    String _isdownloaded ;

    /**
     * Leaves every field null, to be filled later through the setters.
     */
    public ModelItemsDatabase(){ }

    /**
     * Sets all seventeen fields. Near the end the argument order differs from the field order:
     * zip_file_url comes before zipname. Swapping them at a call site stores the URL as the name
     * with no error.
     */
    public ModelItemsDatabase(String item_id,
                              String identifier,
                              String image_icon,
                              String header,
                              String description,
                              String price,
                              String imagename,
                              String instructor_video,
                              String kids_video,
                              String instructor_video_step,
                              String karaoke_audio,
                              String buynow_video,
                              String video_book_name,
                              String zip_file_url,
                              String zipname,
                              byte[] image ,
                              String isdownloaded){

        this._item_id = item_id ;
        this._identifier = identifier ;
        this._image_icon = image_icon ;
        this._header = header;
        this._description = description;
        this._price = price;
        this._imageName = imagename;
        this._instructor_video_path = instructor_video;
        this._kids_video_path = kids_video;
        this._instructor_step_path = instructor_video_step;
        this._karaoke_audio_path = karaoke_audio;
        this._buynow_video_path = buynow_video;
        this._video_bookname = video_book_name;
        this._zip_file_url = zip_file_url ;
        this._zip_name = zipname ;
        this._image = image ;
        this._isdownloaded = isdownloaded ;
    }

    /**
     * Sets eleven fields and leaves _item_id, _identifier, _price, _imageName, _image and
     * _isdownloaded null. Description comes before header here, unlike the full constructor. For
     * example, new ModelItemsDatabase(icon, "About", "Title", ...) stores "Title" as the header
     * and "About" as the description.
     */
    public ModelItemsDatabase(String image_icon,
                              String description,
                              String header,
                              String instructor_video,
                              String instructor_video_step,
                              String karaoke_audio,
                              String kids_video,
                              String buynow_video,
                              String video_book_name,
                              String zip_file_url,
                              String zip_name){

        this._image_icon = image_icon ;
        this._description = description;
        this._header = header ;
        this._instructor_video_path = instructor_video;
        this._instructor_step_path = instructor_video_step;
        this._kids_video_path = kids_video;
        this._buynow_video_path = buynow_video;
        this._video_bookname = video_book_name;
        this._zip_file_url = zip_file_url ;
        this._zip_name = zip_name ;
        this._karaoke_audio_path = karaoke_audio;

    }

    public void setItemId(String item_id){
        this._item_id = item_id ;
    }

    public String getItemId(){
        return _item_id ;
    }

    public void setIdentifier(String identifier){
        this._identifier = identifier ;
    }

    public String getIdentifier(){
        return _identifier ;
    }

    public void setImageIcon(String image_icon){
        this._image_icon = image_icon ;
    }

    public String getImageIcon(){
        return _image_icon;
    }

    public void setHeader(String header){
        this._header = header ;
    }

    public String getHeader(){
        return _header;
    }

    public void setDescription(String description){
        this._description = description ;
    }

    public String getDescription(){
        return _description;
    }

    /**
     * Price is kept as text with no parsing, so any numeric use must convert it first.
     */
    public void setPrice(String price){
        this._price = price ;
    }

    public String getPrice(){
        return _price;
    }

    public void setImageName(String imageName){
        this._imageName = imageName ;
    }

    public String getImageName(){
        return _imageName;
    }

    //Sets Path of instructor video
    public void setInstructorVideoPath( String instructor_videopath ){
        this._instructor_video_path = instructor_videopath ;
    }

    //Gets Path of Instructor video
    public String getInstructorVideoPath(){
        return _instructor_video_path ;
    }

    //Sets path of kids video
    public void setKidsVideo(String kids_videopath ){
        this._kids_video_path = kids_videopath ;
    }

    //Gets path of kids video
    public String getKidsVideo(){
        return _kids_video_path ;
    }

    //sets path of instructor stepwise video
    public void setInstructorVideoStepwisePath( String instructor_step_videopath ){
        this._instructor_step_path = instructor_step_videopath ;
    }

    //gets path of instructor stepwise video
    public String getInstructorVideoStepwisePath(){
        return _instructor_step_path ;
    }

    public void setKaraokeAudio(String karaoke_audio){
        this._karaoke_audio_path = karaoke_audio;
    }

    public String getKaraokeAudio(){
        return _karaoke_audio_path;
    }

    public void setBuyNowVideopath( String buynow_video ){
        this._buynow_video_path = buynow_video ;
    }

    public String getBuyNowVideopath(){
        return _buynow_video_path ;
    }

    public void setVideoBookName( String videobookname ){
        this._video_bookname = videobookname ;
    }

    public String getVideoBookName(){
        return _video_bookname ;
    }

    public void setZipName( String zip_name ){
        this._zip_name = zip_name ;
    }

    public String getZipName(){
        return _zip_name;
    }

    /**
     * Zip path and zip URL are the same field, so this overwrites the value either constructor
     * received as zip_file_url.
     */
    public void setZipPath(String zipPath){
        this._zip_file_url = zipPath;
    }

    public String getZipPath(){
        return _zip_file_url;
    }

    public byte[] getImage() {
        return _image;
    }
    public void setImage(byte[] image) {
        this._image = image;
    }

    /**
     * The parameter shadows the field, and only the this. prefix makes the assignment reach the
     * field.
     */
    public void setDownload(String _isdownloaded){
        this._isdownloaded = _isdownloaded;
    }

    public String getDownload(){
        return _isdownloaded;
    }

    @Override
    public String toString() {
        // Prints _description under the label title and _video_bookname under author. All other
        // fields are left out, so two items with the same pair print alike.
        return "BuyNowModel [  title=" + _description + ", author=" + _video_bookname + "]";
    }
}
