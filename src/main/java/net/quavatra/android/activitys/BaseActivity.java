/*
 * Gives every single-screen activity one reusable progress dialog: showProgressDialog creates it
 * on first use and afterwards only swaps the message, and dismissProgressDialog hides it.
 */
package net.quavatra.android.activitys;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 单页界面的基类：进度对话框
 */
public class BaseActivity extends Activity {
	private ProgressDialog progressDialog;

	public void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	// 关闭进度对话框，没有显示时什么也不做
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
