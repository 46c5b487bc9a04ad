/*
 * Task screen for following a WeChat public account. It fetches a verification code for the
 * signed-in user through WeixinVerifyCodeCallback, and the action button copies that code and
 * launches WeChat. When the user comes back, onRestart requests the task list through
 * MyTaskCallback, and onTaskLoaded fetches the code again. The result is set to 100 from the
 * start.
 */
package com.teldero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.config.ApiUrls;
import com.teldero.config.SystemUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

/**
 * 关注微信公众号任务: 获取验证码,在微信中发给公众号即完成
 */
public class WeixinFocusOnActivity extends BaseActivity implements View.OnClickListener {
	Activity context;
	@ViewInject(R.id.weixin_code_hint)
	TextView codeHintView;
	@ViewInject(R.id.weixin_code_layout)
	View codeLayout;
	@ViewInject(R.id.weixin_code_loading)
	View loadingView;
	@ViewInject(R.id.weixin_code)
	TextView verifyCodeView;
	@ViewInject(R.id.weixin_action)
	TextView actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_focus);
		setNeedBackGesture(true);
		// ViewUtils.inject must run after setContentView and before the annotated views are used,
		// or those fields stay null.
		ViewUtils.inject(this);
		context = this;
		actionButton.setOnClickListener(this);
		setResult(100);
		loadVerifyCode();
	}

	private void loadVerifyCode() {
		// The user id from the application's user info fills the placeholder in wxVerifyFormat, so
		// a signed-in user is required.
		String url = String.format(ApiUrls.wxVerifyFormat, AppApplication.getApp().getUserInfo().getId());
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url, new WeixinVerifyCodeCallback(this));
	}

	/** 从微信回来,刷新任务 */
	@Override
	protected void onRestart() {
		super.onRestart();
		String url = String.format(ApiUrls.missionMoreFormat, AppApplication.getApp().getUserInfo().getId());
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url, new MyTaskCallback(this));
	}

	final void onTaskLoaded() {
		loadVerifyCode();
	}

	@Override
	public void onClick(View v) {
		SystemUtils.copy(verifyCodeView.getText().toString(), this);
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		// A null launch intent means WeChat is not installed, so only a toast is shown; the code
		// is copied in either case.
		if (intent == null) {
			ToastUtils.makeText("请先安装微信客户端");
		} else {
			startActivity(intent);
		}
	}
}
