/*
 * Bridges requests from the native game code to Android features: a banner ad, interstitial ads,
 * saving a rendered image and setting the wallpaper. Each public handler takes a JSONObject, and
 * none shown here reads it. Every handler works through the AppActivity passed to the constructor,
 * so the constructor must run before any handler. The banner is created once in loadAdMob and then
 * shared through fields with its listener and the hide/show handlers. After the first load, the
 * banner's height is sent back to native code through sendInAppMsgToCpp.
 */
package net.garmetia.RestaurantKidsChefAdventures;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever {	
	
	AppActivity context;
	private String FilePathTemp;
	private boolean isSdCardAvailable;
	private String toastString;
		
	/**
	 * Checks external storage only here and caches the result; savePhoto relies on this flag, and
	 * FilePathTemp stays null when storage is not mounted.
	 */
	public NDKReciever(AppActivity mainActivityRef)  { 
		context = mainActivityRef;
		this.isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
		if (isSdCardAvailable) 
		{
			FilePathTemp = Environment.getExternalStorageDirectory() + "/" +AppsConsts.PROJECT_NAME;
			Log.d("Paths", "Folder Path: " + FilePathTemp);
			File folderTemp = new File(FilePathTemp);
			folderTemp.mkdirs();
		}
	}
	
	/**
	 * Delegates to loadAdMob, which creates the banner only on its first successful pass.
	 */
	public void loadAdMobBanner(JSONObject objParams)
	{
		loadAdMob();
	}
	
	// Show AdMob Interstitial Ad	
	public void loadAdMobInterstitial(JSONObject objParams)
	{
		context.displayInterstitial();
	}
	
	/**
	 * Hands off to the activity's interAdLoader; loadAdMobInterstitial later shows the
	 * interstitial through the activity's displayInterstitial.
	 */
	public void requestAdMobInterstitial(JSONObject objParams)
	{
		context.interAdLoader();

	}

	/**
	 * Reads a PNG from the app's private files folder and re-encodes it as a JPEG at quality 90 in
	 * the project folder on external storage. Each outcome sets toastString before calling
	 * showToast.
	 */
	public void savePhoto(JSONObject prms)
	{	
		if(this.isSdCardAvailable)
		{
			final String FILE_PATH = "/data/data/" + context.getPackageName()+ "/files/GalleryImageName"+".png";
			Log.d("Paths", "File Path = " + FILE_PATH);			
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
			
			// Quoted parts are literal, so the name is "game_" then yyyyMMdd digits, "_", HHmmss
			// digits and ".jpg"; two saves in the same second share a name.
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'");
			String fname = timeStampFormat.format(new Date());
			File file = new File(FilePathTemp, fname);
			// A file left by an earlier save in the same second is removed first, so the new image
			// replaces it.
			if (file.exists ()) file.delete (); 
			// Try-with-resources closes the stream; on any exception the partial file is deleted
			// and a failure toast is shown.
			try (FileOutputStream out = new FileOutputStream(file)) {
			    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			    out.flush();
			    out.close();
			    toastString = "Image has been saved successfully in your device SD card.";
			    showToast();
			    
			} catch (Exception e) {
			    e.printStackTrace();
			    file.delete();
			    toastString = "Image could not be saved.";
			    showToast();
			}	
		}
		else
		{
			toastString = "SD Card not found.";
			showToast();
		}
	  
	}
	
	
	/**
	 * Decodes the same private PNG that savePhoto uses and passes it to WallpaperManager; only
	 * IOException is caught, and no toast is shown.
	 */
	public void setWallpaper(JSONObject prms)   {
		
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);		
        try {
        	    	
        	final String FILE_PATH = "/data/data/" + context.getPackageName()+ "/files/GalleryImageName"+".png";
			Log.d("Paths", "File Path2: " + FILE_PATH);			
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);	       
            wallpaperManager.setBitmap(imageBitmap);   
            
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Shows whatever toastString holds, so callers set the field first; any exception from the
	 * toast is swallowed.
	 */
	private void showToast()
	{
	   try
		{
		   Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
		}
	   catch(Exception e)
	   {
		   
	   }
	}
	
	/**
	 * Banner state shared by loadAdMob, its listener and the hide/show runnables; height holds the
	 * banner's pixel height after a load.
	 */
	int height = 0;
	boolean loaded = false;
	AdView adMobAdView;
	boolean adCalled = false;
	LinearLayout adLayout;
	private void loadAdMob()
	{		
		try
		{
			// Returns early when offline or when a banner was already attempted. Because adCalled
			// is set before the view is built, an exception later in the method still blocks a
			// retry.
			if(!context.isConnectingToInternet(context) || adCalled)
			{					
				return;
			}
			adCalled = true;
			Log.d("AdMob", "Inside Admob");
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			LinearLayout.LayoutParams adParams = 
					new LinearLayout.LayoutParams(context.getWindowManager().getDefaultDisplay().getWidth(), -90);
			adParams.gravity = Gravity.TOP;		
				
			adMobAdView = new AdView(context);
			adMobAdView.setAdSize(AdSize.SMART_BANNER);
			
			adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);

		    AdRequest adRequest = (new AdRequest.Builder()).addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    										.addTestDevice("42251F46955AD2F6BF6A5E52062DAD06")
		    										.addTestDevice("704AA18831F32CEA4A8AA82EAB9A8AF3").build();
		    
		    adMobAdView.setAdListener(new AdListener() {
		    	
		    @Override
		    public void onAdLoaded(){				
		    	final int prevVisibilty = adMobAdView.getVisibility();
		    	adMobAdView.setVisibility(View.GONE);
		    	adMobAdView.setVisibility(prevVisibilty);
		    	adMobAdView.setBackgroundColor(Color.BLACK);
				// The height is read on every load, but "returnFromBanner" is sent to native code
				// only on the first, because loaded then stays true.
				height = adMobAdView.getHeight();
				Log.d("Ad load Status", "Value: " + Integer.toString(height));
				if(!loaded)
				{
					loaded = true;
					Log.d("Ad load Status", "loaded and returning");
					sendInAppMsgToCpp("returnFromBanner",Integer.toString(height));
				}
			}
			
			@Override
			public void onAdOpened()
			{
				// Opening and closing both reuse onAdLeftApplication, which moves focus back to
				// the Cocos2d-x GL view if another view holds it.
				onAdLeftApplication();
			}
			
			@Override
			public void onAdClosed()
			{
				onAdLeftApplication();
			}
			
			@Override
			public void onAdLeftApplication() {
				if (context.getCurrentFocus() != (Cocos2dxGLSurfaceView.getInstance()) ) 
				 {            
		            	Cocos2dxGLSurfaceView.getInstance().requestFocus();
		         } 
			}
			
			});
			
			adMobAdView.loadAd(adRequest);		
			// The background stays transparent until the first load sets it to black; the view is
			// layered over the activity's existing content.
			adMobAdView.setBackgroundColor(Color.TRANSPARENT);
	     	context.addContentView(adMobAdView, adParams);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d("Ad load Status", "Failed");
		}
		
		
	}
	
	/**
	 * Called by native code; hideAdLocal does nothing until a banner has been created.
	 */
	public void hideAd(JSONObject prms)
	{
		Log.d("Ad load Status", "Hidden");
		hideAdLocal();
	}
	
	public void showAd(JSONObject prms)
	{
		Log.d("Ad load Status", "Visible");
		showAdLocal();
	}
	
	private void hideAdLocal()
	{
		// View changes are posted to the UI thread.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adCalled)
				{
					if(adMobAdView.isEnabled())
						adMobAdView.setEnabled(false);
					// INVISIBLE keeps the banner's layout space, unlike GONE.
					if(!(adMobAdView.getVisibility() == View.INVISIBLE))
						adMobAdView.setVisibility(View.INVISIBLE);		
				}
			}
		});
	}
	
	private void showAdLocal()
	{
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adCalled)
				{
					if(!adMobAdView.isEnabled())
						adMobAdView.setEnabled(true);
					// Only an INVISIBLE banner is made visible again; a view in any other state is
					// left unchanged.
					if(adMobAdView.getVisibility() == View.INVISIBLE)
						adMobAdView.setVisibility(View.VISIBLE);
					
				}
			}
		});
	}
	
	
	/**
	 * Sends one string under the key AppsConsts.BUNDLE_ID. For example, a 100-pixel banner sends
	 * "returnFromBanner" with {"bundleid":"100"}. The method is static so the ad listener can call
	 * it.
	 */
	public static void sendInAppMsgToCpp(String methodName, String paramsToCpp)
	{
		JSONObject params = new JSONObject();
		try {
			params.accumulate(AppsConsts.BUNDLE_ID,paramsToCpp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AndroidNDKHelper.SendMessageWithParameters(methodName, params);
	}
}
