/*
 * Starts the game: onCreate records the activity in AppsConsts.contxt and registers an NDKReciever
 * built on it as the target of AndroidNDKHelper's reflective calls. The activity also reports
 * connectivity and loads and shows an interstitial, with both ad steps run on the UI thread.
 */
package net.garmetia.RestaurantKidsChefAdventures;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start: the engine's activity, with the NDKReciever that its native code calls.
 */
public class AppActivity extends Cocos2dxActivity {
	
	/**
	 * Null until interAdLoader's runnable has run; displayInterstitial skips the show until then.
	 */
	InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppsConsts.contxt = this;
		// Until this runs, RecieveCppMessage fails on the null receiver and only logs.
		AndroidNDKHelper.SetNDKReciever(new NDKReciever(this));
	}
	
	public boolean isConnectingToInternet(Context ctx) {
		// A null active network counts as offline.
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	public void interAdLoader() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitial = new InterstitialAd(AppActivity.this);
				interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	
	public void displayInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitial != null && interstitial.isLoaded())
					interstitial.show();
			}
		});
	}
}
