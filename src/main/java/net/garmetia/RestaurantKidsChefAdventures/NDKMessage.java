/*
 * Holds a reflected Method and the JSON parameters for it.
 */
package net.garmetia.RestaurantKidsChefAdventures;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
	
	public Method methodToCall;
	public JSONObject methodParams;
}
