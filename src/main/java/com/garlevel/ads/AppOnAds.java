/*
 * Runs an interstitial ad chain across three sources: Heyzap, a house ad dialog and AdMob. loadAd
 * shows a wait spinner through setShowDialog, which calls start on the UI thread. start tries the
 * source indexed by level, and each failure goes through adsLoadFailed back to start until every
 * source has been tried. The state shared between the steps is level, location and
 * isAbortOperation. Dialog show and dismiss requests are posted to the attached activity's
 * handler, and dismissals made while no activity is attached are queued for excecuteDismissEntry.
 */
package com.garlevel.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.heyzap.sdk.ads.InterstitialOverlay;
import com.heyzap.sdk.ads.OnAdDisplayListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AppOnAds {

	/**
	 * Null between dettachActivity and attachActivity. start treats a null value as a failure and
	 * ends the chain.
	 */
	private AppOnAdActivity context;

	ApponAdListener apponAdListener;

	private static final String TAG = "APPONADS";

	/**
	 * Index of the next source that start will try. loadAd resets it to 0.
	 */
	private int level = 0;

	/**
	 * Set by the start-up timeout. While it is set, showWait, dismissWait and start do nothing
	 * until the next loadAd clears it.
	 */
	private boolean isAbortOperation = false;
	
	private static long timeCounter = 0;

	/**
	 * One of APP_START, APP_MIDDLE or APP_END, passed to loadAd. The common wait spinner is only
	 * shown or dismissed for APP_START.
	 */
	private int location;

	public static final int MAX_TIME_OUT_CANCALABLE = 10000;

	/**
	 * These source ids double as values of level, and level reaching TOTAL_AD_NETWORKS means every
	 * source has been tried.
	 */
	private static final int TOTAL_AD_NETWORKS = 3;
	private static final int ID_HAYZAP = 0;
	private static final int ID_HOUSE_AD = 1;
	private static final int ID_ADMOB = 2;

	/**
	 * These status values are also the dialog ids that onCreateDialog handles.
	 */
	public static final int STATUS_NO_DIALOG = 3;
	public static final int STATUS_HOWING_VSERV_WAIT_DIALOG = 1;
	public static final int STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG = 2;
	public static final int STATUS_SHOWING_COMMAN_WAIT_DIALOG = 0;

	public static final int APP_START = 0;
	public static final int APP_MIDDLE = 1;
	public static final int APP_END = 2;
	public static boolean ON_DEVICE_DEBUG = false;
	public static int MIDDLE_AD_TIME_DELAY = 45000;
	private static int dialogStatus;
	private ArrayList<Integer> dismissWaitList = new ArrayList<Integer>();
	
	boolean vservInit = false;
	HouseAdDialog dialog;
	
	private boolean skipHeyZap= false;
	private boolean firstTime = true;

	public AppOnAds() {
		// With no activity attached yet this call does nothing, so the house ad is set up on the
		// first attachActivity.
		setupHouseAd();
	}

	OnAdDisplayListener heyZapListener = new OnAdDisplayListener() {
		
		@Override
		public void onShow(String tag) {
			dismissWait();	
		}
		
		@Override
		public void onHide(String tag) {}
		
		@Override
		public void onFailedToShow(String tag) {
			// A failed Heyzap display moves the chain on to the next source.
			adsLoadFailed("House Ad not cached yet", ID_HAYZAP);
		}
		
		@Override
		public void onFailedToFetch(String tag) {}
		
		@Override
		public void onClick(String tag) {}
		
		@Override
		public void onAvailable(String tag) {}
	};

	InterstitialAd adMobInterstailAd;

	public void setupHeyZap() {
		InterstitialOverlay.setDisplayListener(heyZapListener);
		 // Needs an attached activity. The first ad is requested here so that it is cached before
		 // the chain reaches AdMob.
		 adMobInterstailAd = new InterstitialAd(context, AdsConstants.ADMOB_KEY);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
	
		adMobInterstailAd.loadAd(adRequest);
	}


	public void attachActivity(AppOnAdActivity context) {
		this.context = context;
		setupHouseAd();
	}

	public AppOnAdActivity getContext() {
		return context;
	}

	public void dettachActivity() {
		context = null;
	}

	public void onPause() {
	}

	public boolean isAbortOperation() {
		return isAbortOperation;
	}

	public void loadAd(int location) {
	
		try{
			// A stored value of "true", in any case, makes start skip Heyzap. So does a missing
			// store app.
			String value   = (String)GlobalStorage.getInstance().getValue("onlyvserv");
			if(value!= null){
				skipHeyZap = value.equalsIgnoreCase("true");
			}
			if(!isGooglePlayInstalled(context)){
				skipHeyZap = true;
			}
		}catch(Exception e){}
	
		// In the premium version nothing is shown and no listener callback is made.
		if(!GameActivity.premiumVesion){
			level = 0;
			this.location = location;
			isAbortOperation = false;
			showWait();
		}
	}
	
	
	private void showToast(String txt) {
	}
	
	private void adsLoadFailed(String log, int id) {
	
		showToast("Failed::  "+level);
		// For example, if AdMob fails, level has already been increased to 3, so the listener is
		// told. A Heyzap failure at level 1 instead retries start, which tries the house ad.
		if(level >= TOTAL_AD_NETWORKS){
			if (apponAdListener != null) {
				apponAdListener.adLoadFaild(location);
			}
		}else{
			start(location);
		}
	}

	private void adsDissmissed(int id) {

		level = 0;
		if (apponAdListener != null) {
			apponAdListener.adDissmissed(location);
		}
		
	}

	public boolean isOnline() {
		boolean isOnline = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// A connection that is still being set up counts as online.
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				isOnline = true;
			} else {
				isOnline = false;
			}
		}
		return isOnline;
	}

	public void setShowDialog(final int id) {
		// Recorded at once, while the dialog itself is shown later on the UI thread.
		dialogStatus = id;
		if (context != null) {
			context.getAdsHandler().post(new Runnable() {
				public void run() {
					// The common wait spinner is only shown at APP_START. Every other dialog id is
					// always shown.
					if((location==APP_START && id==STATUS_SHOWING_COMMAN_WAIT_DIALOG)||(id!=STATUS_SHOWING_COMMAN_WAIT_DIALOG)){
						if(context != null){
							context.showDialog(id);
						}
					} else {
						if (location != APP_START) {
							try{
								// For other locations the UI thread pauses 500 ms before the chain
								// starts, in place of showing a spinner.
								Thread.sleep(500);
							}catch (Exception e) {}
						
						}
					}
					
					if(id == STATUS_SHOWING_COMMAN_WAIT_DIALOG){
						if(location ==  APP_START){
							// Abort the ad chain if nothing has shown within the timeout
							Runnable task= new Runnable() {
								
								@Override
								public void run() {
									dismissWait();
									isAbortOperation = true;
								}
							};
							// Ten seconds after a start-up wait begins, the chain is aborted on the
							// UI thread, whether or not an ad has shown.
							context.getAdsHandler().postDelayed(task, MAX_TIME_OUT_CANCALABLE);
						}
						// The chain only begins from a common wait request, so the path is loadAd,
						// then showWait, then here, then start.
						start(location);
					}
				}
			});
		}
	}

	public void setDismissDialog(final int id) {
		// dialogStatus is cleared only if it still records this id.
		if (id == dialogStatus) {
			dialogStatus = STATUS_NO_DIALOG;
		}
		if (context != null) {
			context.getAdsHandler().post(new Runnable() {
				
				@Override
				public void run() {
					try{
					// Follows the same rule as showing: the common wait spinner is dismissed only
					// at APP_START. Errors from dismissing a dialog that is not showing are
					// ignored.
					if((id == STATUS_SHOWING_COMMAN_WAIT_DIALOG && location == APP_START) || id != STATUS_SHOWING_COMMAN_WAIT_DIALOG){
							context.dismissDialog(id);
						}
					}catch (Exception e) {}
					
				}
			});
		}else{
			// No activity attached; dismiss once one is attached again
			dismissWaitList.add(id);
		}
	}
	
	public void excecuteDismissEntry(){
		// Must run with an activity attached, or each entry is queued again and the list never
		// empties.
		while(dismissWaitList.size()>0){
			setDismissDialog(dismissWaitList.get(0));
			dismissWaitList.remove(0);
		}
		
	}
	
	public void showWait(){
		if(!isAbortOperation){
			setShowDialog(STATUS_SHOWING_COMMAN_WAIT_DIALOG);
		}
	}
	
	public void dismissWait(){
		if(!isAbortOperation){
			setDismissDialog(STATUS_SHOWING_COMMAN_WAIT_DIALOG);
		}
	}

	
	private void setupHouseAd() {
		// vservInit is set only once an activity exists, so the house ad is set up at most once
		// per instance.
		if (!vservInit) {
		
					if(context!=null){
						dialog = new HouseAdDialog(context);
					
					
						vservInit = true;
				
				final Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					
					@Override
					public void run() {
						// The house ad is loaded off the UI thread on a one-off timer, whose thread
						// then ends.
						dialog.getHouseAd().loadAd();
						timer.cancel();
					}
				};
				// Runs after 1 ms on the timer's own thread.
				timer.schedule(task, 1);
					}
					
			
		}
	}

	
	// Tries the ad networks in turn, moving to the next one on each failure
	private void start(int location) {
		if(!isAbortOperation){
			
			// With no activity or no network, the chain ends at once and the listener is told of
			// the failure without trying the other sources.
			if (context == null || !isOnline()) {
				dismissWait();
				if (apponAdListener != null) {
					apponAdListener.adLoadFaild(location);
				}
				return;
			}

			switch (level) {
			case ID_HAYZAP:
				level++;
				if(dialog!= null){
					// If the house ad is loaded, meant for one showing, not over and set to
					// alternate, Heyzap is skipped. The call to start at level 1 then shows the
					// house ad.
					if(dialog.getHouseAd().isAdLoaded() && dialog.getHouseAd().isShowOneTime() && !dialog.getHouseAd().isAdOver() && dialog.getHouseAd().isAlternate()){
						Log.v("ADS", "show house ad");
						start(location);
						break;
					}
				}
				
				try{
					if(skipHeyZap){
						Log.v("ADS", "skip heyzap and show admob");
						// Jumps to AdMob and skips the house ad as well.
						level = ID_ADMOB;
						start(location);
					}else{
						Log.v("ADS", "show heyzap");
						InterstitialOverlay.setDisplayListener(heyZapListener);
						InterstitialOverlay.display(context);
					}
				}catch (Exception e) {
					Log.v("ADS", "in exception go to start");
					// level is already 1 here, so the house ad is tried next.
					start(location);
				}
				break;
			
			case ID_HOUSE_AD:
				level++;
				if(dialog!= null && dialog.getHouseAd().isAdLoaded() && !dialog.getHouseAd().isAdOver()){
					Log.v("ADS", "showing house ad");
					// The spinner is dismissed before the house ad dialog is shown.
					dismissWait();
					setShowDialog(STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG);
					dialog.getHouseAd().houseAdShown();
					Analytics.houseAdShown();
				}else{
					Log.v("ADS", "failed at house ad");
					adsLoadFailed("House Ad not cached yet", ID_HOUSE_AD);
				}
				
				break;
			case ID_ADMOB:
				level++;
				dismissWait();
				if(adMobInterstailAd.isReady()){
					Log.v("ADS", "admob adMobInterstailAd ready");
					adMobInterstailAd.show();
					
					// Send request as usually to cache next ad
					AdRequest adRequest = new AdRequest();
					
					// Requests the next ad straight after showing one, so it is cached for the
					// next chain.
					adMobInterstailAd.loadAd(adRequest);
				}else{
					Log.v("ADS", "admob adMobInterstailAd not ready");
					adsLoadFailed("admob Ad not cached yet", ID_ADMOB);
				}
				
				break;
			}
		}
	}
	
	public void setListener(ApponAdListener listener) {
		apponAdListener = listener;
	}
	
	public static boolean isGooglePlayInstalled(Context context){
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try{
		    // Two store package names are checked. An exception from either lookup counts as not
		    // installed.
		    PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
		    app_installed = (info != null);
		} catch (Exception e) {
			app_installed = false;
		}
		
		if(!app_installed){
			try{
			    PackageInfo info = pm.getPackageInfo("com.google.market", PackageManager.GET_ACTIVITIES);
			    app_installed = (info != null);
			} catch (Exception e) {
				app_installed = false;
			}
		}
		
		return app_installed;
	}
	
	public HouseAdDialog getHouseAdDialog(){
		
		return dialog;
	}
	
	public void openGiftBoxLink(){
		openApponGiftBox();
	}

	public void openApponMore(){
		try{
			// Opens a store search, falling back to a web page if no activity can handle the store
			// URI.
			Uri uriUrl = Uri.parse("market://search?q=pub:AppOn+Games");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			context.startActivity(launchBrowser);
		}catch(ActivityNotFoundException e){
			Uri uriUrl = Uri.parse("https://play.google.com/store/apps/developer?id=AppOn+Games");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			context.startActivity(launchBrowser);
		}
	}

	/**
	 * Opens the AppOn Games developer page on Google Play
	 */
	public void openApponGiftBox(){
		Uri uriUrl = Uri.parse("https://play.google.com/store/apps/developer?id=AppOn+Games");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		context.startActivity(launchBrowser);
	}
}
