/*
 * Drives a registration form with user name, password, confirmation and code fields. A register
 * tap closes the keyboard, copies the trimmed text into fields, validates the password and then
 * the user name, and posts the request with a MierRegisterCallback. onRegisterSuccess sets read
 * mode and stores remember and auto-login flags together with the user info. The back key and
 * toggleVerifyView together keep the title and isVerifyShown in step with the verification
 * layout's visibility.
 */
package com.teldero;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

import java.util.regex.Pattern;

public class MierRegisterActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
	private TextView titleView;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;

	private EditText codeEdit;

	/**
	 * Taken by readInputs on each register tap; validation and the request read these copies, not
	 * the views.
	 */
	private String userName, confirmPassword, code;
	String password;
	private Intent intent;

	ProgressDialog progressDialog;

	/**
	 * Obtained from HttpUtilsProvider.getHttputils in initViews and used for the register request.
	 */
	private HttpUtils httpUtils;

	/**
	 * Set only by toggleVerifyView and read by onKeyDown to decide whether back hides the
	 * verification layout.
	 */
	boolean isVerifyShown;

	LinearLayout verifyLayout;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_regist);
		setNeedBackGesture(true);
		intent = getIntent();
		initViews();

	}

	private void initViews() {
		httpUtils = HttpUtilsProvider.getHttputils();

		TextView registTextView = (TextView) findViewById(R.id.textView_regist);
		TextView registByPhone = (TextView) findViewById(R.id.textView_regist_by_phone);
		ImageView useChaImg = (ImageView) findViewById(R.id.imageView_cha_use);
		ImageView pass1ChaImg = (ImageView) findViewById(R.id.imageView_cha_pass1);
		ImageView pass2ChaImg = (ImageView) findViewById(R.id.imageView_cha_pass2);
		ImageView emailChaImg = (ImageView) findViewById(R.id.imageView_cha_email);

		useChaImg.setOnClickListener(this);
		pass1ChaImg.setOnClickListener(this);
		pass2ChaImg.setOnClickListener(this);
		emailChaImg.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.editText_use);
		passwordEdit = (EditText) findViewById(R.id.editText_pass1);
		confirmPasswordEdit = (EditText) findViewById(R.id.editText_pass2);
		codeEdit = (EditText) findViewById(R.id.editText_code);
		titleView = (TextView) findViewById(R.id.textView_apptitle);
		titleView.setText(getResources().getString(R.string.login_regist));

		registTextView.setOnClickListener(this);
		registByPhone.setOnClickListener(this);
		setBackListener();
	}

	private void setBackListener() {
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.regist_title);
		ImageView backView = (ImageView) titleLayout.findViewById(R.id.imageView_appleft);
		// The back arrow is handled by a separate listener that holds this activity.
		backView.setOnClickListener(new MierRegisterBackClickListener(this));
	}

	private void readInputs() {
		userName = userNameEdit.getText().toString().trim();
		// Values are trimmed, so leading and trailing spaces are dropped before the length and
		// character checks.
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();

		code = codeEdit.getText().toString().trim();
	}

	/**
	 * Returns true only when both strings are non-empty and equal, 6 to 16 characters long, and
	 * made only of word characters. Each failure shows one toast and returns false, while null
	 * input returns false with no toast. For example, "abc12" in both fields passes the equality
	 * check, then fails the length check at 5 < 6.
	 */
	private boolean validatePassword(String password1, String password2) {
		if (password1 != null && password2 != null) {
			if (!password1.equals("") && !password2.equals("")) {
				// With matches(), \w* requires the whole password to be letters, digits or
				// underscore, so "abc-123" fails.
				String pattern = "\\w*";
				Pattern regex = Pattern.compile(pattern);
				// Equality is checked before length, so mismatched passwords report the mismatch
				// even when they are also too short.
				if (password1.equals(password2)) {
					if (password1.length() < 6) {
						ToastUtils.makeText(getResources().getString(R.string.mierregisteractivity_passlengthxy));
					} else if (password1.length() > 16) {
						ToastUtils.makeText(getResources().getString(R.string.mierregisteractivity_passlengthdy));
					} else {
						if (regex.matcher(password1).matches())
							return true;
						else {
							ToastUtils.makeText(getResources().getString(R.string.mierregisteractivity_passff));
						}
					}
				} else {
					ToastUtils.makeText(getResources().getString(R.string.mierregisteractivity_passdiff));
				}
			} else {
				ToastUtils.makeText(getResources().getString(R.string.mierregisteractivity_passnullno));
			}
		}
		return false;
	}

	private void checkAndRegister() {
		// The password is checked first, so an empty user name is reported only after the password
		// passes.
		if (validatePassword(password, confirmPassword)) {
			if (StringUtils.isEmpty(userName)) {

				ToastUtils.makeText(getResources().getString(R.string.mierregisteractivity_usernullno));
			} else {
				doRegister();
			}
		}
	}

	private void doRegister() {
		// The dialog is shown before the request is sent.
		showProgress();
		RequestParams params = new RequestParams();
		// The code is sent even when empty. The request uses the cached httpUtils and
		// logRegAltUrl, whereas login uses a no-cache instance and logRegUrl.
		params.addBodyParameter("act", "reg");
		params.addBodyParameter("uid", userName);
		params.addBodyParameter("pwd", password);
		params.addBodyParameter("code", code);
		SocialLoginHelper.addClientid(params, this);
		// 注册
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.logRegAltUrl, params, new MierRegisterCallback(this));
	}

	private void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.mierregisteractivity_registerinfo));
		progressDialog.setMessage(getResources().getString(R.string.mierregisteractivity_registerwait));
		progressDialog.show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false marks every message as not handled.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Uses the same rule as login: a nonzero score enables read mode. The two flags are committed
	 * synchronously before UserInfoStore saves the user into the same "useInfo" preferences
	 * object.
	 */
	void onRegisterSuccess(UserInfo userInfo, String password) {
		if (userInfo.getMyTask().getLogin_score() == 0)
			Constants.isReadMode = false;
		else
			Constants.isReadMode = true;

		SharedPreferences sharedPreferences = getSharedPreferences("useInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean("isRemember", true);
		edit.putBoolean("isAutoLogin", true);
		edit.commit();
		UserInfoStore.saveUserInfo(sharedPreferences, userInfo, password, true);
	}

	final void toggleVerifyView() {
		// GONE restores the register title and clears the flag. VISIBLE and INVISIBLE (the default
		// case) show the other title and set the flag.
		switch (verifyLayout.getVisibility()) {
		case View.GONE:
			titleView.setText(getResources().getString(R.string.login_regist));
			isVerifyShown = false;
			break;
		case View.VISIBLE:
		default:
			titleView.setText(getResources().getString(R.string.mierregisteractivity_writepsaa));
			isVerifyShown = true;
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// While the verification view is shown, back hides it, restores the title and consumes the
		// key. Otherwise it falls through to normal back handling.
		case KeyEvent.KEYCODE_BACK:
			if (isVerifyShown) {
				verifyLayout.setVisibility(View.GONE);
				toggleVerifyView();
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_regist:
			// The keyboard is closed first, and the views are then read, so the checks use the
			// latest text.
			DialogUtils.closeInputSoft(activity, userNameEdit);
			readInputs();
			checkAndRegister();
			break;
		case R.id.imageView_cha_use:
			userNameEdit.setText("");
			break;
		case R.id.imageView_cha_pass1:
			passwordEdit.setText("");
			break;
		case R.id.imageView_cha_pass2:
			confirmPasswordEdit.setText("");
			break;

		default:
			break;
		}
	}

}
