/*
 * Shows the locally stored favorite gifts and lets the user select several and delete them. Its
 * static helpers let other screens add, remove or download favorites. A favorite lives in up to
 * three places that these methods keep in step: a gift row with isstore yes, a preference key made
 * of gift_ plus the gift id, and the server copy when a user id is stored. Local add and delete
 * post GiftInfoChange on the bus, and this fragment stays registered from onCreate to onDestroy so
 * it can reload on that event. Server calls never roll back local changes; their failures are only
 * toasted or logged.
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
import net.quavatra.android.activitys.GiftDetailActivity;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.common.Constants;
import net.quavatra.android.common.models.GetFavoriteFinish;
import net.quavatra.android.common.models.GiftInfoChange;
import net.quavatra.android.network.Paser;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Urls;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;
import net.quavatra.android.views.adapter.GiftFavoriteAdapter;

/**
 * 礼物收藏列表
 * 
 */
public class GiftFavoriteFragment extends Fragment implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Filled by ViewUtils.inject in onCreateView, so it is null before the view is created.
     */
    @ViewInject(R.id.favorite_list)
    private ListView listview;
    /**
     * A preference key is this prefix plus the gift id, and the value stored under it is that same
     * string.
     */
    public static final String GIFT_KEY_PREX = "gift_";
    private GiftFavoriteAdapter adapter;
    /**
     * The adapter holds this same instance, and its positions index into it. It is therefore
     * always refilled in place and never replaced.
     */
    public List<Gift> infos = new ArrayList<Gift>();
    /**
     * The delete bar. It is shown on a long click and hidden after a delete or a cancel.
     */
    @ViewInject(R.id.delete_area)
    private View deleteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        // Loads the list before any view exists, so the adapter built later in onCreateView
        // already starts with the stored favorites.
        initData();
        // The sync runs only when a user id is stored. It must follow initData because it sends
        // the ids held in infos.
        if(!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(getActivity())))
            uploadLocalFavorite();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root is null, the attach flag has no effect and the inflated layout is
        // returned unattached.
        View v = inflater.inflate(R.layout.fragment_favorite_listcontent, null, true);
        // Must run before listview is used: it fills the @ViewInject fields and binds the @OnClick
        // methods.
        ViewUtils.inject(this, v);
        adapter = new GiftFavoriteAdapter(getActivity(), infos);
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(this);
        listview.setOnItemClickListener(this);
        return v;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clearing and refilling keeps the list instance the adapter holds. If the query fails or
        // returns null, the list ends up empty.
        infos.clear();
        List<Gift> infotemps = null;
        try {
            // Reads only the favorite rows, sorted by id descending so the most recently saved
            // come first. For example, ids 3, 7 and 5 are listed as 7, 5, 3.
            infotemps = DbUtils.create(getActivity()).findAll(
                    Selector.from(Gift.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infotemps != null)
            infos.addAll(infotemps);
    }

    @Subscribe
    public void onGiftInfoChange(GiftInfoChange event) {
        // Runs after addStore, deleteStore or doDeleteFavorite post GiftInfoChange. It reloads
        // from the database and then redraws.
        initData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles the row's check. Otherwise it opens the detail screen with
        // the Gift passed as the Serializable extra data.
        if (adapter.isEditing()) {
            adapter.taggleItemCheckStatus(position);
        } else {
            Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
            intent.putExtra("data", infos.get(position));
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the delete bar and checks the pressed row. Returning true consumes the long click,
        // so onItemClick does not also fire.
        deleteView.setVisibility(View.VISIBLE);
        adapter.setItemCheckStatus(position, true);
        return true;
    }

    @OnClick(R.id.delete)
    public void showDeleteView(View v) {
        // Deletion runs only from the positive button. The negative button has a null listener and
        // just dismisses the dialog.
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否删除选中的收藏？")
                .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteFavorite();
                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 删除收藏
     */
    private void doDeleteFavorite() {
        // The checked positions index into infos, so they must be read before infos is reloaded
        // below.
        List<Integer> checkeItem = adapter.getCheckedItem();
        List<Gift> seletedGift = new ArrayList<Gift>();
        for (Integer i : checkeItem) {
            Gift gf = infos.get(i);
            seletedGift.add(gf);
            try {
                // Removes the favorite row for this gift id. A database error is only printed: the
                // preference key is still deleted and the id is still sent to the server.
                DbUtils.create(getActivity()).delete(
                        Gift.class,
                        WhereBuilder.b(Gift.GIFT_COLUMN_NAME, "=", gf.getGiftId()).and(Gift.ISTORE_COLUMN_NAME, "=",
                                "yes"));
            } catch (DbException e) {
                e.printStackTrace();
            }
            PreferenceUtils.deleteKey(getActivity(), GIFT_KEY_PREX + gf.getGiftId());
        }
        // Joins the ids with commas and then drops the last comma. For example, ids 12 and 40 give
        // "12,40," and then "12,40".
        StringBuffer sb = new StringBuffer();
        for (Gift t : seletedGift) {
            sb.append(t.getGiftId() + ",");
        }
        // An empty selection sends no request.
        if (sb.length() != 0) {
            String giftIds = sb.toString().substring(0, sb.length() - 1);
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", PreferenceUserInfo.getUser_id(getActivity()));
            params.addBodyParameter("sign", PreferenceUserInfo.getSign(getActivity()));
            params.addBodyParameter("gids", giftIds);
            // Unlike addStore and deleteStore, this request is sent without checking for a stored
            // user id. Both callbacks are empty, so the result is ignored.
            Xtools.getInstance().send(HttpRequest.HttpMethod.POST, Constants.REMOVE_GIFT_FAVORITE, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                        }
                    });
        }
        // Re-reads the table instead of removing entries by position, so deleting several rows
        // cannot shift the indexes still in use. If the query fails, infos keeps its old contents.
        List<Gift> infotemps = null;
        try {
            infotemps = DbUtils.create(getActivity()).findAll(
                    Selector.from(Gift.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infotemps != null) {
            infos.clear();
            infos.addAll(infotemps);
        }
        // Clears the checks and leaves edit mode before the redraw, so the next tap opens a detail
        // screen instead of toggling a check.
        adapter.initChcekItemStatus();
        adapter.setEditStatus(false);
        adapter.notifyDataSetChanged();
        deleteView.setVisibility(View.GONE);
        // This fragment receives its own event too, so it reloads from the database a second time.
        BusProvider.getInstance().post(new GiftInfoChange());
    }

    @OnClick(R.id.selete_all)
    public void seleteAll(View v) {
        // The view's tag records the toggle state. A null tag on the first click counts as nothing
        // selected, so the first click selects all.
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
        // Unchecks every row and hides the delete bar; nothing is deleted.
        adapter.disSeleteAll();
        deleteView.setVisibility(View.GONE);
    }

    /**
     * 将礼物对象添加到数据库和shareperference，已登录时同步添加在线收藏
     * 
     * @param gift
     */
    public static void addStore(final Context context, Gift gift) {
        try {
            DbUtils db = DbUtils.create(context);
            // Deletes any existing favorite row with this gift id first, so adding gift 12 twice
            // still leaves exactly one row.
            db.delete(Gift.class,
                    WhereBuilder.b(Gift.GIFT_COLUMN_NAME, "=", gift.getGiftId()).and(Gift.ISTORE_COLUMN_NAME, "=", "yes"));
            gift.setIsstore("yes");
            db.save(gift);
            PreferenceUtils.setString(context, GIFT_KEY_PREX + gift.getGiftId(), GIFT_KEY_PREX + gift.getGiftId());
            // The event is posted only when the database steps succeed, because it sits inside the
            // try block.
            BusProvider.getInstance().post(new GiftInfoChange());
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The server add runs only when a user id is stored, even if the local save failed. A
        // failure only shows a toast telling the user to sync later.
        if(!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context))){
            Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.addGift(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context), gift.getGiftId()), new RequestCallBack<String>() {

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
     * 删除礼物对象
     * 
     * @param gift
     */
    public static void deleteStore(final Context context, Gift gift) {
        try {
            // Mirrors addStore: it removes the favorite row and the preference key, and the event
            // is posted only if the delete does not throw.
            DbUtils.create(context).delete(Gift.class,
                    WhereBuilder.b(Gift.GIFT_COLUMN_NAME, "=", gift.getGiftId()).and(Gift.ISTORE_COLUMN_NAME, "=", "yes"));
            PreferenceUtils.deleteKey(context, GIFT_KEY_PREX + gift.getGiftId());
            BusProvider.getInstance().post(new GiftInfoChange());
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context))){
            Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.deleteStore(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context), gift.getGiftId()), new RequestCallBack<String>() {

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
     * 从服务器上获取用户收藏的礼物并保存到本地
     */
    public static void getUserStore(final Context context) {
        // The request is sent without checking for a stored user id. On failure it only logs the
        // message.
        Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.listGift(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context)),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Utils.log(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            ArrayList<Gift> infos = Paser.getStores(responseInfo.result);
                            for (Gift t : infos) {
                                // Deletes each incoming gift's old favorite row first, so the
                                // saveAll below replaces rows instead of duplicating them.
                                DbUtils.create(context).delete(Gift.class,
                                        WhereBuilder.b(Gift.GIFT_COLUMN_NAME, "=", t.getGiftId()).and(Gift.ISTORE_COLUMN_NAME, "=", "yes"));
                                PreferenceUtils.setString(context, GIFT_KEY_PREX + t.getGiftId(),
                                        GIFT_KEY_PREX + t.getGiftId());
                                // Marks each gift yes, so the saved rows match the favorite
                                // queries that filter on isstore.
                                t.setIsstore("yes");
                            }
                            // All gifts are saved in one call after the loop. An exception earlier
                            // in the loop skips both this save and the GetFavoriteFinish event.
                            DbUtils.create(context).saveAll(infos);
                            // Posts GetFavoriteFinish, not GiftInfoChange, so onGiftInfoChange
                            // does not run for this download.
                            BusProvider.getInstance().post(new GetFavoriteFinish());
                            Utils.log(responseInfo.result);
                        } catch (Exception e) {
                            Utils.log(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    /**
     * 将本地收藏的礼物同步到服务器
     */
    private void uploadLocalFavorite(){
        StringBuffer sb = new StringBuffer();
        // Sends every id that initData loaded, joined with commas the same way as in
        // doDeleteFavorite. An empty list sends nothing.
        for (Gift t : infos) {
            sb.append(t.getGiftId() + ",");
        }
        if (sb.length() != 0) {
            String giftIds = sb.toString().substring(0, sb.length() - 1);
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", PreferenceUserInfo.getUser_id(getActivity()));
            params.addBodyParameter("sign", PreferenceUserInfo.getSign(getActivity()));
            params.addBodyParameter("gids", giftIds);
            Xtools.getInstance().send(HttpRequest.HttpMethod.POST, Constants.SYNC_FAVORITE, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Only a failure is reported to the user; a success has no effect.
                            Utils.toast(getActivity(), "同步收藏失败,请检查网络");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                        }
                    });
        }
    }

}
