package com.SyviVex;

import android.content.Context;

import com.SyviVex.extra.NetworkUtil;

/**
 * Network check used by the players and the store screen.
 */
public class Check {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.getConnectivityStatus(context) != NetworkUtil.TYPE_NOT_CONNECTED;
	}

}
