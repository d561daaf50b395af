/*
 * Builds the catalog API request URLs with QueryString. Each method sets a fixed endpoint, adds
 * its parameters in order and returns the string form. Paged lists take pi and ps. The collection
 * endpoints take uid and sign plus an item id.
 */
package net.quavatra.android.utils;

import net.quavatra.android.network.QueryString;

public class Urls {

	public static String mainList(int pi, int ps) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/getGifts/");
		query.add("pi", pi);
		query.add("ps", ps);
		return query.toString();
	}

	/**
	 * Used by the store list fragment, where pi starts at 1 and ps is the page size.
	 */
	public static String storeList(int pi, int ps) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/getShops/");
		query.add("pi", pi);
		query.add("ps", ps);
		return query.toString();
	}

	public static String storeDetail(int id, int pi, int ps) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/getShop/");
		query.add("id", id);
		query.add("pi", pi);
		query.add("ps", ps);
		return query.toString();
	}

	public static String addGift(String uid, String sign, int gid) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/user/collection/add/");
		query.add("uid", uid);
		query.add("sign", sign);
		query.add("gid", gid);
		return query.toString();
	}

	/**
	 * The id arrives as gid but is sent under the name sid to the addShop endpoint.
	 */
	public static String addStore(String uid, String sign, int gid) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/user/collection/addShop/");
		query.add("uid", uid);
		query.add("sign", sign);
		query.add("sid", gid);
		return query.toString();
	}

	/**
	 * Sends its id as gid to the same remove endpoint, with no shop-specific path or parameter
	 * name.
	 */
	public static String deleteStore(String uid, String sign, int gid) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/user/collection/remove/");
		query.add("uid", uid);
		query.add("sign", sign);
		query.add("gid", gid);
		return query.toString();
	}

	public static String listGift(String uid, String sign) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/user/collection/select/");
		query.add("uid", uid);
		query.add("sign", sign);
		return query.toString();
	}

	/**
	 * Same uid and sign pair as listGift, pointed at the selectShop endpoint.
	 */
	public static String listStore(String uid, String sign) {
		QueryString query = new QueryString();
		query.setUrl("http://api.catalog.example/v1/user/collection/selectShop/");
		query.add("uid", uid);
		query.add("sign", sign);
		return query.toString();
	}

}
