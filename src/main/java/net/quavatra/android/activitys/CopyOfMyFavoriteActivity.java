/*
 * Lists favourite gifts, the local Gift rows whose isstore is "yes", and keeps them matched with
 * the server. A long press shows the delete bar; confirming removes each checked gift from the
 * database and its preference key, posts one batch-remove request, reloads the list and posts
 * GiftInfoChange. The static addStore, deleteStore and getUserStore let other screens change
 * favourites: each writes the database and the "gift_" preference key, posts a bus event, and
 * calls the server when a user id is stored (getUserStore does not check it). On open with a
 * stored user id, the ids of all local favourites are posted to a sync endpoint. The activity is
 * on the bus from onCreate to onDestroy, so any GiftInfoChange reloads its list from the database.
 */
package net.quavatra.android.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import net.quavatra.android.bean.Gift;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.common.models.GetFavoriteFinish;
import net.quavatra.android.common.models.GiftInfoChange;
import net.quavatra.android.network.Paser;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Urls;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;
import net.quavatra.android.views.adapter.GiftFavoriteAdapter;

public class CopyOfMyFavoriteActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{
	private Context context;
	@ViewInject(R.id.favorite_list)
	public ListView listview;
	@ViewInject(R.id.delete_area)
	private View deleteView;
	private GiftFavoriteAdapter adapter;
	/**
	 * A favourite has key "gift_" + giftId set, with the same string as value; deleting a
	 * favourite removes that key.
	 */
	public static final String GIFT_KEY_PREX="gift_";
	public static final String STROE_KEY_PREX="store_";
	/**
	 * Filled only by clear and addAll, so the adapter built from it in onCreate sees each reload.
	 */
	public List<Gift> infos = new ArrayList<Gift>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this); 
		setContentView(R.layout.activity_myfavorite);
		context = this;
		// Must follow setContentView, or listview and deleteView stay null and the @OnClick
		// methods are not bound.
		ViewUtils.inject(this);
		
		// Loaded before the adapter exists; unlike the main screen's initData, this one does not
		// touch the adapter.
		initData();
		
		adapter = new GiftFavoriteAdapter(this, infos);
		listview.setAdapter(adapter);
		listview.setOnItemLongClickListener(this);
		listview.setOnItemClickListener(this);
		
		//同步本地数据到服务器
		if(!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context))){
			uploadLocalFavorite();
		}
	}
	
	private void initData() {
		// 从数据库查询
		infos.clear();
		List<Gift> infotemps = null;
		try {
			infotemps = DbUtils.create(context).findAll(
					Selector.from(Gift.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id",true));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (infotemps != null)
			infos.addAll(infotemps);
	}
	
	  @Subscribe  
	  public void onGiftInfoChange(GiftInfoChange event) {
		  // doDeleteFavorite posts this event too, so its reload is repeated here.
		  initData();
		  adapter.notifyDataSetChanged();
	  }
	  
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// In edit mode a tap toggles the row's check; otherwise the position indexes infos
			// directly and opens the detail screen.
			if(adapter.isEditing()){
				adapter.taggleItemCheckStatus(position);
			}else{
			Intent intent = new Intent(this, GiftDetailActivity.class);
			intent.putExtra("data", infos.get(position));
			this.startActivity(intent);
			}
		}
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
	
			deleteView.setVisibility(View.VISIBLE);//显示删除选择框
			// Shows the delete bar and checks the pressed row, so it is already part of the
			// selection.
			adapter.setItemCheckStatus(position, true);
					
			return true;//不会触发onItemClick
		}
		
		@OnClick(R.id.btn_delete)
		public void showDeleteView(View v){
			//弹框
			  new AlertDialog.Builder(this)
		       .setTitle("提示")
		       .setMessage("是否删除选中的收藏？")
		       .setNegativeButton("取消", null)
		       .setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					doDeleteFavorite();
					
				}
				})
		       .create().show();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			BusProvider.getInstance().unregister(this);
		}

		private void doDeleteFavorite() {
			// Checked positions index infos, which is only reloaded after the loop, so they still
			// point at the rows the user saw.
			List<Integer> checkeItem = adapter.getCheckedItem();
			
			List<Gift> seletedGift  = new ArrayList<Gift>();
			
			for (Integer i : checkeItem) {
				Gift gf = infos.get(i);
				seletedGift.add(gf);
				try {
					// Only the stored copy with this giftid is deleted; a database error is
					// printed and the loop goes on to the preference key and the next gift.
					DbUtils.create(context).delete(Gift.class, WhereBuilder.b("giftid", "=",gf.getGiftId()).and("isstore", "=", "yes"));
				} catch (DbException e) {
					e.printStackTrace();
				}
				PreferenceUtils.deleteKey(context, GIFT_KEY_PREX+gf.getGiftId());
			}
			
			//执行删除请求
			StringBuffer sb = new StringBuffer();
			for (Gift t : seletedGift) {
				sb.append(t.getGiftId() + ",");
			}
			if (sb.length() != 0) {
				// Ids are joined with commas and the trailing one cut: gifts 12 and 7 give "12,7,"
				// and then "12,7". With nothing checked, no request is sent.
				final String giftIds = sb.toString().substring(0, sb.length() - 1);
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", PreferenceUserInfo.getUser_id(context));
				params.addBodyParameter("sign", PreferenceUserInfo.getSign(context));
				params.addBodyParameter("gids", giftIds);

				// Both callbacks are empty, so the local delete stands whatever the server
				// answers.
				Xtools.getInstance().send(HttpRequest.HttpMethod.POST, "http://api.example/v1/user/collection/batchRemove", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
					}
				});
			}
			
			List<Gift> infotemps = null;
			try {
				infotemps = DbUtils.create(context).findAll(
						Selector.from(Gift.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id",true));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the reload fails, infos keeps its old rows, including the ones just deleted.
			if (infotemps != null){
				infos.clear();
				infos.addAll(infotemps);
			}
			// Checks are cleared and edit mode ended before the redraw, so no stale checks show on
			// the reloaded rows.
			adapter.initChcekItemStatus();
			adapter.setEditStatus(false);
			adapter.notifyDataSetChanged();
			deleteView.setVisibility(View.GONE);
			//发送通知请求，更新
			BusProvider.getInstance().post(new GiftInfoChange());
		}
		
		@OnClick(R.id.btn_select_all)
		public void seleteAll(View v){
			// The button's tag holds the mode: a null tag or "disSelete" selects all, "seleteAll"
			// clears all, and each click switches the tag and label.
			if(v.getTag()==null||v.getTag().equals("disSelete")){
				adapter.seleteAll();
				v.setTag("seleteAll");
				((TextView)v).setText("清选");
			}else{
				adapter.disSeleteAll();
				v.setTag("disSelete");
				((TextView)v).setText("全选");
			}
		}
		
		@OnClick(R.id.btn_cancel)
		public void cancel(View v){
			// Clears the checks and hides the bar without deleting anything.
			adapter.disSeleteAll();
			deleteView.setVisibility(View.GONE);
		}
		
		@OnClick(R.id.btn_back)
		public void back(View v){
			finish();
		}

		public static void addStore(final Context context,Gift gift){
			 try {
				DbUtils db = DbUtils.create(context);
				// Any stored copy of the same giftid is deleted first, so saving leaves only one
				// favourite row for it. The passed gift object itself is marked "yes" and saved.
				db.delete(Gift.class, WhereBuilder.b("giftid", "=",gift.getGiftId()).and("isstore", "=", "yes"));
				gift.setIsstore("yes");
				db.save(gift);
				
				PreferenceUtils.setString(context, GIFT_KEY_PREX+gift.getGiftId(), GIFT_KEY_PREX+gift.getGiftId());
				// Posted only if every database step succeeded; a DbException skips it and the
				// preference key.
				BusProvider.getInstance().post(new GiftInfoChange());
			} catch (DbException e) {
				e.printStackTrace();
			}
			 
			 
			 // The server call is made whenever a user id is stored, even if the local save
			 // failed; on failure only a toast is shown.
			 if(!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context))){
					//添加在线收藏
					Xtools.getInstance().send(HttpRequest.HttpMethod.GET,
							Urls.addGift(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context), gift.getGiftId()),
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException error, String msg) {
									Utils.toast(context, "添加在线收藏失败,稍候可以到我的收藏同步");
								}
								@Override
								public void onSuccess(ResponseInfo<String> info) {
									Utils.log(info.result);
								}
							});
				}
		 }
		
		public static void deleteStore(final Context context,Gift gift){
			  try {
				  // Only the stored copy is deleted; a cached feed row with this giftid stays.
				  DbUtils.create(context).delete(Gift.class, WhereBuilder.b("giftid", "=",gift.getGiftId()).and("isstore", "=", "yes"));
				  PreferenceUtils.deleteKey(context, GIFT_KEY_PREX+gift.getGiftId());
				  BusProvider.getInstance().post(new GiftInfoChange());
				} catch (DbException e) {
					e.printStackTrace();
				}	
			 
			  // The server is asked to delete even when the local delete threw; failure only shows
			  // a toast.
			  if(!TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context))){
					//同步删除服务端收藏
					Xtools.getInstance().send(HttpRequest.HttpMethod.GET,
							Urls.deleteStore(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context), gift.getGiftId()),
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException error, String msg) {
									Utils.toast(context, "删除在线收藏失败,稍候可以到我的收藏同步");
								}
								@Override
								public void onSuccess(ResponseInfo<String> info) {
									Utils.log(info.result);
								}
							});
				}
		 }
		
		 /**
		  * Each server favourite replaces its stored copy, is marked stored and gets a preference key
		  * before all are saved.
		  * GetFavoriteFinish is posted only after the save. Parse or save errors are logged only.
		  */
		 public static void getUserStore(final Context context){
			 // Sent with the stored user id and sign without checking that they are present.
			 Xtools.getInstance().send(HttpRequest.HttpMethod.GET,
						Urls.listGift(PreferenceUserInfo.getUser_id(context), PreferenceUserInfo.getSign(context)),
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error, String msg) {
								Utils.log(msg);
							}
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								try {
									ArrayList<Gift> infos = Paser.getStores(info.result);
									// The delete and preference write happen per gift inside the
									// loop, so a failure midway leaves earlier gifts without a
									// stored row until saveAll.
									for (Gift t : infos) {
										DbUtils.create(context).delete(Gift.class, WhereBuilder.b("giftid", "=",t.getGiftId()).and("isstore", "=", "yes"));
										PreferenceUtils.setString(context, GIFT_KEY_PREX+t.getGiftId(), GIFT_KEY_PREX+t.getGiftId());
										t.setIsstore("yes");
									}
									DbUtils.create(context).saveAll(infos);
									BusProvider.getInstance().post(new GetFavoriteFinish());
									Utils.log(info.result);
								} catch (Exception e) {
									Utils.log(e.getMessage());
									e.printStackTrace();
								}
							}
						});
			 }
		 
		 
		 /**
		  * Sends the ids of everything now in infos as one comma-joined list, the same way as
		  * doDeleteFavorite; a success response is ignored and a failure only shows a toast.
		  */
		 private void uploadLocalFavorite() {
				StringBuffer sb = new StringBuffer();
				for (Gift t : infos) {
					sb.append(t.getGiftId() + ",");
				}
				if (sb.length() != 0) {
					String giftIds = sb.toString().substring(0, sb.length() - 1);
					RequestParams params = new RequestParams();
					params.addBodyParameter("uid", PreferenceUserInfo.getUser_id(context));
					params.addBodyParameter("sign", PreferenceUserInfo.getSign(context));
					params.addBodyParameter("gids", giftIds);

					Xtools.getInstance().send(HttpRequest.HttpMethod.POST, "http://api.example/v1/user/collection/sync", params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.toast(context, "同步收藏失败,请检查网络");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
						}
					});
				}
			}

}
