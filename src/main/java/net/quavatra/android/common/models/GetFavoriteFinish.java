package net.quavatra.android.common.models;

/**
 * 从服务器获取收藏的礼物完成后触发这个事件
 * 
 */
public class GetFavoriteFinish {

}
