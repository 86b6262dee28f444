// Stand-in for the game's native library: implements AndroidNDKHelper's native method, logs each
// JSON string sent to the native side and keeps them in order.
package net.garmetia.RestaurantKidsChefAdventures;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper {
	public static final List<String> sent = new ArrayList<String>();

	@Implementation
	protected static void CPPNativeCallHandler(String json) {
		Log.d("NativeLib", json);
		sent.add(json);
	}
}
