/*
 * Shows the gift feed: rows cached in the local Gift table with isstore other than "yes" fill the
 * list, pull-to-refresh fetches page 1, replaces those cached rows and reloads them from the
 * database, and load-more appends later pages in memory only. The shared isLoading flag keeps both
 * paths to one request at a time, and pi tracks the page last asked for. A favourite click
 * requires login through a request-code-100 round trip before flipping the gift's flag. The
 * activity is on the event bus from onCreate to onDestroy, and each GiftInfoChange only redraws
 * the list.
 */
package net.quavatra.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.common.models.GiftInfoChange;
import net.quavatra.android.network.Paser;
import net.quavatra.android.utils.Urls;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;
import net.quavatra.android.views.XListView;
import net.quavatra.android.views.adapter.MainListAdapter;

public class CopyOfMainActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, MainListAdapter.OnFavoriteOnClick {
	private MainListAdapter adapter;
	private XListView lv;
	private Context context;
	private ImageView img_up;
	/**
	 * Set true just before each list request and cleared in every callback, so a refresh or
	 * load-more started while one is running returns without doing anything.
	 */
	private boolean isLoading;
	public ImageView ico_goto_setting;
	private View noticeView;
	/**
	 * Page size passed to Urls.mainList; pi below is a 1-based page index that refresh resets to
	 * 1.
	 */
	private int ps = 8;
	private int pi = 1;
	/**
	 * Counts successful refreshes, including the automatic one from onCreate.
	 */
	private int refreshCount = 0;
	/**
	 * Time of the last back press that showed the exit hint, or 0 before any.
	 */
	private long exitTime = 0;
	/**
	 * Handed to the adapter in initView and always changed in place with clear and addAll, never
	 * reassigned.
	 */
	private List<Gift> infos = new ArrayList<Gift>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this); 
		// initView must run first: it sets context and creates the adapter, and initData uses
		// both.
		initView();
		initData();
		 onRefresh();
	}

	private void initData() {
		infos.clear();
		List<Gift> infotemps = null;
		try {
			// Only cached feed rows are read; favourites saved with isstore "yes" stay out of this
			// list. A query failure is printed and leaves the list empty.
			infotemps = DbUtils.create(context).findAll(Selector.from(Gift.class).where(WhereBuilder.b("isstore", "!=", "yes")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infotemps != null)
			infos.addAll(infotemps);
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		context = this;
		img_up = (ImageView) findViewById(R.id.img_up);
		lv = (XListView) findViewById(R.id.listview_main);
		ico_goto_setting = (ImageView) findViewById(R.id.ico_goto_setting);

		lv.setXListViewListener(this);

		ico_goto_setting.setOnClickListener(this);
		img_up.setOnClickListener(this);

		noticeView = findViewById(R.id.igw_notify_red);
		findViewById(R.id.igw_notify).setOnClickListener(this);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// List positions are shifted by one from infos: with 8 gifts, positions 1 to 8
				// open infos 0 to 7, while 0 and 9 open nothing.
				if (pos >= 1 && pos <= infos.size()) {
					Intent intent = new Intent(context, GiftDetailActivity.class);
					intent.putExtra("data", infos.get(pos - 1));
					startActivity(intent);
				}
			}
		});
		adapter = new MainListAdapter(infos, context);

		lv.setAdapter(adapter);
		adapter.setOnFavoriteClick(this);
	}

	@Override
	public void lv_onRefresh() {
		onRefresh();
	}

	private void onRefresh() {
		if (!isLoading) {
			// Refresh always starts again from page 1, dropping any pages added by load-more once
			// initData runs.
			pi = 1;
			isLoading = true;
			Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.mainList(pi, ps), new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					isLoading = false;
					lv.stopRefresh();
					lv.hint();
					Utils.toastBot(context, "网络不可用");
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					try {
						isLoading = false;
						lv.stopRefresh();
						lv.hint();
						List<Gift> gifts = Paser.getMain(response.result).getGifts();
						// Old cached feed rows are deleted before the new page is saved, so the
						// table holds only the latest page plus favourites. Any exception here is
						// only printed.
						DbUtils.create(context).delete(Gift.class, WhereBuilder.b("isstore", "!=", "yes"));
						DbUtils.create(context).saveAll(gifts);
						// 查询后放入集合中
						initData();
						toast();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void toast() {
		// No toast for the first two successful refreshes (counts 0 and 1); from the third on,
		// every refresh shows it. Since onCreate makes the first, the user's second pull is the
		// first to show it.
		if (refreshCount > 1)
			Utils.toastBot(context, "更多惊喜，明天继续");
		refreshCount++;
	}

	private void onLoadmore() {
		if (!isLoading) {
			lv.stopRefresh();
			lv.hint();
			// The page number is advanced before the request, and the new gifts are appended to
			// infos. A failed page is asked for again next time.
			pi++;
			isLoading = true;
			Xtools.getInstance().send(HttpRequest.HttpMethod.GET, Urls.mainList(pi, ps), new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					isLoading = false;
					pi--;
					lv.stopRefresh();
					lv.hint();
					Utils.toastBot(context, "网络不可用");
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					try {
						isLoading = false;
						lv.stopRefresh();
						lv.hint();
						// Only a non-empty page is appended, and it is not written to the
						// database.
						if (Paser.getMain(response.result).getGifts().size() != 0) {
							infos.addAll(Paser.getMain(response.result).getGifts());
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
	public void lv_onLoadMore() {
		onLoadmore();
	}

	@Override
	public void stop_scrolling(AbsListView lv) {
		// The back-to-top button shows once scrolling stops with more than two rows above.
		// listviewScrolling hides it again.
		if (this.lv.getFirstVisiblePosition() > 2) {
			img_up.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void pullDown() {

	}

	@Override
	public void pullUp() {

	}

	@Override
	public void listviewScrolling() {
		img_up.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.igw_notify) {
			startActivity(new Intent(context, FestivalActivity.class));
		} else if (v == ico_goto_setting) {
			startActivity(new Intent(context, UserCenterActivity.class));
		} else if (v == img_up) {
			// Jumps to the top; the button itself is hidden by listviewScrolling on the next
			// scroll.
			lv.setSelection(0);
		}
	}
	
	  @Subscribe  
	  public void onGiftInfoChange(GiftInfoChange event) {
		  adapter.notifyDataSetChanged();
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A press more than 2000 ms after the last hint shows the hint again; e.g. hint at t,
			// press at t+1500 exits, press at t+2500 shows the hint again. Returning true consumes
			// the back key either way.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Keeps the clicked gift across the login round trip so onActivityResult can retry setStore on
	 * the same object.
	 */
	Gift gift;
	@Override
	public void OnClick(Gift g) {
		gift = g;
		setStore();
	}

	private void setStore() {
		// Without login, LoginActivity is started with code 100 and this call stops;
		// onActivityResult calls setStore again only on RESULT_OK.
		if(!LoginActivity.hasLogin(context)){
			startActivityForResult(new Intent(context, LoginActivity.class), 100);
			return;
		}
		// Only the in-memory isStored flag is flipped before the redraw; the success toast appears
		// only when it becomes true.
		if (gift.isStored) {
			gift.isStored = false;
		} else {
			gift.isStored = true;
		try {
			Utils.toast(context, "收藏成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 100){
			setStore();
		}
	}
}
