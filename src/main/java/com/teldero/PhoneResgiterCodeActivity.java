/*
 * Registration step where the user enters the SMS code sent to the number from the "phone" extra.
 * A 60-second resend countdown is kept in static fields, so reopening the screen resumes it
 * instead of sending a new code. The countdown view resends through sendCode, and the next button
 * posts the code to registerCaptchaCheckUrl; PhoneVerifyCallback handles the reply.
 */
package com.teldero;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机注册 验证码输入界面
 */
public class PhoneResgiterCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Seconds left before another code may be sent. It is static, so it carries over between
	 * instances of this screen, and while it is above zero sendCode returns at once.
	 */
	static int countdownSeconds;
	static boolean codeSent;
	/**
	 * The single countdown task in use; startCountdown cancels the older task before storing a new
	 * one, so two tasks never tick together.
	 */
	static TimerTask countdownTask;
	final Activity context = this;
	Handler handler;
	TextView countdownView;
	TextView phoneTextView;
	ProgressDialog progressDialog;
	UserInfo userInfo;
	private EditText codeEdit;
	private String phone;
	private Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonecode);
		((TextView) findViewById(R.id.page_head_title)).setText("注册");
		handler = new CountdownButtonHandler(this);
		phoneTextView = (TextView) findViewById(R.id.tv_phone);
		codeEdit = (EditText) findViewById(R.id.et_phonecode);
		countdownView = (TextView) findViewById(R.id.tv_countdown);
		countdownView.setOnClickListener(this);
		findViewById(R.id.tv_next).setOnClickListener(this);
		phone = getIntent().getStringExtra("phone");
		phoneTextView.setText(Html.fromHtml("已向手机号<font color='#222222'>" + phone + "</font>发送了验证码"));
		if (countdownSeconds > 0) {
			startCountdown(new CountdownTask(this));
		} else {
			sendCode();
		}
	}

	private void startCountdown(TimerTask task) {
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		countdownTask = task;
		countdownView.setText(countdownSeconds + "s");
		// The first run comes after one second and then repeats every second, on the timer's own
		// thread.
		timer.schedule(countdownTask, 1000, 1000);
	}

	private void sendCode() {
		if (countdownSeconds > 0) {
			return;
		}
		// The counter is set before the request goes out, so a second tap while the request is
		// pending is already rejected by the check above.
		countdownSeconds = 60;
		startCountdown(new ResendCountdownTask(this));
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		// Type 0 is sent for registration; ResetPwdActivity sends 1 to the same endpoint.
		params.addBodyParameter("type", "0");
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.sendCaptchaUrl, params, new PhoneCodeSendCallback(this));
	}

	private void verifyCode() {
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.makeText("请输入验证码");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("captcha", code);
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.registerCaptchaCheckUrl, params, new PhoneVerifyCallback(this, phone));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_countdown:
			sendCode();
			break;
		case R.id.tv_next:
			verifyCode();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK passes the result back to the caller and closes this
		// screen.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(resultCode);
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer discards any scheduled tick, while the static seconds counter keeps
		// its value for the next visit.
		timer.cancel();
	}

	final void saveLoginInfo(UserInfo body, String password) {
		// Read mode turns on when the login score in the user's task info is not zero.
		Constants.isReadMode = body.getMyTask().getLogin_score() != 0;
		Constants.isWifiOnly = false;
		SharedPreferences sharePf = UserInfoStore.getSharePf();
		UserInfoStore.saveUserInfo(sharePf, body, password, true);
	}
}
