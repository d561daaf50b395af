/*
 * Lists the shops the user has favorited, kept in the local database as GiftStroe rows with
 * isstore "yes" plus one preference key per shop, and mirrors changes to the server. Its static
 * helpers add, remove or download favorites from any screen, always changing the database and
 * preference key first and then sending the request if a user id is stored. The fragment supports
 * a long-press edit mode with multi-select delete, and bus events keep it and GiftFragment in
 * step. On creation it loads the local list and, for a logged-in user, uploads all its shop ids to
 * the sync endpoint.
 */
package net.quavatra.android.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.activitys.GiftStoreDetail;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.common.models.GiftInfoChange;
import net.quavatra.android.common.models.GiftStoreFavoriteCancel;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Urls;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;
import net.quavatra.android.views.adapter.GiftStoreFavoriteAdapter;

public class GiftStoreFavoriteFragment extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Prefix of the preference key written for each favorite shop; shop 42 gets key "store_42"
     * with the same text as value, and the key is removed together with the database row.
     */
    public static final String STORE_KEY_PREX = "store_";

    @ViewInject(R.id.favorite_list)
    private ListView listview;

    @ViewInject(R.id.delete_area)
    private View deleteView;

    /**
     * Holds the rows the adapter shows; it is filled in onCreate before the adapter is built over
     * the same list in onCreateView.
     */
    public List<GiftStroe> infos = new ArrayList<GiftStroe>();


    private GiftStoreFavoriteAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs here, before the view exists, so uploadLocalFavorite below has the local
        // list to read.
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        initData();
        if (!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(getActivity())))
            uploadLocalFavorite();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite_listcontent, null, true);
        ViewUtils.inject(this, v);


        adapter = new GiftStoreFavoriteAdapter(getActivity(), infos);
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(this);
        listview.setOnItemClickListener(this);


        return v;
    }

    private void initData() {
        infos.clear();
        List<GiftStroe> infotemps = null;
        try {
            // Selects only favorite rows (isstore "yes") ordered by id, with true passed as
            // xUtils' descending flag.
            infotemps = DbUtils.create(getActivity()).findAll(Selector.from(GiftStroe.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infotemps != null) {
            infos.addAll(infotemps);
        }

    }

    @Subscribe
    public void onGiftStoreFavoriteCancel(GiftStoreFavoriteCancel event){
        initData();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles that row's check mark instead of opening the shop.
        if (adapter.isEditing()) {
            adapter.taggleItemCheckStatus(position);
        } else {
            Intent intent = new Intent(getActivity(), GiftStoreDetail.class);
            intent.putExtra("store", infos.get(position));
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        deleteView.setVisibility(View.VISIBLE);

        adapter.setItemCheckStatus(position, true);
        return true;
    }

    @OnClick(R.id.delete)
    public void showDeleteView(View v) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("是否删除选中的收藏？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteFavorite();
                    }
                }).create().show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Deletes every checked shop locally, asks the server to remove them in one request, then
     * reloads and leaves edit mode.
     */
    private void doDeleteFavorite() {
        List<Integer> checkeItem = adapter.getCheckedItem();
        List<GiftStroe> seletedStore = new ArrayList<GiftStroe>();

        // Checked positions index infos as it was before this call, so the list is reloaded only
        // after this loop.
        for (Integer i : checkeItem) {
            GiftStroe gf = infos.get(i);
            seletedStore.add(gf);
            try {
                DbUtils.create(getActivity()).delete(GiftStroe.class, WhereBuilder.b("storeId", "=", gf.getStoreId()).and("isstore", "=", "yes"));
            } catch (DbException e) {
                e.printStackTrace();
            }
            PreferenceUtils.deleteKey(getActivity(), STORE_KEY_PREX + gf.getStoreId());
        }


        // Joins ids with commas and cuts the last one, e.g. shops 3 and 7 give "3,7," and then
        // "3,7"; with nothing checked no request is sent.
        StringBuffer sb = new StringBuffer();
        for (GiftStroe t : seletedStore) {
            sb.append(t.getStoreId() + ",");
        }
        if (sb.length() != 0) {
            String storeIds = sb.toString().substring(0, sb.length() - 1);
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", PreferenceUserInfo.getUser_id(getActivity()));
            params.addBodyParameter("sign", PreferenceUserInfo.getSign(getActivity()));
            params.addBodyParameter("sids", storeIds);
            // Both server results are ignored, so a failed remote delete is not reported and the
            // local rows stay deleted.
            Xtools.getInstance().send(HttpRequest.HttpMethod.POST, "http://api.example/v1/user/collection/batchRemoveShop", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> baseJson) {
                }
            });
        }


        List<GiftStroe> infotemps = null;
        try {
            infotemps = DbUtils.create(getActivity()).findAll(Selector.from(GiftStroe.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the reload query fails, the old list is kept, including rows already deleted.
        if (infotemps != null) {
            infos.clear();
            infos.addAll(infotemps);
        }
        adapter.initChcekItemStatus();
        adapter.setEditStatus(false);
        adapter.notifyDataSetChanged();
        deleteView.setVisibility(View.GONE);
        // Tells GiftFragment to redraw, since its rows show favorite state.
        BusProvider.getInstance().post(new GiftInfoChange());
    }

    @OnClick(R.id.selete_all)
    public void seleteAll(View v) {
        if (v.getTag() == null || v.getTag().equals("disSelete")) {
            adapter.seleteAll();
            v.setTag("seleteAll");
            ((TextView) v).setText("清选");
        } else {
            adapter.disSeleteAll();
            v.setTag("disSelete");
            ((TextView) v).setText("全选");
        }

    }

    @OnClick(R.id.cancel)
    public void cancel(View v) {
        adapter.disSeleteAll();
        deleteView.setVisibility(View.GONE);
    }

    /**
     * Saves a shop as a favorite locally and, for a logged-in user, on the server; a failed server
     * call only shows a toast and keeps the local favorite.
     */
    public static void addStore(Context context, GiftStroe giftStroe) {

        try {
            DbUtils db = DbUtils.create(context);
            // Removing an existing favorite row for the same storeId first keeps a second add from
            // leaving two rows.
            db.delete(GiftStroe.class, WhereBuilder.b("storeId", "=", giftStroe.getStoreId()).and("isstore", "=", "yes"));
            giftStroe.setIsstore("yes");
            db.save(giftStroe);
            PreferenceUtils.setString(context, STORE_KEY_PREX + giftStroe.getStoreId(), STORE_KEY_PREX + giftStroe.getStoreId());
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context))) {

            Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.addStore(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context), giftStroe.getStoreId()), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    Utils.toast(context, "添加在线收藏失败,稍候可以到我的收藏同步");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Utils.log(responseInfo.result);
                }
            });
        }
    }

    /**
     * Removes one favorite locally, tells this fragment to reload through GiftStoreFavoriteCancel,
     * then sends a single-id remove request to the server for a logged-in user.
     */
    public static void deleteStore(Context context, GiftStroe giftStroe) {
        try {
            DbUtils.create(context).delete(GiftStroe.class, WhereBuilder.b("storeId", "=", giftStroe.getStoreId()).and("isstore", "=", "yes"));
            PreferenceUtils.deleteKey(context, STORE_KEY_PREX + giftStroe.getStoreId());
            // Posted only after the database delete succeeds; a DbException skips the event but
            // the server request is still sent.
            BusProvider.getInstance().post(new GiftStoreFavoriteCancel());
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context))) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", PreferenceUserInfo.getUser_id(context));
            params.addBodyParameter("sign", PreferenceUserInfo.getSign(context));
            params.addBodyParameter("sids", String.valueOf(giftStroe.getStoreId()));
            Xtools.getInstance().send(HttpRequest.HttpMethod.POST, "http://api.example/v1/user/collection/batchRemoveShop", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    Utils.toast(context, "删除在线收藏失败,稍候可以到我的收藏同步");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Utils.log(responseInfo.result);
                }
            });
        }
    }

    /**
     * Downloads the user's favorite shops and writes them into the local database and preferences;
     * it is static so it can run without this fragment being shown.
     */
    public static void getUserStore(final Context context) {
        Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.listStore(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context)), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Utils.log(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    List<GiftStroe> infos = GiftStoreFragment.paserJson(responseInfo.result);
                    // Each downloaded shop first has its local favorite row removed, so saveAll
                    // below replaces rows rather than adding duplicates.
                    for (GiftStroe t : infos) {
                        DbUtils.create(context).delete(GiftStroe.class, WhereBuilder.b("storeId", "=", t.getStoreId()).and("isstore", "=", "yes"));
                        PreferenceUtils.setString(context, STORE_KEY_PREX + t.getStoreId(), STORE_KEY_PREX + t.getStoreId());
                        t.setIsstore("yes");
                    }
                    DbUtils.create(context).saveAll(infos);
                    Utils.log(responseInfo.result);
                } catch (Exception e) {
                    Utils.log(e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends every locally stored shop id, joined with commas as in doDeleteFavorite, to the sync
     * endpoint; an empty list sends nothing and success is ignored.
     */
    private void uploadLocalFavorite() {
        StringBuffer sb = new StringBuffer();
        for (GiftStroe t : infos) {
            sb.append(t.getStoreId() + ",");
        }
        if (sb.length() != 0) {
            String storeIds = sb.toString().substring(0, sb.length() - 1);
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", PreferenceUserInfo.getUser_id(getActivity()));
            params.addBodyParameter("sign", PreferenceUserInfo.getSign(getActivity()));
            params.addBodyParameter("sids", storeIds);
            Xtools.getInstance().send(HttpRequest.HttpMethod.POST, "http://api.example/v1/user/collection/sync", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    Utils.toast(getActivity(), "同步收藏失败,请检查网络");
                }

                @Override
                public void onSuccess(ResponseInfo<String> baseJson) {
                }
            });
        }
    }
}
