package com.garlevel.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the house ad dialog: a plain Dialog whose house ad never loads one.
 */
public class HouseAdDialog extends Dialog {

	private final HouseAd houseAd = new HouseAd();

	public HouseAdDialog(Context context) {
		super(context);
	}

	public HouseAd getHouseAd() {
		return houseAd;
	}

	/**
	 * The house ad that the dialog would show; no ad is ever loaded.
	 */
	public static class HouseAd {

		private boolean shown;

		public void loadAd() {
		}

		public boolean isAdLoaded() {
			return false;
		}

		public boolean isShowOneTime() {
			return true;
		}

		public boolean isAdOver() {
			return shown;
		}

		public boolean isAlternate() {
			return false;
		}

		public void houseAdShown() {
			shown = true;
		}
	}
}
