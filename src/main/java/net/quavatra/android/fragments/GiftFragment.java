/*
 * Shows the main gift list with a rotating poster banner as a list header, and lets the user
 * favorite gifts and open gifts, shops or web pages. The list always shows rows cached in the
 * local database: onViewCreated loads that cache through initData and then calls onRefresh, which
 * fetches page 1, replaces the cached rows and reloads. onLoadmore appends later pages in memory
 * only. Favoriting needs a login, so the tapped gift is held in a field until the login result
 * returns. Bus registration in onCreate and removal in onDestroy let favorite changes made
 * elsewhere redraw the list.
 */
package net.quavatra.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavatra.android.activitys.GiftDetailActivity;
import net.quavatra.android.activitys.GiftStoreDetail;
import net.quavatra.android.activitys.LoginActivity;
import net.quavatra.android.activitys.TaobaoWebActivity;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.common.models.GiftInfoChange;
import net.quavatra.android.network.Paser;
import net.quavatra.android.utils.Urls;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;
import net.quavatra.android.views.ScrollIamgeView;
import net.quavatra.android.views.adapter.AdsImagePagerAdapter;
import net.quavatra.android.views.adapter.MainListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftFragment extends RefreshBaseFragment implements MainListAdapter.OnFavoriteOnClick,
        AdsImagePagerAdapter.ViewInItemOnClickLst {

    /**
     * Backs MainListAdapter; it is filled from the database by initData and extended in memory by
     * onLoadmore.
     */
    private List<Gift> infos = new ArrayList<Gift>();
    /**
     * The gift whose favorite toggle is pending, kept so setStore can run again after the login
     * screen returns.
     */
    private Gift gift;
    private ScrollIamgeView adsView;
    /**
     * One map per poster with title, image, action and target keys; the banner is handed this same
     * list, so it is cleared and refilled in place rather than replaced.
     */
    private List<Map<String, Object>> adsData = new ArrayList<Map<String, Object>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);


    }

    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The banner is built here but only becomes a list header after the first successful
        // poster download.
        adsView = new ScrollIamgeView(getActivity());
        adsView.setAds(adsData,5000);
        adsView.setOnImageItemOnClick(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        onRefresh();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // The adapter wraps the same infos list that initData and onLoadmore change, so
        // notifyDataSetChanged is enough to show their edits.
        adapter = new MainListAdapter(infos, context);
        lv.setAdapter(adapter);
        ((MainListAdapter) adapter).setOnFavoriteClick(this);
    }

    /**
     * Downloads the poster list and rebuilds adsData; onRefresh calls it on every refresh, and a
     * failure only logs, so the previous posters stay.
     */
    private void getAds() {

        Xtools.getInstance().send(HttpRequest.HttpMethod.GET, "http://api.example/v1/getPosters",
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.w("onFailure", msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Keeps focus from going to views inside list rows.
                            lv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            // A banner with no parent has not been added yet, so this adds it and
                            // starts scrolling once; later refreshes only replace its data.
                            if (adsView.getParent() == null){
                                lv.addHeaderView(adsView);
                                adsView.startAutoScroll();
                            }
                            adsData.clear();
                            JSONArray ja = new JSONObject(responseInfo.result)
                                    .getJSONArray("posters");
                            // Each poster must have all four keys: a missing one throws
                            // JSONException, leaving adsData partly filled and skipping both
                            // notify calls.
                            for (int i = 0; i < ja.length(); i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("title", ja.getJSONObject(i).getString("title"));
                                map.put("image", ja.getJSONObject(i).getString("image"));
                                map.put("action", ja.getJSONObject(i).getString("action"));
                                map.put("target", ja.getJSONObject(i).getString("target"));
                                adsData.add(map);
                            }
                            adsView.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Subscribe
    public void onGiftInfoChange(GiftInfoChange event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads infos from the database, taking every Gift row whose isstore column is not "yes", so
     * favorite copies saved with "yes" stay out of this list.
     */
    private void initData() {
        infos.clear();
        List<Gift> infotemps = null;
        try {
            infotemps = DbUtils
                    .create(context)
                    .findAll(
                            Selector.from(Gift.class).where(
                                    WhereBuilder.b("isstore", "!=", "yes")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query leaves infotemps null, so the list stays empty instead of throwing.
        if (infotemps != null) {
            infos.addAll(infotemps);
        }
        adsView.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // the pull header, and the ad banner once added, are header rows before the items
        int index = position - lv.getHeaderViewsCount();
        // The upper bound also drops taps on rows after the items, such as a footer.
        if (index >= 0 && index < infos.size()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("product_title", infos.get(index).getTitle());
            MobclickAgent.onEvent(getActivity(), "click_product", map);
            Intent intent = new Intent(context, GiftDetailActivity.class);
            intent.putExtra("data", infos.get(index));
            startActivity(intent);
        }
    }

    @Override
    protected void onRefresh() {
        if (!isLoading) {
            getAds();
            // A refresh always restarts paging at page 1; onLoadmore counts up from here.
            pi = 1;
            isLoading = true;
            Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.mainList(pi, ps),
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            isLoading = false;
                            lv.stopRefresh();
                            lv.hint();
                            Utils.toastBot(context, "网络不可用");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                isLoading = false;
                                lv.stopRefresh();
                                lv.hint();
                                List<Gift> gifts = Paser.getMain(responseInfo.result).getGifts();
                                DbUtils dbUtils = DbUtils.create(context);
                                // Cached list rows are deleted and replaced by the new page, and
                                // initData then reloads them, so the screen shows exactly what the
                                // database now holds.
                                dbUtils.delete(Gift.class,
                                        WhereBuilder.b("isstore", "!=", "yes"));
                                dbUtils.saveAll(gifts);
                                initData();

                                toast();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    @Override
    protected void onLoadmore() {
        if (!isLoading) {

            lv.stopRefresh();
            lv.hint();
            // The page number goes up before the request; on failure it is put back, so a failed
            // page 3 leaves pi at 2 and the next try asks for page 3 again.
            pi++;
            isLoading = true;

            Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.mainList(pi, ps),
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            isLoading = false;
                            pi--;
                            lv.stopRefresh();
                            lv.hint();
                            Utils.toastBot(context, "网络不可用");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                isLoading = false;
                                lv.stopRefresh();
                                lv.hint();
                                // An empty page changes nothing; pi stays on that page number.
                                if (Paser.getMain(responseInfo.result).getGifts().size() != 0) {
                                    // Later pages are only appended in memory, so the next refresh
                                    // or initData drops them and shows page 1 again.
                                    infos.addAll(Paser.getMain(responseInfo.result)
                                            .getGifts());
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }


    @Override
    public void OnClick(Gift gift) {
        this.gift = gift;
        setStore();
    }

    /**
     * Toggles the held gift's favorite state, first sending the user to LoginActivity with request
     * code 100 if no login is stored.
     */
    private void setStore() {
        if (!LoginActivity.hasLogin(context)) {
            Intent it = new Intent(context, LoginActivity.class);
            GiftFragment.this.startActivityForResult(it, 100);
            return;
        }

        // The in-memory isStored flag is flipped before the helper call, so the row redraws in its
        // new state even if the helper throws.
        if (gift.isStored) {
            gift.isStored = false;
            try {
                GiftFavoriteFragment.deleteStore(context, gift);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            gift.isStored = true;
            try {
                GiftFavoriteFragment.addStore(context, gift);
                Utils.toast(context, "收藏成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login with request code 100 retries the pending toggle; a cancelled
        // login leaves the gift unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setStore();
        }
    }

    @Override
    public void onClick(Map<String, Object> data) {
        String target = data.get("target").toString();
        String action = data.get("action").toString();

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        MobclickAgent.onEvent(getActivity(), "click_banner", map);

        // contains is tested rather than equality, so an action such as "12" still takes this
        // first branch; target must then be JSON with id, image, introduce and title.
        if (action.contains("1")) {
            JSONObject json;
            try {
                json = new JSONObject(target);
                Gift gift = new Gift();
                gift.setGiftId(json.getInt("id"));
                gift.setImage(json.getString("image"));
                gift.setIntroduce(json.getString("introduce"));
                gift.setTitle(json.getString("title"));
                Intent intent = new Intent(context, GiftDetailActivity.class);
                intent.putExtra("data", gift);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (action.contains("2")) {
            JSONObject json;
            try {
                json = new JSONObject(target);
                GiftStroe gs = new GiftStroe();
                gs.setStoreId(json.getInt("id"));
                gs.setImage(json.getString("image"));
                gs.setTitle(json.getString("title"));
                Intent intent = new Intent(context, GiftStoreDetail.class);
                intent.putExtra("store", gs);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any other action treats target as a page address for the web activity.
            Intent it = new Intent(context, TaobaoWebActivity.class);
            it.putExtra("url", target);
            startActivity(it);
        }
    }

}
