// Stand-in for AdMob's ad request. It carries nothing; the InterstitialAd stand-in
// loads without it.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
