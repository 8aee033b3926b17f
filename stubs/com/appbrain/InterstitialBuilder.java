package com.appbrain;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the AppBrain SDK's interstitials (no network here): there is never an exit ad,
 * and an ad that is shown is a blank dialog in its place.
 */
public class InterstitialBuilder {

	public static InterstitialBuilder create() {
		return new InterstitialBuilder();
	}

	public InterstitialBuilder setAdId(AdId adId) {
		return this;
	}

	/**
	 * Always false here; the SDK may show one.
	 */
	public boolean maybeShow(Context context) {
		return false;
	}

	public void show(Context context) {
		new Dialog(context).show();
	}
}
