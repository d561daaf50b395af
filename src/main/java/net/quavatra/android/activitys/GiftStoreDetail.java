/*
 * Shows one store's detail page. The store passed in the launching intent is fetched from the
 * server. Its image, title and introduction fill a list header, a footer links to the store's web
 * page, and its products are laid out two per row. The favorite toggle goes through setStore,
 * which first sends the user to LoginActivity when no one is logged in and resumes in
 * onActivityResult after a successful login. Scrolling the list sets the title bar's background
 * and opacity through getScrollY, and product taps reach onClick through OnItemChildClickListener
 * and open a web activity at the product's target URL.
 */
package net.quavatra.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavatra.android.R;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.common.OnItemChildClickListener;
import net.quavatra.android.fragments.GiftStoreFavoriteFragment;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Tools;
import net.quavatra.android.utils.Urls;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftStoreDetail extends BaseActivity implements
        OnItemChildClickListener.ViewInItemOnClickLst, AbsListView.OnScrollListener {
    private BaseAdapter adapter;
    /**
     * Product records parsed from the "products" array; the adapter and onClick read the title,
     * price, image and targetURL keys. Each response is appended and the list is never cleared.
     */
    private List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
    /**
     * Page index and page size passed to Urls.storeDetail on each getData call.
     */
    private int pi = 1;
    private int ps = 8;
    /**
     * Inflated once in onCreate and reused; getData checks its parent so the header and footer are
     * attached only on the first successful response.
     */
    private View storeInfoView;
    private View goShopView;
    /**
     * Whether the store is favorited. It is seeded from a "store_<id>" preference and changed only
     * when setStore gets past the login check.
     */
    private boolean isStored;

    @ViewInject(R.id.like)
    private ImageView like;

    @ViewInject(R.id.listcontent)
    private ListView listView;

    @ViewInject(R.id.ly_top)
    private View ly_top;

    private GiftStroe store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ViewUtils.inject(this);
        adapter = new TwoCAdapter();
        Intent intent = getIntent();
        // The caller must put a GiftStroe under "store"; it is dereferenced at once, so a missing
        // extra fails here.
        store = (GiftStroe) intent.getSerializableExtra("store");
        // getData only starts the request; its callback uses storeInfoView and goShopView, which
        // are inflated next.
        getData(store.getStoreId());
        storeInfoView = this.getLayoutInflater().inflate(R.layout.store_info,
                null);
        goShopView = this.getLayoutInflater().inflate(R.layout.goto_shop_view,
                null);
        // Any stored value counts as favorited and only null means not, e.g. store 42 is favorited
        // when "store_42" has a value.
        isStored = PreferenceUtils.getString(GiftStoreDetail.this,
                "store_" + store.getStoreId()) != null;
        setLikeView();
        listView.setOnScrollListener(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("store_id", String.valueOf(store.getStoreId()));
        // Reports a view_store analytics event tagged with the store id.
        MobclickAgent.onEvent(GiftStoreDetail.this, "view_store", map);
    }

    @OnClick(R.id.like)
    public void likeAction(View v) {
        // Asks for the opposite state; isStored flips only if setStore finds a logged-in user.
        setStore(!isStored);
    }

    /**
     * Requests page pi of ps products for the store. The body is URL-decoded as UTF-8 before
     * parsing into JSON with a "shop" object and a "products" array string.
     */
    private void getData(int id) {
        Xtools.getInstance().send(HttpRequest.HttpMethod.GET,
                Urls.storeDetail(id, pi, ps), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure only shows a toast; nothing is retried and the list stays empty.
                        Utils.toastBot(getApplicationContext(), "网络不可用");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject rs;
                        try {
                            rs = new JSONObject(URLDecoder.decode(
                                    responseInfo.result, "utf-8"));
                            // the store header and footer are added only once
                            if (storeInfoView.getParent() == null) {
                                ImageView im = (ImageView) storeInfoView
                                        .findViewById(R.id.img_gift_item);
                                TextView titlev = (TextView) storeInfoView
                                        .findViewById(R.id.tv_title);
                                TextView titleD = (TextView) storeInfoView
                                        .findViewById(R.id.tv_description);
                                Picasso.with(GiftStoreDetail.this)
                                        .load(rs.getJSONObject("shop")
                                                        .getString("image"))
                                        .placeholder(R.drawable.img_loading_gift)
                                        .into(im);
                                titlev.setText(rs.getJSONObject("shop")
                                        .getString("title"));
                                titleD.setText(rs.getJSONObject("shop")
                                        .getString("introduce"));
                                listView.addHeaderView(storeInfoView);
                                // The shop URL rides on the footer's tag so the click listener can
                                // read it back from the view it is handed.
                                goShopView.setTag(rs.getJSONObject("shop")
                                        .getString("url"));
                                goShopView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("store_id", String.valueOf(store.getStoreId()));
                                        MobclickAgent.onEvent(GiftStoreDetail.this.getApplication(), "goto_store", map);
                                        Intent it = new Intent(GiftStoreDetail.this, TaobaoWebActivity.class);
                                        it.putExtra("url", v.getTag().toString());
                                        startActivity(it);
                                    }
                                });
                                listView.addFooterView(goShopView);
                            }
                            // Appending means a repeated response adds its products again. For
                            // example, 8 products give 4 rows, and 7 give 4 rows with the last
                            // right cell hidden.
                            datas.addAll(Tools.json2MapList(rs
                                    .getString("products")));
                            // The header and footer are added before the first setAdapter call,
                            // which older ListView versions require. Setting the adapter again
                            // redraws the rows with the new data.
                            listView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field. Without a login nothing changes and LoginActivity starts
     * with request code 100. onActivityResult answers that code with setStore(true), so the
     * resumed call always favorites.
     */
    public void setStore(boolean isStored) {
        if (!LoginActivity.hasLogin(GiftStoreDetail.this)) {
            startActivityForResult(new Intent(GiftStoreDetail.this, LoginActivity.class), 100);
        }else{
            if (isStored) {
                GiftStoreFavoriteFragment.addStore(getApplicationContext(), store);
                Map<String, String> map = new HashMap<String, String>();
                map.put("store_id", String.valueOf(store.getStoreId()));
                MobclickAgent.onEvent(GiftStoreDetail.this, "favorite_store", map);
                Utils.toast(GiftStoreDetail.this, "收藏成功");
            } else {
                GiftStoreFavoriteFragment.deleteStore(getApplicationContext(),
                        store);
            }
            // The field and icon change only after the favorite list has been updated.
            this.isStored = isStored;
            setLikeView();
        }
    }

    /**
     * Holds a row's two cell containers so recycled rows skip looking them up again.
     */
    class ViewHolder {
        View c1;
        View c2;
    }

    @Override
    public void onClick(Map<String, String> data) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_name", data.get("title"));
        MobclickAgent.onEvent(GiftStoreDetail.this.getApplication(), "click_product", map);
        Intent it = new Intent(GiftStoreDetail.this, TaobaoWebActivity.class);
        it.putExtra("url", data.get("targetURL"));
        startActivity(it);
    }

    // shows two products per list row
    class TwoCAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rounds up so an odd last product still gets a row: 7 products give 7/2+1 = 4 rows, 8
            // give 4.
            return (datas.size() % 2) > 0 ? datas.size() / 2 + 1 : datas.size() / 2;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh ;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.product_list_item, null);
                vh = new ViewHolder();
                vh.c1 = convertView.findViewById(R.id.ly_item_inside);
                vh.c2 = convertView.findViewById(R.id.ly_item_inside2);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ImageView im = (ImageView) vh.c1.findViewById(R.id.img_gift_item);
            TextView tvd = (TextView) vh.c1.findViewById(R.id.tv_description);
            TextView tvp = (TextView) vh.c1.findViewById(R.id.tv_price);

            ImageView im2 = (ImageView) vh.c2.findViewById(R.id.img_gift_item2);
            TextView tvd2 = (TextView) vh.c2.findViewById(R.id.tv_description2);
            TextView tvp2 = (TextView) vh.c2.findViewById(R.id.tv_price2);

            // For example, row 3 shows indices 6 and 7.
            int startP = position * 2;

            // Holds for every row getCount reports, because the count rounds up.
            if (startP < datas.size()) {
                Log.w("startP", startP + "");
                tvd.setText(datas.get(startP).get("title"));
                tvp.setText("￥ " + datas.get(startP).get("price"));
                Picasso.with(GiftStoreDetail.this)
                        .load(datas.get(startP).get("image"))
                        .placeholder(R.drawable.img_loading_gift)
                        .into(im);
                vh.c1.setOnClickListener(new OnItemChildClickListener(GiftStoreDetail.this, datas.get(startP)));
            }
            if (startP + 1 < datas.size()) {
                Log.w("startP+1", (startP + 1) + "");
                tvd2.setText(datas.get(startP + 1).get("title"));
                tvp2.setText("￥ " + datas.get(startP + 1).get("price"));
                Picasso.with(GiftStoreDetail.this)
                        .load(datas.get(startP + 1).get("image"))
                        .placeholder(R.drawable.img_loading_gift)
                        .into(im2);
                // Re-shown because a recycled row may have been hidden as an odd last row.
                vh.c2.setVisibility(View.VISIBLE);
                vh.c2.setOnClickListener(new OnItemChildClickListener(GiftStoreDetail.this, datas.get(startP + 1)));
            } else {
                // Clearing the listener stops a hidden cell from opening the product it showed
                // before recycling; INVISIBLE still keeps its space in the row.
                vh.c2.setOnClickListener(null);
                vh.c2.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

    }

    @OnClick(R.id.back)
    public void goback(View v) {
        this.finish();
    }

    /**
     * The white icon marks a favorited store and the other drawable an unfavorited one.
     */
    private void setLikeView() {
        if (isStored) {
            like.setImageResource(R.drawable.ic_like_white);
        } else {
            like.setImageResource(R.drawable.ic_like_baiquan);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code setStore uses for login, so a completed login resumes
        // favoriting.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setStore(true);
        }
    }
    
    /**
     * Estimates the scroll offset in pixels from the first visible child, assuming every row has
     * that child's height. For example, position 2 with top -30 and height 200 gives 30 + 400 =
     * 430. It returns 0 before any child is laid out.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        
        return -top + firstVisiblePosition * c.getHeight();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int scrolledY = getScrollY();
        // fade the title bar in as the list scrolls
        if(ly_top.getVisibility()== View.VISIBLE) {
            // Under 10 px the grey bar is fully opaque. From 10 to 254 the orange bar takes the
            // offset as its alpha, so 120 gives roughly half opacity. At 255 and above the orange
            // bar is opaque.
            if (scrolledY < 255) {
                if(scrolledY<10){
                    ly_top.setBackgroundResource(R.drawable.ic_title_grey);
                    // mutate() keeps this alpha change from reaching other views that share the
                    // drawable's state.
                    ly_top.getBackground().mutate().setAlpha(255);
                }else{
                    ly_top.setBackgroundResource(R.drawable.ic_title_orange);
                    ly_top.getBackground().mutate().setAlpha(scrolledY);
                }
            } else {
                ly_top.setBackgroundResource(R.drawable.ic_title_orange);
                ly_top.getBackground().mutate().setAlpha(255);
            }
        }
    }

    /**
     * Left empty; only onScroll drives the title bar.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
