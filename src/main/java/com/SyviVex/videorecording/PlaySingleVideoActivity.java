/*
 * Plays a recorded video from the "video_path" extra in a VideoView and, when the "plug" extra is
 * "1", plays a separate audio track through a MediaPlayer alongside it. onCreate copies the
 * launching intent's extras into fields, picks the audio URI, starts the video and then the audio,
 * and registers a listener that stops the audio when the video ends. Back, from the system key or
 * the back image, stops playback, sends the extras on to the save activity and finishes. The plug
 * checks in onCreate, the completion listener and onBackPressed must stay in step, because
 * mediaPlayer is only created when that check passes.
 */
package com.SyviVex.videorecording;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.SyviVex.R;

import java.io.File;
import java.io.IOException;

/**
 * Plays a single recorded video, together with its audio track when "plug" is "1".
 */
public class PlaySingleVideoActivity extends Activity implements View.OnClickListener {

	VideoView videoview;
	/**
	 * Copies of the launching intent's string extras; onBackPressed forwards most of them
	 * unchanged so the next screen can rebuild its state.
	 */
	String video_path,audio,id,songname,ISPLUGGED,
	instructor,instructor_step,kids_video,book_video,bookvideoname,isdownload,recorded_video_path,
	video_time;//variables to hold audio song id,songname
	
    MediaPlayer mediaPlayer; //media player instance to hold the audio data
    ImageView backImage;
    
    //URI object to hold audio URI
    Uri audio_uri;
	
	@Override
	public void onBackPressed() {
		
		
		
       // Stops the separate audio track first so it does not keep playing after this screen
       // closes.
       if(ISPLUGGED.equals("1")) {
			
			
			mediaPlayer.stop();//stops the audio playback
			
		}
       if(videoview.isPlaying())
       {
    	   videoview.stopPlayback();
    
       }
       
		
		Intent nextIntent=new Intent(PlaySingleVideoActivity.this,BNBMusicalVideoSave_Android.class);
		nextIntent.putExtra("id", id);
		nextIntent.putExtra("title", songname);
		nextIntent.putExtra("instructor", instructor);
		
		  nextIntent.putExtra("instructor_step", instructor_step);
		  
		  
		  
		  nextIntent.putExtra("kids_video", kids_video);
		  
		  nextIntent.putExtra("audio", audio);
		  
		  nextIntent.putExtra("video_book", book_video);
		  
		  nextIntent.putExtra("video_bookname", bookvideoname);
		  
		  nextIntent.putExtra("isdownload", isdownload);
		  
		  // The path just played goes out under "recorded_video", so the next screen receives this
		  // activity's "video_path" extra rather than its "recorded_video" extra.
		  nextIntent.putExtra("recorded_video", video_path);
		 
		 
		  nextIntent.putExtra("plug", ISPLUGGED);
		  startActivity(nextIntent);
		  
		  
		  // Finishing removes this screen from the back stack, and onDestroy then releases the
		  // audio player.
		  PlaySingleVideoActivity.this.finish();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.playvideo_layout);
		
		// Any exception during setup is printed and swallowed, leaving the screen open with
		// whatever was set up before it.
		try {
		//get the VideoView  
		  videoview = (VideoView)findViewById(R.id.videoplayerView);
		  
		  backImage = (ImageView) findViewById(R.id.backImage);
          backImage.setOnClickListener(PlaySingleVideoActivity.this);
		  
		  
		  
		  Intent intentvalues=getIntent();
		  id=intentvalues.getExtras().getString("id");
		  songname=intentvalues.getExtras().getString("title");
		  instructor=intentvalues.getExtras().getString("instructor");
		  instructor_step=intentvalues.getExtras().getString("instructor_step");
		  kids_video=intentvalues.getExtras().getString("kids_video");
		  audio=intentvalues.getExtras().getString("audio");
		  book_video=intentvalues.getExtras().getString("video_book");
		  bookvideoname=intentvalues.getExtras().getString("video_bookname");
		  isdownload=intentvalues.getExtras().getString("isdownload");
		  recorded_video_path=intentvalues.getExtras().getString("recorded_video");
		  video_path=intentvalues.getExtras().getString("video_path");
		  audio=intentvalues.getExtras().getString("audio");
		  ISPLUGGED=intentvalues.getExtras().getString("plug");
		  
		  
		  // A title containing "Visit in the Zoo" uses audio bundled in the app, addressed by a
		  // fixed numeric resource id; any other title reads the file named by the "audio" extra
		  // from the app's private files directory, e.g. "song.mp3" gives "<filesDir>/song.mp3".
		  if (songname.contains("Visit in the Zoo"))
		  audio_uri=Uri.parse("android.resource://"+getPackageName()+"/2131099650");
		  else
		  {
			  File fileDir = getApplicationContext().getFilesDir();
			  audio_uri=Uri.parse(fileDir.getAbsolutePath()+"/"+audio);
			  System.out.println("audio "+audio); 
			  
		  }
		  
		
		// The video starts before the audio is prepared, and prepare() blocks, so the audio can
		// begin slightly after the picture.
		videoview.setVideoPath(video_path);
		videoview.start();
		 
		// The separate audio track plays only when "plug" is "1". The same check guards the
		// later stops of mediaPlayer, which is never created otherwise.
		if(ISPLUGGED.equals("1"))
		{
		
		try {
			playAudio();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		// The audio track has its own length, so it is stopped explicitly when the video reaches
		// its end.
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(ISPLUGGED.equals("1"))
				{
				mediaPlayer.stop();
				}
				
			}
		});
		
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		// The null check is needed because mediaPlayer exists only when "plug" was "1".
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();
	}
	/**
	 *  Plays the song's audio from audio_uri
	 */
	public void playAudio() throws IOException
	{
		
		
		// A new player is built on each call; an IOException from setDataSource or prepare
		// propagates to onCreate, where it is printed.
		mediaPlayer=new MediaPlayer();
		
			mediaPlayer.setDataSource(getApplicationContext(),audio_uri);
			
		mediaPlayer.prepare();
		mediaPlayer.start();
	}
	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, and it takes the same path as the
		// system back key.
		switch (v.getId()) {
		case R.id.backImage:
			onBackPressed();
			break;

		default:
			break;
		}
		
	}
	
	
}
