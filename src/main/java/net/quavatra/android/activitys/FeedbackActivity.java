/*
 * Collects feedback text and an optional contact, then records both as a "feedback" analytics
 * event through MobclickAgent before closing.
 */
package net.quavatra.android.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.quavatra.android.R;
import net.quavatra.android.utils.Utils;

public class FeedbackActivity extends BaseActivity {

	@ViewInject(R.id.edt_feedback_content)
	private EditText edtFeedbackContent;
	@ViewInject(R.id.edt_contact)
	private EditText edtcontact;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feedback);

		ViewUtils.inject(this);
	}

	@OnClick(R.id.btn_back)
	public void back(View v){
		finish();
	}
	
	@OnClick(R.id.btn_commit)
	public void commit(View v){
		// Only the content is required; an empty contact is sent as an empty string.
		if (TextUtils.isEmpty(edtFeedbackContent.getText().toString())) {
			Utils.toast(this, "请输入你宝贵的意见");
		}else{
			HashMap<String,String> map=new HashMap<String,String>();  
			map.put("feedback_content", edtFeedbackContent.getText().toString());  
			map.put("feedback_contact", edtcontact.getText().toString());  
			// The feedback goes out solely as an analytics event; the success toast and finish
			// follow without waiting for any result.
			MobclickAgent.onEvent(this, "feedback",map);
			Utils.toast(this, "提交成功,感谢你的宝贵意见");
			finish();
		}
	}
}
