/*
 * Validates sign-up input: an email must be non-null and match the platform email pattern in full,
 * and connectivity uses the shared check.
 */
package com.SyviVex.ui;

import android.content.Context;
import android.util.Patterns;

import com.SyviVex.Check;

/**
 * Checks of the sign-up form.
 */
public class Utils {

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isInternetAvailable(Context context) {
		return Check.isNetworkAvailable(context);
	}

}
