/*
 * Redeems a red-envelope code (红包口令) against the user's wallet. A click checks that the edit field
 * exists and the trimmed code is non-empty, then submitConvert posts the user id, name and code
 * together with the shared parameters. A loading dialog and this activity are handed to
 * RedPageConvertRequest. parseConvertResponse turns the JSON reply into a message and keeps the
 * returned wallet balance on success.
 */
package com.teldero.activity.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPageConvert extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * 红包口令编辑
	 */
	private EditText codeEdit;
	/**
	 * 兑换红包按钮
	 */
	private TextView convertButton;
	/**
	 * 兑换后的余额
	 */
	String walletBalance;
	/**
	 * 用户id的key
	 */
	private final String userIdKey = "userid";
	/**
	 * 用户名的key
	 */
	private final String unameKey = "uname";
	/**
	 * 提交口令的key
	 */
	private final String redEnvelopeKey = "red_envelope";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(true);
		setContentView(R.layout.redpage_convert);
		initViews();
	}

	private void initViews() {
		LinearLayout lineaLayout = (LinearLayout) findViewById(R.id.redpage_linear);
		codeEdit = (EditText) findViewById(R.id.command_edit);
		convertButton = (TextView) findViewById(R.id.convert_extview);
		((TextView) findViewById(R.id.textView_apptitle)).setText(AppApplication.getApp().getString(R.string.redpageconvert_title));
		ScreenUtils.changeW(lineaLayout, 500);
		convertButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.convert_extview:
			// Guards a click that arrives before initViews has assigned the field.
			if (codeEdit == null) {
				ToastUtils.makeText("兑换失败，请重新打开本页面");
				return;
			}
			if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
				ToastUtils.makeText("请输入红包口令");
				return;
			}
			// Any exception while building or sending the request is reported as a wrong code
			// rather than crashing.
			try {
				submitConvert();
			} catch (Exception e) {
				ToastUtils.makeText("口令有误,请检查口令");
			}
			break;
		}
	}

	private void submitConvert() {
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		if (userInfo == null) {
			ToastUtils.makeText("获取用户信息失败,请重新登录");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter(userIdKey, userInfo.getId());
		params.addBodyParameter(redEnvelopeKey, codeEdit.getText().toString().trim());
		params.addBodyParameter(unameKey, userInfo.getUserName());
		ApiUrls.addPublicParams(params);
		final LoadingDialog dialog = new LoadingDialog(activity, "提示", "正在兑换中···");
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.redEnvelopeUrl, params, new RedPageConvertRequest(this, dialog));
	}

	final String parseConvertResponse(String result) {
		String msg;
		try {
			// Both null and "" count as an empty reply, so an empty body never reaches the JSON
			// parser.
			if (!TextUtils.isEmpty(result)) {
				JSONObject obj = new JSONObject(result);
				String error = obj.optString("error", "");
				// Success needs error to read as "0"; a missing field gives "" and takes the
				// failure branch.
				if ("0".equals(error)) {
					msg = obj.optString("res", "兑换成功");
					// The balance is null when the reply omits wallet_balance, because optString
					// is given a null fallback.
					walletBalance = obj.optString("wallet_balance", null);
				} else {
					msg = obj.optString("msg", "兑换失败");
				}
			} else {
				msg = "返回数据为空";
			}
		} catch (JSONException e) {
			// Malformed JSON yields a fixed message instead of an exception.
			msg = "数据解析失败";
		}
		return msg;
	}
}
