/*
 * Shows a paged list of stores from the getShops endpoint, backed by a local database table. A
 * refresh asks for page 1 and deletes every cached row whose isstore is not "yes". It saves the
 * freshly parsed rows and reloads the list from the database. Load-more asks for the next page and
 * appends it straight to the in-memory list without saving it. The shared isLoading flag lets only
 * one request run at a time, and pi holds the last page asked for. When the view is created the
 * cached rows show first and a refresh follows.
 */
package net.quavatra.android.fragments;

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
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavatra.android.activitys.GiftStoreDetail;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.utils.Urls;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;
import net.quavatra.android.views.adapter.GiftStoreAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftStoreFragment extends RefreshBaseFragment {

	/**
	 * The adapter is built on this same list object, so every change to it must be followed by
	 * adapter.notifyDataSetChanged().
	 */
	private List<GiftStroe> giftStoreList = new ArrayList<GiftStroe>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		Map<String, String> map = new HashMap<>();
		// Subtracts one from the list position before indexing, so position 1 reads element 0.
		map.put("store_name", giftStoreList.get(position - 1).getTitle());
		MobclickAgent.onEvent(getActivity(), "click_store", map);
		Intent it = new Intent(getActivity(), GiftStoreDetail.class);
		// The whole store object travels as an extra, so GiftStroe must be a type putExtra
		// accepts, such as Serializable or Parcelable.
		it.putExtra("store", giftStoreList.get(position - 1));
		startActivity(it);
	}

	@Override
	protected void onRefresh() {
		// A pull while a request is in flight is ignored; both callbacks clear isLoading so the
		// next pull can run.
		if (!isLoading) {
			// Refresh always restarts at page 1, so the next load-more asks for page 2.
			pi = 1;
			isLoading = true;
			Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.storeList(pi, ps),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception,
						                      String message) {
							isLoading = false;
							lv.stopRefresh();
							lv.hint();
							Utils.toastBot(context, "网络不可用");
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							try {
								Log.w("onRefresh", response.result);
								isLoading = false;
								lv.stopRefresh();
								lv.hint();
								// Removes every cached row not marked isstore "yes" before the new
								// page is saved, so rows with that mark survive a refresh.
								DbUtils.create(context).delete(
										GiftStroe.class,
										WhereBuilder.b("isstore", "!=", "yes"));
								// paserJson marks each row isstore "no", which makes these the
								// rows the next refresh deletes and initData loads.
								DbUtils.create(context).saveAll(
										paserJson(response.result));
								// Reloads the list from the database rather than from the parsed
								// result, so it shows exactly what was saved.
								initData();
								// Counts successful refreshes; the base class shows its message
								// only from the third call on.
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
			// The page is advanced before sending and onFailure undoes it, so the same page is
			// retried next time; pi 1 becomes 2, and a failed request sets it back to 1.
			pi++;
			isLoading = true;
			Log.w("pi", Urls.storeList(pi, ps));
			Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.storeList(pi, ps),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception,
						                      String message) {
							isLoading = false;
							pi--;
							lv.stopRefresh();
							lv.hint();
							Utils.toastBot(context, "网络不可用");
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							try {
								Log.w("onLoadmore", response.result);
								isLoading = false;
								lv.stopRefresh();
								lv.hint();
								// Appended pages live only in memory; the next refresh or initData
								// clears the list and reloads from the database, so they drop out.
								giftStoreList.addAll(paserJson(response.result));
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * URL-decodes the whole response as UTF-8, then reads the shops array. A JSON or decoding
	 * error is printed, and the rows parsed so far are returned, so a malformed body gives an
	 * empty or partial list rather than an exception.
	 */
	public static List<GiftStroe> paserJson(String json) {
		List<GiftStroe> temps = new ArrayList<GiftStroe>();
		try {
			JSONArray arr = new JSONObject(URLDecoder.decode(json, "utf-8"))
					.getJSONArray("shops");
			for (int i = 0; i < arr.length(); i++) {
				GiftStroe gs = new GiftStroe();
				gs.setStoreId(arr.getJSONObject(i).getInt("id"));
				gs.setImage(arr.getJSONObject(i).getString("image"));
				gs.setTitle(arr.getJSONObject(i).getString("title"));
				gs.setIsstore("no");
				temps.add(gs);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temps;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Must follow super.onCreateView, which inflates the layout and assigns lv and context.
		adapter = new GiftStoreAdapter(context, giftStoreList);
		lv.setDividerHeight(10);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Cached rows appear at once, then page 1 is fetched to replace them.
		initData();
		onRefresh();
	}

	private void initData() {
		giftStoreList.clear();
		// Stays null if the query throws, and then the list is left empty.
		List<GiftStroe> infotemps = null;
		try {
			infotemps = DbUtils.create(context).findAll(
					Selector.from(GiftStroe.class).where(
							WhereBuilder.b("isstore", "!=", "yes")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infotemps != null) {
			giftStoreList.addAll(infotemps);
		}
		adapter.notifyDataSetChanged();
	}

}
