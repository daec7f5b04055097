// Stand-in for AdMob's ad listener: the InterstitialAd stand-in calls onAdClosed()
// when show() is done.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
