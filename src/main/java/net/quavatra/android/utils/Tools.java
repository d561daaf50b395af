/*
 * Shows short messages through Utils and converts a JSON array of flat objects into a list of
 * string maps.
 */
package net.quavatra.android.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Tools {

	public static void showInfo(Context context, String text) {
		Utils.toast(context, text);
	}

	/** JSON 对象数组转为 Map 列表，值都按字符串取 */
	public static List<Map<String, String>> json2MapList(String json) throws JSONException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// A string that is not a JSON array, or an element that is not an object, throws
		// JSONException to the caller.
		JSONArray arr = new JSONArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// getString coerces numbers and booleans to text, so {"id":3} becomes the entry
				// id=3; the HashMap keeps no key order.
				map.put(key, obj.getString(key));
			}
			list.add(map);
		}
		return list;
	}
}
