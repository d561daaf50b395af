package net.quavatra.android.common.models;

/**
 * 商店被取消收藏时触发这个事件
 * 
 */
public class GiftStoreFavoriteCancel {

}
