/*
 * Sends game analytics events through the Flurry library. start opens a session with the
 * configured key and logs the screen size, end closes that session, and the other methods each log
 * one event whose name is built from their arguments. Most events are logged with the timed flag
 * set.
 */
package com.garlevel.ads;

import android.content.Context;

import com.garlevel.jetpack.Constant;
import com.flurry.android.FlurryAgent;

public class Analytics {
	
	/**
	 * Must be paired with end on the same context so that each session opened here is closed.
	 */
	public static void start(Context conext) {
		FlurryAgent.setLogEvents(true);
		FlurryAgent.onStartSession(conext, AdsConstants.FLURRY_ANALYTICS_KEY);
		// The event name is the screen size, for example "480x800" when Constant.WIDTH is 480 and
		// Constant.HEIGHT is 800.
		FlurryAgent.logEvent(""+Constant.WIDTH+"x"+Constant.HEIGHT);
		
	}
	public static void end(Context conext) {
		FlurryAgent.onEndSession(conext);
	}
	public static void retry(int level) {
		// The true argument marks the event as timed. The level is part of the name, so each level
		// produces its own event.
		FlurryAgent.logEvent("Retry: " + level, true);
	}
	public static void houseAdShown() {
		FlurryAgent.logEvent("House Ad Shown");
	}
	public static void won(int level) {
		FlurryAgent.logEvent("won: " + level, true);
	}
	public static void lost(int level) {
		FlurryAgent.logEvent("lost: " + level, true);
	}
	public static void giftBox() {
		FlurryAgent.logEvent("Giftbox: ", true);
	}
	public static void facebook() {
		FlurryAgent.logEvent("Facebook: ", true);
	}
	public static void twitter() {
		FlurryAgent.logEvent("Twitter: ", true);
	}
	public static void dragonEggUnlock(String dragonEggName, int level) {

		 FlurryAgent.logEvent("Dragon Unlock: " + dragonEggName + " : "+level , true);
	
	}
	public static void dragonUpgradeHealth(String dragonName, int level) {

		 FlurryAgent.logEvent("Upgrade Health "+ dragonName + ": " + level, true);
	
	}
	public static void dragonUpgradeDamage(String dragonName, int level) {
		 FlurryAgent.logEvent("Upgrade Damage "+ dragonName + ": " + level, true);
	}
	
	
}
