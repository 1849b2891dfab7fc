package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * Stand-in for the AdMob banner: a plain grey box of the banner's size that serves no ad.
 */
public class AdView extends RelativeLayout {

	private final AdSize adSize;

	/**
	 * publisherId is ignored and a dark grey box shows, where the SDK's banner requests ads under
	 * that id.
	 */
	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.DKGRAY);
	}

	/**
	 * No ad is fetched.
	 */
	public void loadAd(AdRequest request) {
	}

	public void stopLoading() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density));
	}
}
