// Stand-in for the Google Mobile Ads SDK's interstitial ad (an ad service is not rebuilt here): it
// loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
