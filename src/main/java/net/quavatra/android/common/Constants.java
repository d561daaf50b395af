/*
 * Gathers the server endpoint strings, each built by appending a path to the SERVER base. It also
 * holds a shared push flag and the storage directory paths.
 */
package net.quavatra.android.common;

public class Constants {

    /** 服务器地址 */
    public static final String SERVER = "http://api.giftshop.example/v1/";

    /** 首页主题 **/
    public static final String FRSTIVALS = SERVER + "getFestivals/";
    /** 首页banner的图片 */
    public static final String BANNER_LIST = SERVER + "getPosters";

    /** 分享页面地址 */
    public static final String SHRAEINFO = "http://www.giftshop.example/share.htm?id=";

    /** 礼物详情 */
    public static final String GIFTINFO = SERVER + "getGift/";
    /** 获取商铺列表 */
    public static final String STROE_LIST = SERVER + "getShops/";
    /** 获取商铺详情 */
    public static final String STROE_DETAIL = SERVER + "getShop/";
    /** 获取礼物列表 */
    public static final String GIFTLIST = SERVER + "getGifts/";
    /** 添加礼物到收藏 */
    public static final String ADD_GIFT_FAVORITE = SERVER + "user/collection/add/";
    /** 添加商店到收藏 */
    public static final String ADD_STORE_FAVORITE = SERVER + "user/collection/addShop/";
    /** 取消掉收藏 */
    public static final String REMOVE_FAVORITE = SERVER + "user/collection/remove/";
    /** 批量取消礼物的收藏 */
    public static final String REMOVE_GIFT_FAVORITE = SERVER + "user/collection/batchRemove";
    /** 批量取消商店的收藏 */
    public static final String REMOVE_STORE_FAVORITE = SERVER + "user/collection/batchRemoveShop";
    /** 获取收藏的礼物列表 */
    public static final String FAVORITE_GIFT_LIST = SERVER + "user/collection/select/";
    /** 获取收藏的商店列表 */
    public static final String FAVORITE_STORE_LIST = SERVER + "user/collection/selectShop/";

    /** 登录 */
    public static final String LOGIN = SERVER + "user/login";
    /** 同步收藏 */
    public static final String SYNC_FAVORITE = SERVER + "user/collection/sync";

    /**
     * Unlike the other fields it is neither final nor a URL, so it is process-wide mutable state
     * that any class can change.
     */
    public static boolean isPush = false;
    public static final String APP_DIR = "/91liwu";
    /**
     * Nested under APP_DIR.
     */
    public static final String CACHE_DIR = "/91liwu/cache";

}
