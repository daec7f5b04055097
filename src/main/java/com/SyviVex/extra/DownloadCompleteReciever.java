/*
 * Accepts the broadcasts it is registered for and ignores them, since onReceive is empty.
 */
package com.SyviVex.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadCompleteReciever extends BroadcastReceiver {
	 @Override
     public void onReceive(Context context, Intent intent) {
     }
 }
