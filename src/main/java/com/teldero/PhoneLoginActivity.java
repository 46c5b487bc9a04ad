/*
 * Logs a user in with a phone number and password. Validated input is posted to the mobile login
 * endpoint with the shared public parameters, and PhoneLoginRequestCallback receives the response
 * along with the password typed. saveLoginInfo persists a returned UserInfo through UserInfoStore
 * and sets Constants.isReadMode, which PersonalCenterActivity reads and clears on its next start.
 */
package com.teldero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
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

/***
 * 手机登录
 */
public class PhoneLoginActivity extends BaseActivity implements OnClickListener {

	EditText phoneInput;
	EditText passwordInput;
	TextView loginButton;

	View clearButton;
	private RadioButton showPwdCheck;
	/**
	 * Tracks whether the password is shown. The state is kept here because clicking a checked
	 * RadioButton leaves it checked, so the button alone cannot toggle.
	 */
	private boolean pwdVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonelogin);
		initViews();
	}

	private void initViews() {
		TextView viewById = (TextView) findViewById(R.id.page_head_title);
		if (viewById != null) {
			viewById.setText("手机登录");
		}

		phoneInput = (EditText) findViewById(R.id.et_phonenum);
		passwordInput = (EditText) findViewById(R.id.et_password);
		clearButton = findViewById(R.id.iv_input_cancel);
		showPwdCheck = (RadioButton) findViewById(R.id.rb_show_or_hide_pwd);
		loginButton = (TextView) findViewById(R.id.tv_login);

		phoneInput.setOnClickListener(this);
		passwordInput.setOnClickListener(this);

		clearButton.setOnClickListener(this);
		showPwdCheck.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		findViewById(R.id.tv_forgot_pwd).setOnClickListener(this);

		phoneInput.setOnFocusChangeListener(new PhoneLoginFocusListener(this));
		// One watcher instance serves both fields, so it reacts to edits in either one.
		PhoneLoginTextWatcher textWatcher = new PhoneLoginTextWatcher(this);
		phoneInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.rb_show_or_hide_pwd:
				togglePasswordVisibility();
				break;
			case R.id.iv_input_cancel:
				clearPhoneInput();
				break;
			case R.id.tv_login:
				login();
				break;
			case R.id.tv_forgot_pwd:
				startActivity(new Intent(this, FindPassActivity.class));
				break;
			}
		}
	}

	private void clearPhoneInput() {
		if (phoneInput != null) {
			phoneInput.setText("");
		}
	}

	/**
	 * Flips pwdVisible and the radio state together. PasswordTransformationMethod masks the text,
	 * and HideReturnsTransformationMethod shows it plainly.
	 */
	private void togglePasswordVisibility() {
		if (showPwdCheck != null && passwordInput != null) {
			if (pwdVisible) {
				showPwdCheck.setChecked(false);
				pwdVisible = false;
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				showPwdCheck.setChecked(true);
				pwdVisible = true;
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes the login screen when a child started with request code 1 finishes with
		// RESULT_OK. Unlike the registration screens, it sets no result for its caller.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			onBackPressed();
		}
	}

	/**
	 * The checks run in order, and the first empty field ends the method with a toast, so a
	 * request is sent only when both fields hold text.
	 */
	private void login() {
		if (passwordInput == null || phoneInput == null) {
			ToastUtils.showText("程序异常,请重新登录");
			return;
		}
		String account = phoneInput.getText().toString();

		if (TextUtils.isEmpty(account)) {
			ToastUtils.makeText("请输入帐号");
			return;
		}

		String password = passwordInput.getText().toString();

		if (TextUtils.isEmpty(password)) {
			ToastUtils.makeText("请输入密码");
			return;
		}

		RequestParams params = new RequestParams();

		params.addBodyParameter("mobile", account);
		params.addBodyParameter("password", password);
		ApiUrls.addPublicParams(params);

		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.mobileLoginUrl, params, new PhoneLoginRequestCallback(this, password));
	}

	/**
	 * Package-private and final, so classes in this package can call it but subclasses cannot
	 * override it. body and its task object must be non-null. Each login resets isWifiOnly to
	 * false, and saveUserInfo receives the entered password with a true flag.
	 */
	final void saveLoginInfo(UserInfo body, String password) {
		// 登录积分不为0时置位,个人中心据此弹出提示
		if (body.getMyTask().getLogin_score() == 0) {
			Constants.isReadMode = false;
		} else {
			Constants.isReadMode = true;
		}

		Constants.isWifiOnly = false;
		SharedPreferences sharePf = UserInfoStore.getSharePf();
		UserInfoStore.saveUserInfo(sharePf, body, password, true);

	}

}
