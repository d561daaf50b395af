package net.quavatra.android.common.models;

/**
 * 当礼物收藏改变时，触发这个事件
 * 
 */
public class GiftInfoChange {

}
