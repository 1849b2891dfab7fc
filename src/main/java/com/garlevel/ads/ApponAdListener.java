package com.garlevel.ads;

/**
 * Told by AppOnAds how an ad chain ended at a location (APP_START, APP_MIDDLE, APP_END).
 */
public interface ApponAdListener {

	/**
	 * Called with the location of the ad chain that ended.
	 */
	public void adDissmissed(int location);

	public void adLoadFaild(int location);
}
