/*
 * Starts password recovery from a phone number. An empty number is rejected with a toast.
 * Otherwise the number is posted with type 1 and the shared public parameters to the mobile-check
 * endpoint, and FindPassCallback receives the number. When a later screen returns with request
 * code 1 and RESULT_OK, that result is passed up and this screen closes.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.base.BaseActivity;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

public class FindPassActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		initViews();
	}

	private void initViews() {
		TextView textView = (TextView) findViewById(R.id.page_head_title);
		if (textView != null) {// 标题
			textView.setText("找回密码");
		}
		findViewById(R.id.tv_login).setOnClickListener(this);// 点击事件
		phoneEditText = (EditText) findViewById(R.id.et_phonenum);
		findViewById(R.id.iv_input_cancel).setOnClickListener(this);// 点击事件
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.tv_login:
				requestPassword();
				break;
			case R.id.iv_input_cancel:
				clearPhone();
				break;
			default:
				break;
			}
		}
	}

	private void clearPhone() {
		if (phoneEditText != null) {
			phoneEditText.setText("");
		}
	}

	private void requestPassword() {
		if (phoneEditText == null) {
			// phoneEditText is null only if the layout lacks et_phonenum.
			ToastUtils.showText("程序异常,请重新打开页面");
		} else {
			String tel =phoneEditText.getText().toString().trim();
			if(TextUtils.isEmpty(tel)){
				ToastUtils.makeText("请填写手机号");
			}else{
			RequestParams mParams = new RequestParams();
			mParams.addBodyParameter("mobile", tel);
			mParams.addBodyParameter("type", 1 + "");
			// Public parameters are added after the request-specific ones, on the same
			// RequestParams.
			ApiUrls.addPublicParams(mParams);
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST,
					ApiUrls.checkMobileUrl, mParams,
					new FindPassCallback(this, tel));
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or result is ignored here. On success, the result code is passed
		// to this activity's caller and the back press closes the activity.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(resultCode);
			onBackPressed();
		}
	}
}
