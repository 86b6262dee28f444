package net.garmetia.RestaurantKidsChefAdventures;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge to the game's native code: each message is JSON naming a method and carrying its
 * params object.
 */
public class AndroidNDKHelper {
	
	private static final String CALLING_METHOD_NAME = "calling_method_name";
	private static final String CALLING_METHOD_PARAMS = "calling_method_params";
	private static Object callHandler = null;
	
	// The handlers touch views, so they run on the main looper.
	private static final Handler NDKHelperHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			NDKMessage message = (NDKMessage) msg.obj;
			try {
				// The receiver is read when this runs, not when the message was queued. A receiver
				// set in between gets the call instead.
				message.methodToCall.invoke(callHandler, message.methodParams);
			} catch (Exception e) {
				Log.e("NDKHelper", "Failed to call " + message.methodToCall.getName(), e);
			}
		}
	};
	
	private static native void CPPNativeCallHandler(String json);
	
	public static void SetNDKReciever(Object reciever) {
		callHandler = reciever;
	}
	
	// Called by the native side, from its GL thread.
	public static void RecieveCppMessage(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			NDKMessage message = new NDKMessage();
			// Only a public method of the receiver's class taking one JSONObject matches. An
			// unknown name, bad JSON or an unset receiver is logged here, and nothing is posted.
			message.methodToCall = callHandler.getClass().getMethod(obj.getString(CALLING_METHOD_NAME), JSONObject.class);
			// Gives null when the params key is missing or not an object, so the handler method
			// must accept a null argument.
			message.methodParams = obj.optJSONObject(CALLING_METHOD_PARAMS);
			NDKHelperHandler.obtainMessage(0, message).sendToTarget();
		} catch (Exception e) {
			Log.e("NDKHelper", "Cannot handle " + json, e);
		}
	}
	
	public static void SendMessageWithParameters(String methodName, JSONObject params) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(CALLING_METHOD_NAME, methodName);
			// With a null params object, org.json drops the key, so the receiving side gets null
			// params.
			obj.put(CALLING_METHOD_PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CPPNativeCallHandler(obj.toString());
	}
}
