// Stand-in for Google Cloud Messaging's GCMRegistrar. No push service here:
// onDestroy() does nothing.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void onDestroy(Context context) {
	}
}
