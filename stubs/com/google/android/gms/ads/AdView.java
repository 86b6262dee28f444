// Stand-in for Google Mobile Ads, which the registries here don't serve: a banner as tall as its size,
// whose ad "arrives" once loadAd has returned.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) { super(context); }

	public void setAdSize(AdSize size) {
		setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
	}

	public void setAdUnitId(String id) { adUnitId = id; }
	public String getAdUnitId() { return adUnitId; }
	public void setAdListener(AdListener l) { listener = l; }

	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				// Always succeeds, never failing as the library can.
				listener.onAdLoaded();
			}
		});
	}
}
