/*
 * Final step of phone registration: sets a password and nickname for the number passed in the
 * launching intent's "phone" extra. Valid input is posted to the registration-finish endpoint, and
 * PhoneRegisterOptionRequestCallback receives the response with the password. saveLoginInfo stores
 * a returned UserInfo and sets Constants.isReadMode the same way PhoneLoginActivity does, so a new
 * account reaches the personal center in the same state as after a login.
 */
package com.teldero;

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

/**
 * 手机注册 设置密码与昵称
 */
public class PhoneRegisterOptionActivity extends BaseActivity implements OnClickListener {

	private EditText passwordInput;
	private EditText nicknameInput;
	private RadioButton showPwdCheck;
	private TextView loginButton;
	private boolean pwdVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeroption);
		initViews();
	}

	private void initViews() {
		TextView viewById = (TextView) findViewById(R.id.page_head_title);
		if (viewById != null) {
			viewById.setText("设置帐号信息");
		}
		passwordInput = (EditText) findViewById(R.id.et_password);
		nicknameInput = (EditText) findViewById(R.id.et_nickname);
		showPwdCheck = (RadioButton) findViewById(R.id.rb_show_or_hide_pwd);
		loginButton = (TextView) findViewById(R.id.tv_login);

		// On this layout the clear icon empties the password field rather than a phone field.
		findViewById(R.id.iv_input_cancel).setOnClickListener(this);
		showPwdCheck.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.rb_show_or_hide_pwd:
				togglePasswordVisibility();
				break;
			case R.id.iv_input_cancel:
				clearPassword();
				break;
			case R.id.tv_login:
				submitRegister();
				break;
			}
		}
	}

	/**
	 * pwdVisible, not the radio state, decides which way to switch, because clicking a checked
	 * RadioButton leaves it checked.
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

	private void submitRegister() {
		if (passwordInput == null || nicknameInput == null) {
			ToastUtils.showText("程序异常,清重新注册");
			return;
		}
		String password = passwordInput.getText().toString();
		// Length counts the characters of the raw text, spaces included. "abc12" (5 characters)
		// and any 21-character entry are rejected, while "abc123" (6) passes.
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
			ToastUtils.makeText("请输入6-20位的密码");
			return;
		}
		String nickname = nicknameInput.getText().toString();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtils.makeText("请输入昵称");
			return;
		}

		// Read at submit time from the intent that started this screen, so the previous step must
		// supply the number under the key "phone".
		String phone = getIntent().getStringExtra("phone");

		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("password", password);
		params.addBodyParameter("nickname", nickname);
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.registerSubmitFinishUrl, params, new PhoneRegisterOptionRequestCallback(this, password));
	}

	private void clearPassword() {
		if (passwordInput != null) {
			passwordInput.setText("");
		}
	}

	/**
	 * Same contract as PhoneLoginActivity.saveLoginInfo: body and its task must be non-null, and
	 * isReadMode follows the login score. isWifiOnly is cleared, and the entered password is saved
	 * along with the user.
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
