package com.garlevel.ads;

public class AdsConstants {

	/**
	 * The placeholder values here must be replaced before release; the code reads these constants
	 * as they stand.
	 */
	public static final String IN_APP_PURCHASE_PUBLIC_KEY = "YOUR_IN_APP_PURCHASE_PUBLIC_KEY";
	
	public static final String FLURRY_ANALYTICS_KEY = "YOUR_FLURRY_ANALYTICS_KEY";
	
	public static final String VSERV_ZONE_ID = "YOUR_VSERV_ZONE_ID"; //place your vserv zone id
	
	public static final String ADMOB_KEY = "YOUR_ADMOB_KEY"; //place your admob full screen id
	
	public static final String REVMOB_APP_ID = "YOUR_REVMOB_APP_ID"; //place your revmob app id
	
	/**
	 * Declared here; nothing in these files reads it. The "onlyvserv" storage value is what sets
	 * the network skip in AppOnAds.loadAd.
	 */
	public static final boolean ONLY_SHOW_VESERV = false;
	
	public static final int LEADER_BOARD_APP_ID     = 0; //place your Swarm app id
	
	public static final String LEADER_BOARD_APP_KEY = "YOUR_SWARM_APP_KEY"; //place your Swarm app key
	
	public static final int LEADER_BOARD_ID         = 6513;  //place your Swarm leader board id
	
	/**
	 * House ad image size in pixels. These are not final, so other code can change them at run
	 * time.
	 */
	public static int HOUSE_AD_IMAGE_WIDTH = 480;
	public static int HOUSE_AD_IMAGE_HEIGHT = 250;
	
	public static final String TAP_JOY_APP_ID = "YOUR_TAPJOY_APP_ID";
	
	public static final String TAP_JOY_APP_SECRET_ID = "YOUR_TAPJOY_APP_SECRET";
	
	public static final String TAP_JOY_CURRENCY_ID = "YOUR_TAPJOY_CURRENCY_ID";
	
	public static final String CURRENCY_NAME = "Stars";
	
	/**
	 * Amount of CURRENCY_NAME given for the Facebook action.
	 */
	public static final int FB_CURRENCY_VALUE = 300;
}
