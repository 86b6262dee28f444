package net.garmetia.RestaurantKidsChefAdventures;

public class AppsConsts {
	
	//Enter Your Project Name
	public static final String PROJECT_NAME = "RestaurantKidsChefAdventures"; 	
	
	//Enter admob banner id HERE
	public static final String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	//Enter admob interstitial id HERE
	public static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

	public static final String LOAD_ADMOB = "loadADMob";
	public static final String LOAD_ADMOB_INTER = "loadAdmobInter";
	/**
	 * Key under which sendInAppMsgToCpp stores its single string argument in the JSON sent to
	 * native code.
	 */
	public static final String BUNDLE_ID = "bundleid";
	
	/**
	 * Static handle to the running activity; null until something assigns it.
	 */
	public static AppActivity contxt = null;
	
	
}
