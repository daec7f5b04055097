/*
 * Wraps the shared network check, and fetches a URL with a default GET, reading the whole reply
 * into memory and parsing it as a single JSON object.
 */
package com.SyviVex.extra;

import android.content.Context;

import com.SyviVex.Check;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET calls whose body is JSON.
 */
public class RestJsonClient {

	public static boolean isNetworkAvailable1(Context context) {
		return Check.isNetworkAvailable(context);
	}

	public static JSONObject connect(String url) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// The body is always decoded as UTF-8. An error status makes getInputStream throw
			// IOException before any read, and finally still disconnects.
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

}
