// Stand-in for Google Mobile Ads, which the registries here don't serve: an ad's height in dp.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Fixed 50dp, unlike the library's screen-dependent smart banner.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);
	final int heightDp;

	AdSize(int heightDp) { this.heightDp = heightDp; }
}
