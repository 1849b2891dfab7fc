package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap interstitial: it has no ad, so every display fails to show.
 */
public class InterstitialOverlay {

	private static OnAdDisplayListener listener;

	public static void setDisplayListener(OnAdDisplayListener displayListener) {
		listener = displayListener;
	}

	/**
	 * Reports failure at once with a null tag. Heyzap's display shows an ad when one is available.
	 */
	public static void display(Activity activity) {
		if (listener != null) {
			listener.onFailedToShow(null);
		}
	}
}
