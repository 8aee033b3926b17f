package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: ready as soon as an ad is asked for,
 * and shown once, as a blank dialog in the ad's place.
 */
public class InterstitialAd {

	private Context mContext;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Loads instantly here; the SDK loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		new Dialog(mContext).show();
	}
}
