/*
 * First step of phone binding. The user types a number and ticks the agreement; tapping the
 * agreement text opens it in WebActivity. Next sends the number to the server for a check, along
 * with the current user id. A RESULT_OK for request code 1 is passed to this activity's caller and
 * closes the page, so both steps close together.
 */
package com.teldero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
 * 绑定手机 号码输入界面
 */
public class BindPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

	final Activity context = this;
	EditText phoneEdit;
	CheckBox agreeCheck;
	TextView nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phoneregister);
		((TextView) findViewById(R.id.page_head_title)).setText("绑定手机");
		phoneEdit = (EditText) findViewById(R.id.et_phonenum);
		agreeCheck = (CheckBox) findViewById(R.id.cb_agree);
		nextButton = (TextView) findViewById(R.id.tv_next);
		findViewById(R.id.iv_input_cancel).setOnClickListener(this);
		findViewById(R.id.tv_argee).setOnClickListener(this);
		findViewById(R.id.tv_agreement_desc).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new BindPhoneNumberTextWatcher(this));
		agreeCheck.setOnCheckedChangeListener(new BindPhoneNumberCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_input_cancel:
			phoneEdit.setText("");
			break;
		case R.id.tv_argee:
			// Tapping the label toggles the box, the same as tapping the box itself.
			agreeCheck.setChecked(!agreeCheck.isChecked());
			break;
		case R.id.tv_agreement_desc:// 用户协议
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "用户协议");
			intent.putExtra("url", ApiUrls.userAgreementUrl);
			startActivity(intent);
			break;
		case R.id.tv_next:
			submitPhone();
			break;
		}
	}

	private void submitPhone() {
		String phone = phoneEdit.getText().toString().trim();
		// An entry that is empty after trimming gets a toast, and no request is sent.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.makeText("请输入手机号");
			return;
		}
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		// Without user info there is no uid to send, so the user is asked to log in again.
		if (userInfo == null) {
			ToastUtils.makeText("账户信息丢失,请重新登录");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("type", "2");
		params.addBodyParameter("uid", userInfo.getId());
		ApiUrls.addPublicParams(params);
		// The trimmed number is also handed to the callback along with the request.
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.checkMobileUrl, params, new BindPhoneNumberCallback(this, phone));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(resultCode);
			onBackPressed();
		}
	}
}
