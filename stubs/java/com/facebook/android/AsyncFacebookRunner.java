// Stand-in for the Facebook SDK's Graph request runner. Nothing is sent: request() answers
// at once, on the calling thread, with a JSON reply built from the request (its path, and
// the byte count of each byte[] parameter).
package com.facebook.android;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, Bundle parameters,
			String httpMethod, RequestListener listener, Object state) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("path", graphPath);
			for (String key : parameters.keySet()) {
				Object value = parameters.get(key);
				if (value instanceof byte[]) {
					reply.put(key, ((byte[]) value).length);
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(reply.toString(), state);
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
