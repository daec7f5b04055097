// Stand-in for the Facebook SDK sign-in (com.facebook.android.Facebook). No Facebook here:
// authorize() signs in at once and reports it to the listener's onComplete.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions,
			DialogListener listener) {
		Log.i("Facebook", "signed in to app " + appId);
		listener.onComplete(new Bundle());
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
