/*
 * Password recovery screen: the user types the SMS code sent to the "phone" extra and a new
 * password. It keeps its own static 60-second resend countdown, separate from the registration
 * screen's, and resumes it on reopening. sendCode posts type 1 to sendCaptchaUrl, and the login
 * button posts the code, password and phone to passwordResetUrl, whose reply goes to
 * ResetPwdSubmitCallback. A radio button toggles whether the password shows in plain text.
 */
package com.teldero;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.base.BaseActivity;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码 验证码与新密码
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so the wait before a new code survives leaving the screen; while it is above zero,
	 * sendCode returns at once.
	 */
	static int countdownSeconds;
	static boolean codeSent;
	/**
	 * Only one countdown task runs at a time, because startCountdown cancels the previous one
	 * first.
	 */
	static TimerTask countdownTask;
	final Activity context = this;
	Handler handler;
	TextView countdownView;
	TextView phoneView;
	String phone;
	private EditText codeEdit;
	private EditText passwordEdit;
	private RadioButton showPwdCheck;
	private boolean passwordVisible;
	private Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		((TextView) findViewById(R.id.page_head_title)).setText("找回密码");
		handler = new ResetPwdCountdownHandler(this);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		codeEdit = (EditText) findViewById(R.id.et_phonecode);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		countdownView = (TextView) findViewById(R.id.tv_countdown);
		showPwdCheck = (RadioButton) findViewById(R.id.rb_show_or_hide_pwd);
		countdownView.setOnClickListener(this);
		showPwdCheck.setOnClickListener(this);
		findViewById(R.id.iv_input_cancel).setOnClickListener(this);
		findViewById(R.id.tv_login).setOnClickListener(this);
		phone = getIntent().getStringExtra("phone");
		phoneView.setText(Html.fromHtml("已向手机号<font color='#222222'>" + phone + "</font>发送了验证码"));
		if (countdownSeconds > 0) {
			startCountdown(new ResetPwdCountdownTask(this));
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
		// Ticks start one second after scheduling and repeat every second.
		timer.schedule(countdownTask, 1000, 1000);
	}

	private void sendCode() {
		if (countdownSeconds > 0) {
			return;
		}
		// The counter is set before sending, so repeated taps during the request are ignored.
		countdownSeconds = 60;
		startCountdown(new ResetPwdRetryTask(this));
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("type", "1");
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.sendCaptchaUrl, params, new ResetPwdSendCodeCallback(this));
	}

	private void submitReset() {
		String code = codeEdit.getText().toString().trim();
		// Whitespace-only input is empty after trim, so a toast is shown and no request is sent;
		// the password field is checked the same way.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.makeText("请输入验证码");
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtils.makeText("请填写新密码");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("captcha", code);
		params.addBodyParameter("password", password);
		params.addBodyParameter("mobile", phone);
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.passwordResetUrl, params, new ResetPwdSubmitCallback(this, phone));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_countdown:
			sendCode();
			break;
		case R.id.rb_show_or_hide_pwd:
			// The flag flips on each tap and the radio button is set to match, because tapping a
			// checked RadioButton does not uncheck it by itself.
			passwordVisible = !passwordVisible;
			showPwdCheck.setChecked(passwordVisible);
			// HideReturnsTransformationMethod shows the typed characters, while
			// PasswordTransformationMethod masks them.
			passwordEdit.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			break;
		case R.id.iv_input_cancel:
			passwordEdit.setText("");
			break;
		case R.id.tv_login:
			submitReset();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer drops any scheduled tick, while the static seconds counter remains
		// for the next visit.
		timer.cancel();
	}

	/** 记下帐号,下次登录时使用 */
	final void saveUseInfo(String phone) {
		// The phone number is stored under the "userName" key.
		UserInfoStore.saveSharePf("userName", phone);
	}
}
