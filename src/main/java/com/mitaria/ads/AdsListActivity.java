/*
 * Counts app launches in the default shared preferences and shows a welcome dialog on the first
 * launch. After more than five launches it also prepares interstitial ads: an AdMob interstitial
 * is loaded in onCreate, and pressing back may show an AppBrain exit interstitial. Subclasses call
 * maybeShowAdmobInterstitial after each search. It counts searches in a static counter and shows
 * the ad based on that count and on the time since the last interstitial. That time is read from
 * preferences in onCreate and written back as the current time in onDestroy.
 */
package com.mitaria.ads;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mitaria.dict.enhr.free.R;
import com.mitaria.utils.Util;

public class AdsListActivity extends ListActivity {

	/**
	 * Every sixth counted search (6, 12, 18, …) qualifies for an interstitial whatever the elapsed
	 * time.
	 */
	private static final int NUM_SEARCH_FOR_INT = 6;
	public static final String ADMOB_INT_ID = "ca-app-pub-0000000000000000/0000000000";

	private long mLastInterstitialTime;
	private InterstitialAd mInterstitial;

	/**
	 * Static, so the count carries over between instances of this activity within one process and
	 * restarts at zero with a new process.
	 */
	private static int mNumSearchSession = 0;	
	protected SharedPreferences mSharedPrefs;	
	protected int mNumExecs = 0;	
	/**
	 * The comparison is strictly greater, so ads start on the sixth launch, when the stored count
	 * first reaches 6.
	 */
	protected static final int MIN_NUM_EXECS_FOR_INT = 5;
	
	public void onBackPressed() {
		if (mNumExecs > MIN_NUM_EXECS_FOR_INT) {
			// maybeShow returns false when it shows nothing, and only then does the normal back
			// handling run.
			if (!InterstitialBuilder.create().setAdId(AdId.EXIT).maybeShow(this)) {
				super.onBackPressed();
		    }
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = mSharedPrefs.edit();
		
		// Defaults to now, so on a fresh install the 24- and 12-hour conditions stay false until
		// that much time has passed.
		mLastInterstitialTime = mSharedPrefs.getLong("mLastInterstitialTime", System.currentTimeMillis());		
		
		mNumExecs = mSharedPrefs.getInt("num_execs", 0);
		if (mNumExecs == 0) {
			Util.showInfoDialog(this, R.string.welcome);
		}
		
		// Pre-increment, so the first launch stores 1. The fifth launch stores 5, which does not
		// load ads; the sixth stores 6, which does.
		edit.putInt("num_execs", ++mNumExecs);
		edit.commit();
		
		if (mNumExecs > MIN_NUM_EXECS_FOR_INT) {
			initInterstitials();
		}
	}

	private void initInterstitials() {
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");	    
	    mInterstitial = new InterstitialAd(this);
	    mInterstitial.setAdUnitId(ADMOB_INT_ID);
	    mInterstitial.loadAd(new AdRequest.Builder().build());
	}
	
	private boolean isAtLeastHoursDiff(int hours) {
		// Int arithmetic: 24 hours is 86,400,000 ms, which fits in an int before it is widened for
		// the long addition.
		return mLastInterstitialTime + hours * 60 * 60 * 1000 < System.currentTimeMillis();    
	}

	protected void maybeShowAdmobInterstitial() {
		if (mInterstitial != null && mInterstitial.isLoaded()) {
			++mNumSearchSession;			
			// && binds tighter than ||. A first search at least 24 hours after the last ad
			// qualifies, a third search after 12 hours qualifies, and any multiple of six always
			// qualifies.
			if (isAtLeastHoursDiff(24) && mNumSearchSession == 1
				|| isAtLeastHoursDiff(12) && mNumSearchSession == 3
				|| mNumSearchSession % NUM_SEARCH_FOR_INT == 0 ) {
				
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();    
					// Starts loading the next ad right away, so a later call can find isLoaded
					// true.
					mInterstitial.loadAd(new AdRequest.Builder().build());
					AppBrain.addTestDevice("0000000000000000");
				} else {
					InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE).show(this);
				}			
				// Updates only the in-memory time, which drives the hour checks for the rest of
				// this activity's life.
				mLastInterstitialTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Guards the case where onCreate never assigned the preferences.
		if (mSharedPrefs != null) {
			SharedPreferences.Editor edit = mSharedPrefs.edit();
			edit.putLong("mLastInterstitialTime", System.currentTimeMillis());
			edit.commit();
		}
		super.onDestroy();
	}
}
