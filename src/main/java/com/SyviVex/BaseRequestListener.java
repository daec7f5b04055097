/*
 * Gives asynchronous Facebook requests one shared failure handling: each of the four error
 * callbacks writes the exception message to the log under the tag "Facebook" and ignores the state
 * object, leaving onComplete to subclasses.
 */
package com.SyviVex;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A Facebook request listener that logs every failure; subclasses handle the reply.
 */
public abstract class BaseRequestListener implements RequestListener {

	/**
	 * Nothing is rethrown, so a failed request ends with only this log line.
	 */
	public void onFacebookError(FacebookError e, final Object state) {
		Log.e("Facebook", e.getMessage());
	}

	public void onFileNotFoundException(FileNotFoundException e, final Object state) {
		Log.e("Facebook", e.getMessage());
	}

	public void onIOException(IOException e, final Object state) {
		Log.e("Facebook", e.getMessage());
	}

	public void onMalformedURLException(MalformedURLException e, final Object state) {
		Log.e("Facebook", e.getMessage());
	}

}
