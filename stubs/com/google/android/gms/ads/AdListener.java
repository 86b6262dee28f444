// Stand-in for Google Mobile Ads, which the registries here don't serve: the listener's callbacks do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdOpened() {}
	public void onAdClosed() {}
	public void onAdLeftApplication() {}
}
