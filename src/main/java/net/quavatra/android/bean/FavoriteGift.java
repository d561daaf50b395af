/*
 * Marks a gift kept as a favorite, with the same fields as Gift.
 */
package net.quavatra.android.bean;

/**
 * 礼物收藏，与礼物基础信息一致
 * 
 *
 */
public class FavoriteGift extends Gift {

	private static final long serialVersionUID = 1L;

}
