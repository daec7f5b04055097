package com.SyviVex.extra;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Values shared by the screens, and the no-internet alert.
 */
public final class CommonUtilities {

	/**
	 * The push registration id, once the device has one.
	 */
	public static String regId = "";

	/**
	 * The store's licence key for this app; left as a placeholder here.
	 */
	public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	public static void showDialogForInternet(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("No Internet Connection")
				.setMessage("Please connect to the internet and try again.")
				.setPositiveButton("OK", null)
				.show();
	}

}
