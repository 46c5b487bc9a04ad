/*
 * Shows a username/password login form, pre-fills it from stored account data, and posts the
 * credentials to the login endpoint. Tapping the login view hides the keyboard, opens a progress
 * dialog, then calls login(), which either sends the request with a MierLoginCallback or shows a
 * toast and closes the dialog. onLoginSuccess is not private, so other classes in the package can
 * call it once a response arrives; it updates global flags and saves the user.
 */
package com.teldero;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

public class MierLoginActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Created anew on each login tap by showProgressDialog. Dismissed here only when the input is
	 * empty, and set to null if showing or dismissing it throws.
	 */
	ProgressDialog progressDialog;
	UserInfo userInfo;

	/**
	 * Filled by loadSavedAccount and copied into the edit fields when the screen starts.
	 */
	private String savedUserName, savedPassword;

	@ViewInject(R.id.editText_use)
	private EditText userNameEdit;

	@ViewInject(R.id.editText_pass)
	private EditText passwordEdit;

	@ViewInject(R.id.checkBox_remember)
	private CheckBox rememberCheckBox;

	@ViewInject(R.id.checkBox_autologin)
	private CheckBox autoLoginCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNeedBackGesture(true);
		setContentView(R.layout.activity_mierlogin);
		// initViews must run first, because initRememberState uses the checkbox and edit fields
		// that ViewUtils.inject fills.
		initViews();
		initRememberState();
	}

	private void initViews() {
		// Fills every @ViewInject field; those fields are null until this runs.
		ViewUtils.inject(this);

		ImageView chaView = (ImageView) findViewById(R.id.imageView_cha);

		TextView headTitle = (TextView) findViewById(R.id.textView_apptitle);
		headTitle.setText(getResources().getString(R.string.mierloginactivity_mierlogin));

		RelativeLayout loginText = (RelativeLayout) findViewById(R.id.textView_login);
		ScreenUtils.changeW(loginText, 450);
		loginText.setOnClickListener(this);
		chaView.setOnClickListener(this);
	}

	private void initRememberState() {
		autoLoginCheckBox.setOnCheckedChangeListener(this);
		// loadSavedAccount returns true on every path, so the fields are filled on each start with
		// whatever was read.
		if (loadSavedAccount()) {

			userNameEdit.setText(savedUserName);
			passwordEdit.setText(savedPassword);
		}
	}

	private void login() {
		String userName, password;

		// Both values are trimmed, so input made only of spaces counts as empty below.
		userName = userNameEdit.getText().toString().trim();

		password = passwordEdit.getText().toString().trim();
		// getText().toString() yields a non-null string, so in effect this checks that both
		// trimmed fields are non-empty.
		if (null != userName && !"".equals(userName) && null != password && !"".equals(password)) {
			RequestParams params = new RequestParams();
			// SocialLoginHelper adds a client id to the same params after act, uid and pwd.
			params.addBodyParameter("act", "login");
			params.addBodyParameter("uid", userName);
			params.addBodyParameter("pwd", password);
			SocialLoginHelper.addClientid(params, this);

			// Uses the no-cache HttpUtils instance. The plain password goes to the callback with
			// the activity so it can be stored after a successful login.
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.logRegUrl, params,
					new MierLoginCallback(this, password));
		} else {
			ToastUtils.makeText(getResources().getString(R.string.mierloginactivity_isnull));
			// No request follows, so the dialog shown in onClick is closed here; if that throws,
			// the reference is reset to null.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				progressDialog = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets read mode from the login score, clears the Wi-Fi-only flag, then saves the user and
	 * password through UserInfoStore.
	 */
	final void onLoginSuccess(UserInfo userInfo, String password) {
		updateLoginFlag(userInfo);
		Constants.isWifiOnly = false;
		UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), userInfo, password, true);
	}

	private void hideKeyboard() {
		InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only if the input method reports it is active; the window token
		// comes from the user name field.
		if (keyboard.isActive()) {
			keyboard.hideSoftInputFromWindow(userNameEdit.getApplicationWindowToken(), 0);
		}
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.loginactivity_logininfo));
		progressDialog.setMessage(getResources().getString(R.string.loginactivity_loginbegin));
		// A failure to show leaves progressDialog null instead of crashing the tap.
		try {
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
			e.printStackTrace();
		}

	}

	private boolean loadSavedAccount() {
		SharedPreferences preferences = UserInfoStore.getSharePf();
		// Missing entries default to an empty string. The stored password is decrypted; if that
		// throws, savedPassword keeps its earlier value, which is null on first start.
		savedUserName = preferences.getString("userName", "");

		String enPW = preferences.getString("password", "");
		try {
			savedPassword = StringUtils.decrypt(enPW.getBytes(), "CHANGEME");
		} catch (Exception e) {
			e.printStackTrace();
		}

		preferences.getInt("type", 0);

		return true;
	}

	// Turning on auto-login also turns on remembering the account.
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.rememberCheckBox.setChecked(isChecked);
	}

	/**
	 * Any nonzero login score turns read mode on and zero turns it off; for example, a score of 5
	 * gives isReadMode true.
	 */
	private void updateLoginFlag(UserInfo userInfo) {
		if (userInfo.getMyTask().getLogin_score() == 0)
			Constants.isReadMode = false;
		else
			Constants.isReadMode = true;
	}

	@Override
	public void onClick(View v) {
		// For a login tap the dialog is shown before login() runs, so it is already up when either
		// the request or the empty-input toast follows. The clear icon empties both fields.
		switch (v.getId()) {

		case R.id.textView_login:
			hideKeyboard();
			showProgressDialog();
			login();
			break;
		case R.id.imageView_cha:
			userNameEdit.setText("");
			passwordEdit.setText("");
			break;

		}

	}

}
