/*
 * Collects feedback text with a phone number or QQ number and posts it to the advice endpoint.
 * Drafts of all three fields are loaded from the config preferences at start and saved again on
 * every destroy. If a send attempt was rejected for a missing or invalid contact, the non-empty
 * content is posted silently on destroy. Both kinds of request carry the app version, device, OS
 * and user details.
 */
package com.teldero;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.feedback_send)
	private TextView sendButton;
	@ViewInject(R.id.page_head_title)
	private TextView titleTextView;
	@ViewInject(R.id.et_content_phone)
	private EditText phoneEditText;
	@ViewInject(R.id.et_content_qq)
	private EditText qqEditText;
	@ViewInject(R.id.et_content)
	EditText contentEditText;
	ProgressDialog progressDialog;
	private SharedPreferences preferences;
	private String savedQq;
	private String savedPhone;
	private String savedContent;
	/**
	 * Set to true only when submitFeedback rejects the contact fields. In that case onDestroy
	 * still posts the feedback.
	 */
	boolean draftPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setNeedBackGesture(true);
		ViewUtils.inject(this);
		// Mode 0 is MODE_PRIVATE.
		preferences = getSharedPreferences(Constants.configFileName, 0);
		initViews();
	}

	private void initViews() {
		sendButton.setOnClickListener(this);
		titleTextView
				.setText(AppApplication.getApp().getString(
						R.string.suggest_feedback));
		loadDraft();
		// Only non-empty draft values are written into the fields.
		if (!"".equals(savedPhone)) {
			phoneEditText.setText(savedPhone);
		}
		if (!"".equals(savedQq)) {
			qqEditText.setText(savedQq);
		}
		if (!"".equals(savedContent)) {
			contentEditText.setText(savedContent);
		}
	}

	@Override
	protected void onDestroy() {
		// The draft is saved before the silent send, so the text from the fields is kept whether
		// or not the send happens.
		saveDraft();
		// 如果内容不为空并需要在后台发送
		if (!TextUtils.isEmpty(contentEditText.getText()) && draftPending) {
			submitFeedbackSilently();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_send:
			// The phone and QQ values are taken from the fields here, right before validation.
			// submitFeedbackSilently uses the latest values taken here, or the loaded draft if the
			// button was never tapped.
			savedPhone = phoneEditText.getText().toString().trim();
			savedQq = qqEditText.getText().toString().trim();
			submitFeedback();
			break;
		default:
			break;
		}
	}

	private String getAppVersion() {
		String string = "";
		try {
			// Returns "" if the package lookup fails.
			string = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return string;
	}

	// 发送建议
	private void submitFeedback() {
		// Checks run in this order: the content must not be empty, then at least one contact must
		// be given, then any phone given must pass StringUtils.isPhone. A QQ number alone passes
		// without a format check.
		if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
			ToastUtils.makeText(this.getResources().getString(
					R.string.feedbackactivity_feednull));
		} else if ("".equals(savedPhone.trim())
				&& "".equals(savedQq.trim().trim())) {
			ToastUtils.makeText(this.getResources().getString(
					R.string.feedbackactivity_content));
			draftPending = true;
		} else if (!"".equals(savedPhone.trim())
				&& !StringUtils.isPhone(savedPhone.trim())) {
			ToastUtils.makeText(this.getResources().getString(
					R.string.feedbackactivity_error));
			draftPending = true;
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("type", "2");
			params.addBodyParameter("message", contentEditText.getText()
					.toString().trim());
			params.addBodyParameter("version", getAppVersion());
			params.addBodyParameter("mobile", savedPhone.trim());
			params.addBodyParameter("qq", savedQq.trim());
			params.addBodyParameter("phoneType", Build.MODEL);

			params.addBodyParameter("sysVersion", Build.VERSION.RELEASE);
			// Build.VERSION.SDK is the API level as a string.
			params.addBodyParameter("SDK", Build.VERSION.SDK);
			TelephonyManager tm = (TelephonyManager) 
					AppApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
			String mobileNum = tm.getLine1Number();
			params.addBodyParameter("mobileNum", mobileNum);
			params.addBodyParameter("app", getString(R.string.app_name));
			// The uid is added only when user info is present.
			if (AppApplication.getApp().getUserInfo() != null) {
				params.addBodyParameter("uid", AppApplication.getApp()
						.getUserInfo().getId());
			}
			HttpUtilsProvider.getHttputils().send(HttpMethod.POST,
					ApiUrls.adviceUrl, params, new FeedbackCallback(this));
		}
	}

	/**
	 * Builds the same request as submitFeedback but skips validation, and reports through
	 * FeedbackStartCallback instead.
	 */
	private void submitFeedbackSilently() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");
		params.addBodyParameter("message", contentEditText.getText().toString()
				.trim());
		params.addBodyParameter("version", getAppVersion());
		params.addBodyParameter("mobile", savedPhone.trim());
		params.addBodyParameter("qq", savedQq.trim());
		params.addBodyParameter("phoneType", Build.MODEL);

		params.addBodyParameter("sysVersion", Build.VERSION.RELEASE);
		params.addBodyParameter("SDK", Build.VERSION.SDK);
		TelephonyManager tm = (TelephonyManager) AppApplication.getApp()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mobileNum = tm.getLine1Number();
		params.addBodyParameter("mobileNum", mobileNum);
		params.addBodyParameter("app", getString(R.string.app_name));
		if (AppApplication.getApp().getUserInfo() != null) {
			params.addBodyParameter("uid", AppApplication.getApp().getUserInfo()
					.getId());
		}
		HttpUtilsProvider.getHttputils().send(HttpMethod.POST,
				ApiUrls.adviceUrl, params, new FeedbackStartCallback(this));
	}

	// 显示发送中
	final void showSendProgress() {
		// A new dialog is created on every call. A touch outside it does not cancel it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(
				R.string.feedbackactivity_send));// 设置消息
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	private void saveDraft() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("mContent", contentEditText.getText().toString()
				.trim());
		editor.putString("mPhone", phoneEditText.getText().toString().trim());
		editor.putString("mQq", qqEditText.getText().toString().trim());
		// commit writes to disk synchronously before onDestroy continues.
		editor.commit();
	}

	private void loadDraft() {
		savedContent = preferences.getString("mContent", "");
		savedPhone = preferences.getString("mPhone", "");
		savedQq = preferences.getString("mQq", "");
	}
}
