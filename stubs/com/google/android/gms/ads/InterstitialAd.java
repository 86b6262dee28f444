// Stand-in for Google Mobile Ads, which the registries here don't serve: an interstitial that is
// loaded at once and used up when shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id) { adUnitId = id; }
	public String getAdUnitId() { return adUnitId; }
	/**
	 * Loaded at once; the library loads asynchronously.
	 */
	public void loadAd(AdRequest request) { loaded = true; }
	public boolean isLoaded() { return loaded; }
	public void show() { loaded = false; }
}
