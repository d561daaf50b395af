/*
 * Turns JSON response bodies into Gift beans, URL-decoding the text fields. getMain also reads
 * dataVersion and wraps the list in a MainList, while getStores reads only the gifts array. Any
 * JSON, number or decoding error goes up to the caller.
 */
package net.quavatra.android.network;

import java.net.URLDecoder;
import java.util.ArrayList;

import net.quavatra.android.bean.Gift;
import net.quavatra.android.bean.MainList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Paser {

	public static MainList getMain(String json) throws Exception {
		MainList data = new MainList();
		JSONObject object = new JSONObject(json);
		// dataVersion is read as a string and then parsed, so a non-numeric value throws
		// NumberFormatException.
		data.dataversion = Float.parseFloat(object.getString("dataVersion"));
		JSONArray arr = object.getJSONArray("gifts");
		ArrayList<Gift> gifts = new ArrayList<Gift>();
		data.setGifts(gifts);
		for (int i = 0; i < arr.length(); i++) {
			Gift gift = new Gift();
			gift.setGiftId(arr.getJSONObject(i).getInt("id"));
			gift.setImage(arr.getJSONObject(i).getString("image"));
			// Only introduce and title are URL-decoded as UTF-8; id and image are used as
			// received.
			gift.setIntroduce(URLDecoder.decode(
					arr.getJSONObject(i).getString("introduce"), "UTF-8"));
			gift.setTitle(URLDecoder.decode(arr.getJSONObject(i)
					.getString("title"), "UTF-8"));
			gifts.add(gift);
		}
		return data;
	}

	public static ArrayList<Gift> getStores(String json) throws Exception {
		ArrayList<Gift> infos = new ArrayList<Gift>();
		JSONArray arr = new JSONObject(json).getJSONArray("gifts");
		for (int i = 0; i < arr.length(); i++) {
			Gift gift = new Gift();
			gift.setGiftId(arr.getJSONObject(i).getInt("id"));
			gift.setImage(arr.getJSONObject(i).getString("image"));
			gift.setIntroduce(URLDecoder.decode(
					arr.getJSONObject(i).getString("introduce"), "UTF-8"));
			gift.setTitle(URLDecoder.decode(arr.getJSONObject(i)
					.getString("title"), "UTF-8"));
			infos.add(gift);
		}
		return infos;
	}
}
