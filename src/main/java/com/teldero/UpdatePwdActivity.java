/*
 * Resets the password using an SMS code sent to the phone number passed as the "phone" extra. A
 * 60-second countdown on the code label limits code requests: a Timer task decrements it once a
 * second, and a Handler posts each label update to the main thread. The countdown seconds, the
 * sent flag and the running task are static, so a countdown left from an earlier instance of this
 * screen resumes when the screen reopens. Submitting posts the code, the new password and the
 * phone, and closes the screen on success.
 */
package com.teldero;

import android.content.Intent;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

	private RadioButton showPwdCheck;
	private boolean passwordVisible;
	private EditText codeEdit;
	private EditText passwordEdit;
	TextView phoneText;
	/**
	 * Created lazily and reused for every countdown task.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		initViews();
		startCountdown();
	}

	private void initViews() {
		TextView headTitle = (TextView) findViewById(R.id.page_head_title);
		if (headTitle != null) {
			headTitle.setText("修改密码");
		}
		codeEdit = (EditText) findViewById(R.id.et_phonecode);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		showPwdCheck = (RadioButton) findViewById(R.id.rb_show_or_hide_pwd);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.iv_input_cancel).setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		countdownText.setOnClickListener(this);
		showPwdCheck.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent == null) {
			// Without an intent, phone stays null and the label asks the user to reopen the page.
			phoneText.setText("手机号获取失败,请重新打开本页面");
		} else {
			phone = intent.getStringExtra("phone");
			phoneText.setText(Html.fromHtml("已向手机号<font color='#222222'>" + phone + "</font>发送了验证码"));
		}

	}

	/**
	 * Chooses between three cases when the screen opens: resume ticking if seconds are left from
	 * before, request a code if none was sent, or otherwise show the resend label.
	 */
	private void startCountdown() {
		if (countdownSeconds > 0) {
			countdownText.setText(countdownSeconds + "s");
			// Any task still scheduled is cancelled first; otherwise two tasks would both
			// decrement the shared counter, making it drop two a second.
			if (countdownTask != null) {
				countdownTask.cancel();
			}
			if (timer == null) {
				timer = new Timer();
			}
			countdownTask = new TimerTask() {
				@Override
				public void run() {
					if (countdownSeconds > 0) {
						countdownSeconds--;
						// A TimerTask runs on the timer's own thread, so the label change is
						// posted to the main thread through handler.
						handler.post(new Runnable() {

							@Override
							public void run() {
								countdownText.setText(countdownSeconds > 0 ? countdownSeconds + "s" : "重新发送");
							}
						});
					} else {
						// Once the counter is 0 the task cancels itself and clears the shared
						// reference. For example, starting from 60, sixty ticks reach 0 and show
						// the resend label, and the next tick cancels the task.
						this.cancel();
						countdownTask = null;
					}
				}
			};

			timer.schedule(countdownTask, 1000, 1000);
		} else if (!codeSent) {
			requestCode();
		} else {
			countdownText.setText("重新发送");
		}
	}

	/**
	 * These are static so they outlive this activity instance. countdownSeconds is 0 whenever no
	 * countdown is running.
	 */
	static int countdownSeconds;
	static boolean codeSent;
	static TimerTask countdownTask;
	TextView countdownText;
	String phone;
	Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;

		}
		switch (v.getId()) {
		case R.id.tv_countdown:
			requestCode();
			break;
		case R.id.rb_show_or_hide_pwd:
			togglePasswordVisibility();
			break;
		case R.id.iv_input_cancel:
			clearPassword();
			break;
		case R.id.tv_login:
			submitReset();
			break;
		default:
			break;
		}
	}

	private void requestCode() {
		// A tap while seconds remain does nothing, so a new code cannot be requested until the
		// countdown ends or a failed request resets it.
		if (countdownSeconds <= 0) {
			countdownSeconds = 60;
			if (timer == null)
				timer = new Timer();
			countdownTask = new TimerTask() {

				@Override
				public void run() {
					if (countdownSeconds > 0) {
						countdownSeconds--;
						handler.post(new Runnable() {

							@Override
							public void run() {
								countdownText.setText(countdownSeconds > 0 ? countdownSeconds + "s" : "重新发送");
							}
						});
					} else {
						this.cancel();

						countdownTask = null;

					}
				}
			};

			// The countdown starts before the request is sent, and the callbacks below stop it
			// again if sending fails.
			timer.schedule(countdownTask, 1000, 1000);
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", phone);
			params.addBodyParameter("type", "4");
			ApiUrls.addPublicParams(params);
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.sendCaptchaUrl, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					ToastUtils.makeText(arg1);
					// Resetting to 0 and cancelling the task let the user tap the label and ask
					// again straight away.
					countdownSeconds = 0;
					countdownText.setText("重新发送");
					if (countdownTask != null) {
						countdownTask.cancel();
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (TextUtils.isEmpty(arg0.result)) {
						// An empty body, like malformed JSON below, goes through onFailure and
						// toasts the text "null".
						onFailure(null, "null");
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						int code = jsonObject.getInt("code");
						// Code 0 keeps the countdown running. Any other code stops it and toasts
						// the server's "des" message.
						if (code == 0) {
							countdownText.setText(countdownSeconds + "s");
						} else {
							countdownSeconds = 0;
							countdownText.setText("重新发送");
							if (countdownTask != null) {
								countdownTask.cancel();
							}
							ToastUtils.makeText(jsonObject.getString("des"));
						}
					} catch (JSONException e) {
						onFailure(null, "null");
					}
				}
			});
		}
	}

	private void clearPassword() {
		if (passwordEdit != null) {
			passwordEdit.setText("");
		}
	}

	private void togglePasswordVisibility() {
		// showPwdCheck is a RadioButton, which a tap can check but never uncheck. So its checked
		// state is set here from passwordVisible on every toggle.
		if (codeEdit == null || passwordEdit == null) {
			return;
		}
		if (passwordVisible) {
			showPwdCheck.setChecked(false);
			passwordVisible = false;
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			showPwdCheck.setChecked(true);
			passwordVisible = true;
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	/**
	 * Both fields are trimmed and must be non-empty before anything is sent, and each missing one
	 * gets its own toast.
	 */
	private void submitReset() {
		if (codeEdit == null || passwordEdit == null) {
			ToastUtils.showText("程序异常,请重试");
			return;
		}
		String code = codeEdit.getText().toString().trim();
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
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.passwordResetUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.makeText(arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (TextUtils.isEmpty(arg0.result)) {
					onFailure(null, "null");
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					int code = jsonObject.getInt("code");
					// Code 0 closes the screen so the user can log in with the new password. Any
					// other code toasts "des" and keeps the form open.
					if (code == 0) {
						ToastUtils.makeText("密码修改成功,请使用新密码登录");
						finish();
					} else {
						ToastUtils.makeText(jsonObject.getString("des"));
					}
				} catch (JSONException e) {
					onFailure(null, "null");
				}
			}
		});
	}
}
