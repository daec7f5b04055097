/*
 * Stops BackgroundService on any broadcast reaching this receiver; the intent's action and extras
 * are never checked.
 */
package com.SyviVex.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopServiceBroadcastReciever extends BroadcastReceiver {

    public StopServiceBroadcastReciever() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	context.stopService(new Intent(context, BackgroundService.class));
    }
}
