// Stand-in for the Facebook SDK's Util: parses a Graph reply and turns a reply that
// carries "error" into a FacebookError.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	private Util() {
	}

	public static JSONObject parseJson(String response) throws JSONException,
			FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.get("error").toString());
		}
		return json;
	}
}
