/*
 * Checks connectivity on every broadcast received and starts BackgroundService for any nonzero
 * status from NetworkUtil; a zero status does nothing.
 */
package com.SyviVex.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.SyviVex.database.MySQLiteHelper;

/** Starts the background service whenever a network connection is available. */
public class NetworkChangeReceiver extends BroadcastReceiver {
	int IsNetworkPresent;
	MySQLiteHelper database ;
	SQLiteDatabase sdb;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A new helper is built on each broadcast.
		database = new MySQLiteHelper(context);
		IsNetworkPresent = NetworkUtil.getConnectivityStatus(context);
		if (IsNetworkPresent != 0) {
			context.startService(new Intent(context, BackgroundService.class));
		}
	}
}
