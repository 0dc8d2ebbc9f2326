package com.tormenia.memory.fruit.activities;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the app's ads. There is one banner AdView, and every call of getBannerAd hands out that
 * same view, so screens move it from holder to holder. The ad unit ids are Google's sample ones.
 */
public class AdsManager {

	public static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
	public static final String AD_UNIT_ID_BANNER = "ca-app-pub-3940256099942544/6300978111";

	private static AdsManager sInstance;

	private AdView mBannerAdView;
	private InterstitialAd mInterstitialAd;

	public static AdsManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AdsManager();
		}
		return sInstance;
	}

	public void loadInterstitialAds(Activity activity, String adUnitId) {
		mInterstitialAd = new InterstitialAd(activity);
		mInterstitialAd.setAdUnitId(adUnitId);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public AdView getBannerAd(Context context) {
		if (mBannerAdView == null) {
			mBannerAdView = new AdView(context);
			mBannerAdView.setAdUnitId(AD_UNIT_ID_BANNER);
			mBannerAdView.loadAd(new AdRequest.Builder().build());
		}
		return mBannerAdView;
	}
}
