/*
 * Shows the user's withdrawable wallet balance and a minimum-withdrawal notice, and sends
 * withdrawal requests. onCreate wires the views and fills the balance text once. onStart re-reads
 * the bound account each time the screen starts, for example after returning from NumberBound. The
 * account text and the modify button open NumberBound with alterType "0" to bind or "1" to modify.
 * The withdraw button checks that the account and amount are non-empty, then submitWithdraw posts
 * the request. parseWithdrawResponse turns the JSON reply into a message and keeps the returned
 * balance, and showResultDialog displays that message.
 */
package com.teldero.activity.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额提现界面
 */
public class BalanceGet extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * 支付宝账号文本
	 */
	private TextView userIdText;
	/**
	 * 金额编辑
	 */
	EditText sumEdit;
	/**
	 * 修改
	 */
	private TextView alterButton;
	/**
	 * 提现按钮
	 */
	TextView withdrawButton;
	/**
	 * Filled once by showBalanceInfo from the app's UserInfo, not from the server reply.
	 */
	TextView balanceText;
	private TextView detailsText;
	/**
	 * Set in onStart from whether UserInfo holds a non-empty bound account.
	 */
	private TextView bindHint;
	private ScrollView scrollView;

	/**
	 * 用户id的key
	 */
	private final String userIdKey = "userid";
	/**
	 * 用户名的key
	 */
	private final String unameKey = "uname";
	/**
	 * 提现金额的key
	 */
	private final String proposeMoneyKey = "propose_money";
	/**
	 * Intent extra key that NumberBound reads: "0" means first binding and "1" means modify. It is
	 * a non-final static, so it can be reassigned.
	 */
	public static String alterType = "alterType";
	/**
	 * 返回的余额
	 */
	String walletBalance = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balanceget);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.textView_apptitle)).setText(AppApplication.getApp().getString(R.string.balanceget_title));
		userIdText = (TextView) findViewById(R.id.bala_userid);
		sumEdit = (EditText) findViewById(R.id.bala_sum);
		alterButton = (TextView) findViewById(R.id.bala_alter);
		withdrawButton = (TextView) findViewById(R.id.bala_button);
		balanceText = (TextView) findViewById(R.id.bala_countMoney);
		detailsText = (TextView) findViewById(R.id.bala_details);
		bindHint = (TextView) findViewById(R.id.isBind);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setVerticalScrollBarEnabled(false);
		withdrawButton.setOnClickListener(this);
		alterButton.setOnClickListener(this);
		userIdText.setOnClickListener(this);

		sumEdit.addTextChangedListener(new AmountTextWatcher(this));
		showBalanceInfo();
	}

	private void showBalanceInfo() {
		// The minimum withdrawable amount comes from the launching intent under
		// WalletActivity.maxKey and is only shown in the notice, never checked here.
		String max = getIntent().getStringExtra(WalletActivity.maxKey);
		String maxH = "";
		if (AppApplication.getApp().getUserInfo() != null) {
			maxH = AppApplication.getApp().getUserInfo().getWalletMoney();
		}

		// A fixed ".00" is appended to the stored value, so walletMoney "35" shows as
		// 可提现余额为35.00元. With no user the number part is empty.
		balanceText.setText("可提现余额为" + maxH + ".00元");
		detailsText.setText("温馨提示:余额需不小于" + max + "元才可以进行提现 ，提现审核通过后 ，提现金额会在3个工作日内打入您的支付宝账号。");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bala_userid:
			// Tapping the account text opens binding only while nothing is bound. Once bound, the
			// modify button is the only route.
			if (TextUtils.isEmpty(userIdText.getText().toString())) {
				Intent intent = new Intent();
				intent.putExtra(alterType, "0");
				intent.setClass(BalanceGet.this, NumberBound.class);
				startActivity(intent);
			}
			break;
		case R.id.bala_alter:
			Intent intent = new Intent();
			intent.putExtra(alterType, "1");
			intent.setClass(this, NumberBound.class);
			startActivity(intent);
			break;
		case R.id.bala_button:
			// Both values are trimmed, so whitespace-only input counts as empty. The amount is not
			// checked for being numeric or above the minimum.
			String userId = userIdText.getText().toString().trim();
			String price = sumEdit.getText().toString().trim();
			if (TextUtils.isEmpty(userId)) {
				ToastUtils.makeText("请输入提现支付宝账号");
				return;
			}
			if (TextUtils.isEmpty(price)) {
				ToastUtils.makeText("请输入提现金额");
				return;
			}
			submitWithdraw();
			break;
		}
	}

	private void submitWithdraw() {
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		// Without a logged-in user nothing is sent and no loading dialog is created.
		if (userInfo == null) {
			ToastUtils.makeText("获取用户信息失败,请重新登录");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter(userIdKey, userInfo.getId());
		params.addBodyParameter(unameKey, userInfo.getUserName());
		params.addBodyParameter(proposeMoneyKey, sumEdit.getText().toString().trim());
		// Shared request parameters are added after the three body fields.
		ApiUrls.addPublicParams(params);
		// The dialog and this activity are handed to the request callback, which receives the
		// server reply.
		final LoadingDialog dialog = new LoadingDialog(activity, "提示", "正在提现中···");
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.balanceProposeUrl, params, new BalanceGetRequest(this, dialog));
	}

	final String parseWithdrawResponse(String result) {
		String msg;
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				// Success needs error to read as "0". optString also turns a numeric 0 into "0",
				// and a missing field gives "", which counts as failure.
				String error = obj.optString("error", "");
				if ("0".equals(error)) {
					msg = obj.optString("res", "兑换成功");
					// The parsed balance is kept on the activity. The returned message falls back
					// to 兑换成功 when res is absent.
					walletBalance = obj.optString("wallet_balance", null);
				} else {
					msg = obj.optString("msg", "兑换失败");
				}
			} else {
				msg = "返回数据为空";
			}
		} catch (JSONException e) {
			// An unparseable body yields a fixed message instead of throwing to the caller.
			msg = "数据解析失败";
		}
		return msg;
	}

	final void showResultDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提现成功");
		builder.setMessage(message);
		builder.setPositiveButton(getString(android.R.string.ok), new BalanceGetExitListener(this));
		// The dialog is shown only while the activity is alive and not finishing, so no window is
		// attached to a closing activity.
		if (activity != null && !activity.isFinishing()) {
			builder.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The bound account is stored in UserInfo as contribution.
		if (AppApplication.getApp().getUserInfo() != null) {
			userIdText.setText(AppApplication.getApp().getUserInfo().getContribution());
		}
		// A null user, a null account or "" all count as unbound, which hides the modify button.
		if (AppApplication.getApp().getUserInfo() == null || AppApplication.getApp().getUserInfo().getContribution() == null
				|| AppApplication.getApp().getUserInfo().getContribution().equals("")) {
			bindHint.setText("您还未绑定支付宝账号!");
			alterButton.setVisibility(View.GONE);
		} else {
			bindHint.setText("您已经绑定支付宝账号!");
			alterButton.setVisibility(View.VISIBLE);
			// Removes any drawable around the account text once an account is bound.
			userIdText.setCompoundDrawables(null, null, null, null);
		}
	}
}
