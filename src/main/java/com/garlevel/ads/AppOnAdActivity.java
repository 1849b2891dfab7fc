/*
 * Abstract base for game screens that keeps one static AppOnAds instance for all activities and
 * wires it to whichever activity is running. The instance is attached on create and resume and
 * detached on pause, which lets it post dialog work to this activity's handler or queue it while
 * no activity is attached. When AppOnAds calls showDialog with one of its status ids,
 * onCreateDialog builds the matching spinner or the house ad dialog. The listener callbacks do
 * nothing here, so subclasses override them to react to an ad closing or failing.
 */
package com.garlevel.ads;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.heyzap.sdk.ads.HeyzapAds;
import com.swarmconnect.SwarmActivity;

public abstract class AppOnAdActivity extends SwarmActivity implements
		ApponAdListener {

	/** The wait dialog. */
	private Dialog waitDialog;

	/** The handler. */
	private Handler adsHandler;

	/**
	 * Holds the most recently created activity, which getAdsActivity returns.
	 */
	static AppOnAdActivity adsActivity;

	/**
	 * Created once and kept across activity instances, so the state of the ad chain survives when
	 * the activity is recreated.
	 */
	public static AppOnAds apponAds ;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adsActivity = this;
		// Created on the UI thread, so the runnables AppOnAds posts through it run there.
		adsHandler = new Handler();
		if(apponAds == null){
			apponAds = new AppOnAds();
		}
		// The listener and the activity must be set before setupHeyZap, because that method builds
		// the AdMob interstitial from the attached activity.
		apponAds.setListener(this);
		apponAds.attachActivity(this);
		HeyzapAds.start(this);
		apponAds.setupHeyZap();
	}

	public static AppOnAdActivity getAdsActivity() {
		return adsActivity;
	}

	public Handler getAdsHandler() {
		return adsHandler;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	

	}

	/** Creates the wait spinner, the house ad dialog and the loading spinner. */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == AppOnAds.STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
			ProgressDialog spinner = new ProgressDialog(this);
			dialog = spinner;
			spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
			spinner.setMessage("Please wait...");
			spinner.setCancelable(false);
			// Kept so onResume can tell whether this spinner is still showing.
			waitDialog = dialog;
		} else if (id == AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG) {	
			// Returns the dialog AppOnAds built when an activity was first attached, which may be
			// null.
			dialog = apponAds.getHouseAdDialog();
		} else if (id == AppOnAds.STATUS_HOWING_VSERV_WAIT_DIALOG) {
			ProgressDialog spinner = new ProgressDialog(this);
			dialog = spinner;
			spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
			spinner.setMessage("Loading...");
			spinner.setCancelable(false);
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (apponAds == null) {
			apponAds = new AppOnAds();
			apponAds.setListener(this);
			apponAds.attachActivity(this);
		}else{
			apponAds.attachActivity(this);
			// Replays dialog dismissals that were queued while no activity was attached.
			apponAds.excecuteDismissEntry();
		}
		
		// Dismisses a start-up wait spinner that was left showing when the activity returns.
		if(waitDialog!= null){
			if(waitDialog.isShowing()){
				dismissDialog(AppOnAds.STATUS_SHOWING_COMMAN_WAIT_DIALOG);
			}
		}
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// After this call, dismiss requests are queued until the next onResume.
		apponAds.dettachActivity();
	}
	@Override
	public void adDissmissed(int location) {
	}

	@Override
	public void adLoadFaild(int location) {
	}

	public boolean isPackageExists(String targetPackage) {
		PackageManager pm = getPackageManager();
		// A NameNotFoundException means the package is not installed. Any other result counts as
		// installed.
		try {
			pm.getPackageInfo(targetPackage,
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	
		return true;
	}
	
	
	@Override
	public String getPackageName() {
		// Returns null if reading the package name throws.
		String pkgName = null;
		try {
			pkgName = getApplicationContext().getPackageName();
		} catch (Exception e) {
		}

		return pkgName;
	}
}
