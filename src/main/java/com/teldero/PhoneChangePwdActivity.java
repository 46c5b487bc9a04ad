/*
 * Collects a phone number as the first step of changing the password, reusing the phone
 * registration layout under its own title. The number is posted to the mobile-check endpoint
 * together with the logged-in user's id, and PhoneChangePwdRequestCallback receives the response.
 * Separate listener classes watch the input text and the agreement checkbox. A RESULT_OK returned
 * for request code 1 is forwarded to this screen's caller.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

/**
 * 修改密码 号码输入界面
 */
public class PhoneChangePwdActivity extends BaseActivity implements OnClickListener {

	EditText phoneInput;
	private CheckBox agreeCheck;
	TextView nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phoneregister);
		initViews();
	}

	private void initViews() {
		// Null-checked so the title is set only when the layout contains this view.
		TextView viewById = (TextView) findViewById(R.id.page_head_title);
		if (viewById != null) {
			viewById.setText("修改密码");
		}
		phoneInput = (EditText) findViewById(R.id.et_phonenum);
		agreeCheck = (CheckBox) findViewById(R.id.cb_agree);
		nextButton = (TextView) findViewById(R.id.tv_next);
		findViewById(R.id.iv_input_cancel).setOnClickListener(this);
		findViewById(R.id.tv_argee).setOnClickListener(this);
		findViewById(R.id.tv_agreement_desc).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneChangePwdTextWatcher(this));
		agreeCheck.setOnCheckedChangeListener(new PhoneChangePwdCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.iv_input_cancel:
				clearPhoneInput();
				break;
			case R.id.tv_next:
				submitPhone();
				break;
			case R.id.tv_argee:
				toggleAgree();
				break;
			case R.id.tv_agreement_desc:// 用户协议
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("title", "用户协议");
				intent.putExtra("url", ApiUrls.userAgreementUrl);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Makes the agreement label act like the checkbox itself. setChecked fires the change listener
	 * registered in initViews, just as a tap on the box would.
	 */
	private void toggleAgree() {
		if (agreeCheck != null) {
			if (agreeCheck.isChecked()) {
				agreeCheck.setChecked(false);
			} else {
				agreeCheck.setChecked(true);
			}
		}
	}

	/**
	 * Stops early with a toast when the input is empty or no user is logged in, because the
	 * request needs the user id. The number's format is not checked here.
	 */
	private void submitPhone() {
		if (phoneInput == null) {
			ToastUtils.showText("出现异常,请重新打开本页面");
			return;
		}
		String phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.makeText("请输入手机号");
		} else {

			UserInfo userInfo = AppApplication.getApp().getUserInfo();
			if (userInfo == null) {
				ToastUtils.makeText("账户信息丢失,请重新登录");
				return;
			}

			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", phone);
			// Type "4" and the extra uid set this request apart from the registration screen's
			// check, which sends type "0" without a uid.
			params.addBodyParameter("type", "4");
			params.addBodyParameter("uid", userInfo.getId());
			ApiUrls.addPublicParams(params);
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.checkMobileUrl, params, new PhoneChangePwdRequestCallback(this, phone));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result code back to whoever started this screen and then closes it, so a
		// completed password change also closes this number-entry step.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(resultCode);
			onBackPressed();
		}
	}

	private void clearPhoneInput() {
		if (phoneInput != null) {
			phoneInput.setText("");
		}
	}
}
