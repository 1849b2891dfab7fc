package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap ad network: there is nothing to start.
 */
public class HeyzapAds {

	/**
	 * Does nothing. Heyzap's start sets up its SDK for the activity.
	 */
	public static void start(Activity activity) {
	}
}
