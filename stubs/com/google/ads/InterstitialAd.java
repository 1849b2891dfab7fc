package com.google.ads;

import android.app.Activity;

/**
 * Stand-in for the AdMob interstitial: it never has an ad ready.
 */
public class InterstitialAd {

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false. The SDK's turns true once an ad has loaded.
	 */
	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
