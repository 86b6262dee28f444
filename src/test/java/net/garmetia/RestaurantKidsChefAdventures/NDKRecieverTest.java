/*
 * Drives AppActivity under Robolectric through AndroidNDKHelper's JSON bridge. receive only queues
 * the reflective call on the main looper, and send also drains that looper so the call runs.
 * ShadowAndroidNDKHelper.sent captures each JSON string bound for native code; it is cleared
 * before each test, and the PNG the app reads is written at a fixed path and removed afterwards.
 * The tests cover the banner, hiding and showing it, the interstitial, saving a photo and setting
 * the wallpaper.
 */
package net.garmetia.RestaurantKidsChefAdventures;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NDKRecieverTest {
	static final File PNG = new File("/data/data/net.garmetia.RestaurantKidsChefAdventures/files/GalleryImageName.png");
	File saved = new File(Environment.getExternalStorageDirectory(), AppsConsts.PROJECT_NAME);

	@Before
	public void clearSent() {
		ShadowAndroidNDKHelper.sent.clear();
	}

	/**
	 * Deletes the PNG, then each parent folder while its delete succeeds (so it is empty),
	 * stopping before a folder whose parent is the root.
	 */
	@After
	public void removePng() {
		// The PNG, then its folders while empty, short of the top-level one.
		for (File f = PNG; f.getParent().length() > 1 && f.delete(); f = f.getParentFile());
	}

	static AppActivity launch() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	static void receive(String method) {
		// The name is pasted in unescaped, so it must not contain quotes; params are always an
		// empty object.
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":{}}");
	}

	static void send(String method) {
		receive(method);
		// Without this the queued handler message has not run yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ViewGroup content(AppActivity activity) {
		return activity.findViewById(android.R.id.content);
	}

	static AdView banner(AppActivity activity) {
		// The banner is expected as the content's last child; anything else there, such as the GL
		// view alone, gives null.
		View last = content(activity).getChildAt(content(activity).getChildCount() - 1);
		return last instanceof AdView ? (AdView) last : null;
	}

	static void assertSentOnce(String method, String bundleid) {
		// Exact list equality: one message since the last clear, with bundleid as a string.
		assertEquals(List.of("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":{\"bundleid\":\"" + bundleid + "\"}}"),
				ShadowAndroidNDKHelper.sent);
	}

	static Bitmap writePng() throws Exception {
		// 3x2 red with one blue corner pixel, so sameAs can tell it apart from a plain or flipped
		// image.
		Bitmap png = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		png.eraseColor(Color.RED);
		png.setPixel(0, 0, Color.BLUE);
		PNG.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(PNG)) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	@Test
	public void startsAndBridgesBothWays() {
		AppActivity activity = launch();
		assertSame(activity, AppsConsts.contxt);
		assertTrue(content(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		// Bad JSON and an unknown method name are both only logged; neither throws out of the
		// bridge.
		AndroidNDKHelper.RecieveCppMessage("not json");
		send("noSuchMethod");
		receive("loadAdMobBanner");
		// Received but not yet run, so no banner exists until the looper idles.
		assertNull(banner(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(banner(activity));

		// Loading the banner has already sent returnFromBanner.
		ShadowAndroidNDKHelper.sent.clear();
		NDKReciever.sendInAppMsgToCpp("x", "1");
		assertSentOnce("x", "1");
	}

	@Test
	public void bannerLoadsOnceOnlineAndNotOffline() {
		AppActivity activity = launch();
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// No active network: the banner request adds nothing and sends nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		send("loadAdMobBanner");
		assertNull(banner(activity));

		shadowOf(connectivity).setActiveNetworkInfo(online);
		send("loadAdMobBanner");
		send("loadAdMobBanner");
		AdView ad = banner(activity);
		assertEquals(AppsConsts.AD_MOB_BANNER_ID, ad.getAdUnitId());
		// A repeated load keeps one banner beside the GL view, and returnFromBanner is sent only
		// once.
		assertEquals(2, content(activity).getChildCount());
		assertEquals(0, ad.getTop());
		assertNotEquals(0, ad.getHeight());
		// The banner's pixel height goes to native code as bundleid.
		assertSentOnce("returnFromBanner", Integer.toString(ad.getHeight()));
	}

	@Test
	public void hideAndShowAd() {
		AppActivity activity = launch();
		// Sent before any banner exists; later steps must still work.
		send("hideAd");
		send("showAd");
		send("loadAdMobBanner");
		AdView ad = banner(activity);
		send("hideAd");
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertFalse(ad.isEnabled());
		send("showAd");
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(ad.isEnabled());
	}

	@Test
	public void interstitialIsRequestedThenShown() {
		AppActivity activity = launch();
		// The test expects requestAdMobInterstitial to load an ad and loadAdMobInterstitial to
		// show one, which leaves it no longer loaded; the first load finds no ad to show.
		send("loadAdMobInterstitial");
		send("requestAdMobInterstitial");
		assertEquals(AppsConsts.AD_MOB_INTERSTITIAL_ID, activity.interstitial.getAdUnitId());
		assertTrue(activity.interstitial.isLoaded());
		send("loadAdMobInterstitial");
		assertFalse(activity.interstitial.isLoaded());
	}

	@Test
	public void savePhotoNeedsSdCardAndWritesJpeg() throws Exception {
		launch();
		// External storage is not mounted by default.
		send("savePhoto");
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		// Decoding the missing PNG then fails, giving the error toast and an empty folder.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		send("savePhoto");
		assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved.list().length);
		writePng();
		// Fixed-width fields make string order match time order, so before and after bracket the
		// saved name.
		SimpleDateFormat name = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'");
		String before = name.format(new Date());
		send("savePhoto");
		String after = name.format(new Date());
		File[] jpegs = saved.listFiles();
		assertEquals(1, jpegs.length);
		String fname = jpegs[0].getName();
		assertTrue(fname, fname.compareTo(before) >= 0 && fname.compareTo(after) <= 0);
		byte[] jpeg = Files.readAllBytes(jpegs[0].toPath());
		// Bytes are signed, so each is masked; FF then D8 is the JPEG start-of-image marker.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
		Bitmap photo = BitmapFactory.decodeFile(jpegs[0].getPath());
		assertEquals(3, photo.getWidth());
		assertEquals(2, photo.getHeight());
		assertEquals("Image has been saved successfully in your device SD card.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperUsesThePng() throws Exception {
		AppActivity activity = launch();
		Bitmap png = writePng();
		send("setWallpaper");
		// The wallpaper must match the PNG pixel for pixel.
		assertTrue(png.sameAs(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
	}
}
