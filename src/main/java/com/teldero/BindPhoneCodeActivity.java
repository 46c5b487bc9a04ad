/*
 * Second step of phone binding. On open it sends a code to the phone passed in, or resumes a
 * running countdown; the user can then resend once the countdown allows it, or submit the entered
 * code. countdown, codeSent and countdownTask are static, so they outlast this activity and a
 * reopened page picks up the same countdown. Each instance's Timer runs the tick task and is
 * cancelled in onDestroy, while the server replies go to BindPhoneCodeSendCallback and
 * BindPhoneSubmitCallback.
 */
package com.teldero;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.base.BaseActivity;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机 验证码输入界面
 */
public class BindPhoneCodeActivity extends BaseActivity implements View.OnClickListener {

	static int countdown;
	static boolean codeSent;
	static TimerTask countdownTask;
	final Activity context = this;
	Handler handler;
	TextView countdownText;
	TextView phoneText;
	String phone;
	private EditText codeEdit;
	private Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonecode);
		((TextView) findViewById(R.id.page_head_title)).setText("绑定手机");
		handler = new BindPhoneCountdownHandler(this);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		codeEdit = (EditText) findViewById(R.id.et_phonecode);
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		countdownText.setOnClickListener(this);
		findViewById(R.id.tv_next).setOnClickListener(this);
		phone = getIntent().getStringExtra("phone");
		phoneText.setText(Html.fromHtml("已向手机号<font color='#222222'>" + phone + "</font>发送了验证码"));
		// A countdown still above zero means a code went out recently, so no new one is sent and
		// only the ticking resumes.
		if (countdown > 0) {
			startCountdown(new BindPhoneCountdownTask(this));
		} else {
			sendCode();
		}
	}

	private void startCountdown(TimerTask task) {
		// Cancels the earlier task, possibly left by a previous instance, so that only one task
		// ticks at a time.
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		countdownTask = task;
		countdownText.setText(countdown + "s");
		// The first run comes one second after scheduling, then one run each second.
		timer.schedule(countdownTask, 1000, 1000);
	}

	private void sendCode() {
		// Taps on the countdown text do nothing while it is above zero.
		if (countdown > 0) {
			return;
		}
		// Set before the request goes out, so the resend block holds even while the request is
		// still pending.
		countdown = 60;
		startCountdown(new BindPhoneCountdownTask(this));
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("type", "2");
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.sendCaptchaUrl, params, new BindPhoneCodeSendCallback(this));
	}

	private void submitCode() {
		String code = codeEdit.getText().toString().trim();
		// Only an entry that is blank after trimming is rejected here; any other check is left to
		// the server.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.makeText("请输入验证码");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("captcha", code);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("uid", AppApplication.getApp().getUserInfo().getId());
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.mobileBindingUrl, params, new BindPhoneSubmitCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_countdown:
			sendCode();
			break;
		case R.id.tv_next:
			submitCode();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
