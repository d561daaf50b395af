/*
 * A ShareActivity that sets fixed promotional text on sp for each share channel, then hands off to
 * the parent's share method. openShare starts it with url, title and content extras. It enters
 * with a dialog animation, and finish always plays the matching exit animation.
 */
package net.quavatra.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;

import net.quavatra.android.R;

public class AppShareActivity extends ShareActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	@OnClick(R.id.ll_wb)
	public void shareToWb(View v) {
		// Only the Weibo text includes shareURL, and its title is cleared.
		shareContent="@ExampleGiftApp 推荐的礼物都好特别，创意十足，有爱又有趣，再也不用为挑选礼物烦恼了，想寻宝的小伙伴快来看看~猛戳："+shareURL;
		// sp is filled before super is called, so the parent sees these values.
		sp.setText(shareContent);
		sp.setTitle(null);
		super.shareToWb(v);
	}

	@Override
	@OnClick(R.id.ll_qq)
	public void shareToQQ(View v) {
		shareContent="这个APP里推荐的礼物都好特别，创意十足，有爱又有趣，推荐下载~";
		sp.setText(shareContent);
		super.shareToQQ(v);
	}

	@Override
	@OnClick(R.id.ll_wx)
	public void shareToWx(View v) {
		shareContent="这个APP里推荐的礼物都好特别，创意十足，有爱又有趣，推荐下载~";
		sp.setText(shareContent);
		// Only WeChat gets an explicit title. The other channels keep whatever sp already holds.
		sp.setTitle("礼尚往来：最贴心的礼物顾问");
		super.shareToWx(v);
	}

	@Override
	@OnClick(R.id.ll_wxp)
	public void shareToPyq(View v) {
		shareContent="这个APP里推荐的礼物都好特别，创意十足，有爱又有趣，推荐下载~";
		sp.setText(shareContent);
		super.shareToPyq(v);
	}

	@Override
	@OnClick(R.id.ll_qqzone)
	public void shareToQzone(View v) {
		shareContent="这个APP里推荐的礼物都好特别，创意十足，有爱又有趣，推荐下载~";
		sp.setText(shareContent);
		super.shareToQzone(v);
	}

	@Override
	@OnClick(R.id.tv_second)
	public void cancel(View v) {
		this.finish();
	}

	public static void openShare(Activity activity,String title,String content,String url){
		Intent intent=new Intent(activity,AppShareActivity.class);
		intent.putExtra("shareUrl", url);
		intent.putExtra("shareTilte",title);
		intent.putExtra("shareContent",content);
		activity.startActivity(intent);
		// The entry animation pairs with the exit animation played in finish.
		activity.overridePendingTransition(R.anim.dialog_enter, 0);
	}
	
	@Override
	public void finish() {
	    super.finish();
	    overridePendingTransition(0,R.anim.dialog_exit);       
	}
	
	@Override
	@OnClick(R.id.ln_wx)
	public void copyLink(View v) {
		super.copyLink(v);	
	}
	@Override
	@OnClick(R.id.ln_touche)
	public void outToche(View v) {
		finish();
	}
	
}
