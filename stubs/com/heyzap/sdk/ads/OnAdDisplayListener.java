package com.heyzap.sdk.ads;

/**
 * Stand-in for the Heyzap interstitial listener.
 */
public interface OnAdDisplayListener {
	void onShow(String tag);

	void onHide(String tag);

	void onFailedToShow(String tag);

	void onFailedToFetch(String tag);

	void onClick(String tag);

	void onAvailable(String tag);
}
