/*
 * Binds or changes the user's account (支付宝). bindType comes from BalanceGet.alterType and defaults
 * to "0" for binding; any other value labels the button 修改. Clicking the button validates the
 * input and shows a confirmation dialog whose two buttons route back into onClick. Confirming
 * calls submitBinding, which posts the account and bind type. parseBindResponse turns the reply
 * into a message, and on success writes the account into UserInfo and sets bindSuccess.
 */
package com.teldero.activity.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝账号绑定
 */
public class NumberBound extends BaseActivity implements android.view.View.OnClickListener {

	private TextView confirmButton;
	/**
	 * Becomes true only when the server reports success and UserInfo exists to take the new
	 * account.
	 */
	boolean bindSuccess;
	/**
	 * 输入支付宝账号
	 */
	private EditText accountEdit;
	/**
	 * 绑定类型
	 */
	String bindType;
	/**
	 * 用户id的key
	 */
	private final String userIdKey = "userid";
	/**
	 * 用户名的key
	 */
	private final String unameKey = "uname";
	/**
	 * 提交支付宝账号的key
	 */
	private final String accountKey = "account_binde";
	/**
	 * 绑定类型的key
	 */
	private final String bindTypeKey = "binde_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_numberbound);
		// A missing or empty extra falls back to "0", so the page defaults to first-time binding.
		bindType = getIntent().getStringExtra(BalanceGet.alterType);
		if (TextUtils.isEmpty(bindType)) {
			bindType = "0";
		}
		initViews();
	}

	private void initViews() {
		accountEdit = (EditText) findViewById(R.id.bound_userid);
		confirmButton = (TextView) findViewById(R.id.bound_button);
		((TextView) findViewById(R.id.textView_apptitle)).setText(AppApplication.getApp().getString(R.string.numberbound_title));
		if ("0".equals(bindType)) {
			confirmButton.setText("绑定");
		} else {
			confirmButton.setText("修改");
		}
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_button:
			showConfirmDialog();
			break;
		// tv_cancel1 is the button labelled 确定 in showConfirmDialog, so this branch submits. The
		// dialog is dismissed right after the request starts.
		case R.id.tv_cancel1:
			submitBinding();
			DialogUtils.dismissDialog();
			break;
		// tv_ok1 is labelled 取消 in showConfirmDialog, so it only closes the dialog.
		case R.id.tv_ok1:
			DialogUtils.dismissDialog();
			break;
		}
	}

	private void showConfirmDialog() {
		// An empty or whitespace-only account stops here, before any dialog appears.
		if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
			ToastUtils.makeText("请输入支付宝账号");
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.dialog_show_address, null);
		TextView title = (TextView) view.findViewById(R.id.tv_notice);
		// The title reuses the button label, giving for example 绑定的账号为: followed by the trimmed
		// account.
		title.setText(confirmButton.getText().toString().trim() + "的账号为:" + accountEdit.getText().toString().trim());
		TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
		tvHint.setText("");
		// The hint is emptied and kept at 20 pixels high, leaving only a small gap in the dialog.
		tvHint.setHeight(20);
		TextView address = (TextView) view.findViewById(R.id.tv_name);
		address.setText("请仔细核对，如若填错，则7天后才可修改，确认要" + confirmButton.getText().toString().trim() + "?");
		((TextView) view.findViewById(R.id.tv_address)).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.tv_phone)).setVisibility(View.GONE);
		TextView cancel = (TextView) view.findViewById(R.id.tv_ok1);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
		TextView ok = (TextView) view.findViewById(R.id.tv_cancel1);
		ok.setText("确定");
		ok.setOnClickListener(this);
		DialogUtils.creatDiaglog(this, view);
	}

	private void submitBinding() {
		if (TextUtils.isEmpty(bindType)) {
			ToastUtils.makeText("绑定类型获取失败,请重新打开本页面");
			return;
		}
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		if (userInfo == null) {
			ToastUtils.makeText("获取用户信息失败,请重新登录");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter(userIdKey, userInfo.getId());
		params.addBodyParameter(unameKey, userInfo.getUserName());
		// The account is read again from the edit field at submit time, trimmed the same way as in
		// the dialog text.
		params.addBodyParameter(accountKey, accountEdit.getText().toString().trim());
		params.addBodyParameter(bindTypeKey, bindType);
		ApiUrls.addPublicParams(params);
		final LoadingDialog dialog = new LoadingDialog(activity, "提示", "正在提交中···");
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.accountBindUrl, params, new NumberBoundRequest(this, dialog));
	}

	final String parseBindResponse(String result) {
		String msg;
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				String error = obj.optString("error", "");
				// Success needs error to read as "0"; a missing field gives "", which counts as
				// failure.
				if ("0".equals(error)) {
					msg = obj.optString("res", "操作成功");
					if (AppApplication.getApp().getUserInfo() != null) {
						// The new account is stored as contribution, the field BalanceGet.onStart
						// reads to decide bound or unbound.
						AppApplication.getApp().getUserInfo().setContribution(accountEdit.getText().toString().trim());
						bindSuccess = true;
					} else {
						// The server accepted the binding but there is no UserInfo to update, so
						// the message is replaced and bindSuccess stays false.
						msg = "绑定成功,请重新登录刷新数据";
					}
				} else {
					msg = obj.optString("msg", "操作失败");
				}
			} else {
				msg = "返回数据为空";
			}
		} catch (JSONException e) {
			msg = "解析数据失败";
		}
		return msg;
	}
}
