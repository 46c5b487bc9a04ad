/*
 * Handles redeeming one gift from the points mall. The goods come from the intent's "mall" extra,
 * and the activity finishes at once if that extra is absent. The first goods entry fills in the
 * header, and the name, phone and address fields are prefilled from the "useInfo" preferences.
 * Tapping OK checks the login and the input, then shows a confirmation dialog. Confirming in that
 * dialog posts a single-item exchange request, whose result is handled by ExchangeCallback, with
 * showLoading, hideLoading and showExchangeSuccess available for use during that request.
 */
package com.teldero;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MallDetail;
import com.teldero.bean.MallDetailShow;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

import java.util.regex.Pattern;

public class ExGoodsActivity extends BaseActivity implements View.OnClickListener {
	private MallDetail mallDetail;
	@ViewInject(R.id.et_name)
	private EditText nameEditText;
	@ViewInject(R.id.et_phone)
	private EditText phoneEditText;
	@ViewInject(R.id.et_address)
	private EditText addressEditText;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ex_goods);
		initViews();
		if (!loadGoodsFromIntent())
			finish();
	}

	private void initViews() {
		((TextView) findViewById(R.id.textView_apptitle)).setText(this
				.getResources().getString(R.string.malldetailactivity_gift));
		// Injection binds the @ViewInject fields, so it must run before addressEditText is used on
		// the next lines.
		ViewUtils.inject(this);
		setNeedBackGesture(true);
		((TextView) findViewById(R.id.tv_ok)).setOnClickListener(this);
		addressEditText.setOnEditorActionListener(new ExchangeEditorListener(
				this));
	}

	/**
	 * Repeats the entered name, phone and address, plus the point cost of the first goods entry,
	 * in a dialog. Its OK and cancel buttons route back to onClick as tv_ok1 and tv_cancel1.
	 */
	private void showAddressDialog() {
		View v = getLayoutInflater().inflate(R.layout.dialog_show_address,
				null);
		((TextView) v.findViewById(R.id.tv_name)).setText(AppApplication
				.getApp().getString(R.string.cashexgoodsactivity_name)
				+ nameEditText.getText().toString().trim());
		((TextView) v.findViewById(R.id.tv_hint)).setText(AppApplication
				.getApp().getString(R.string.cashexgoodsactivity_ts)
				+ mallDetail.getGoodsShow().get(0).getIntegral()
				+ AppApplication.getApp().getString(
						R.string.cashexgoodsactivity_jbok));
		((TextView) v.findViewById(R.id.tv_phone)).setText(AppApplication
				.getApp().getString(R.string.cashexgoodsactivity_phone)
				+ phoneEditText.getText().toString().trim());
		((TextView) v.findViewById(R.id.tv_address)).setText(AppApplication
				.getApp().getString(R.string.cashexgoodsactivity_address)
				+ addressEditText.getText().toString().trim());
		((TextView) v.findViewById(R.id.tv_ok1)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_cancel1)).setOnClickListener(this);
		DialogUtils.creatDiaglog(this, v);
	}

	/**
	 * Checks the fields in the order name, phone, address. The first one that fails shows its own
	 * toast and returns false, and the fields after it are not checked.
	 */
	private boolean checkInput() {
		boolean ok = false;
		String name = nameEditText.getText().toString().trim();
		if (name == null || name.equals("")) {
			ToastUtils.makeText(this.getResources().getString(
					R.string.addressactivity_name));
			return false;
		}
		String phone = phoneEditText.getText().toString().trim();
		if (!isPhone(phone)) {
			ToastUtils.makeText(this.getResources().getString(
					R.string.addressactivity_phone));
			return false;
		}
		String address = addressEditText.getText().toString().trim();
		if (address == null || address.equals("")) {
			ToastUtils.makeText(this.getResources().getString(
					R.string.addressactivity_address));
			return false;
		}
		return ok = true;
	}

	final void showLoading() {
		// The dialog is built once and then reused. Later calls only show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(this.getResources().getString(
					R.string.cashexgoodsactivity_yes));// 设置消息
		}
		if (progressDialog != null)
			progressDialog.show();
	}

	final void hideLoading() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * The phone must not be null. It must be exactly 11 digits, with 1 first and a second digit
	 * from 3 to 8. For example, "13812345678" passes, while "12812345678" and "1381234567" fail.
	 */
	public static Boolean isPhone(String phone) {
		if (phone.startsWith("1")) {
			String telRegex = "^[1][3-8]\\d{9}$";// "[1]"代表第1位为数字1，"[3-8]"代表第二位为3到8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
			return Pattern.compile(telRegex).matcher(phone).find();
		} else
			return false;
	}

	private boolean loadGoodsFromIntent() {
		mallDetail = (MallDetail) getIntent().getSerializableExtra("mall");
		if (mallDetail != null) {
			// Only the first goods entry is shown, so the list must be non-empty when the extra is
			// present.
			showGoodsInfo(mallDetail.getGoodsShow().get(0));
			return true;
		} else
			return false;
	}

	private void showGoodsInfo(MallDetailShow goodsInfo) {
		ImageView logo = (ImageView) findViewById(R.id.image_goods);
		// The image URL comes from a separate "image" intent extra, not from the goods entry.
		AppApplication.getBitmapUtils().display(logo,
				getIntent().getStringExtra("image"));
		((TextView) findViewById(R.id.tV_title)).setText(goodsInfo.getTitle());
		((TextView) findViewById(R.id.tV_integral)).setText(goodsInfo
				.getIntegral()
				+ AppApplication.getApp().getString(R.string.sign_jinbi));
		TextView tv_value = (TextView) findViewById(R.id.tv_value);
		((TextView) findViewById(R.id.tv_hint))
				.setText(AppApplication.getApp().getString(
						R.string.cashexgoodsactivity_ts)
						+ goodsInfo.getIntegral()
						+ AppApplication.getApp().getString(
								R.string.cashexgoodsactivity_jbok));
		((TextView) findViewById(R.id.tv_style)).setText(goodsInfo.getPay());
		((TextView) findViewById(R.id.tv_need)).setText(goodsInfo
				.getIntegral()
				+ AppApplication.getApp().getString(R.string.sign_jinbi));
		fillSavedInfo();
	}

	final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromInputMethod(addressEditText.getWindowToken(), 0);
	}

	private void submitExchange() {
		if (checkInput()) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", AppApplication.getApp()
					.getUserInfo().getId());
			// If there is no goods entry, the method returns without sending anything.
			if (mallDetail == null || mallDetail.getGoodsShow() == null
					|| mallDetail.getGoodsShow().size() == 0)
				return;
			params.addBodyParameter("id", mallDetail.getGoodsShow().get(0)
					.getId());
			// Each request redeems exactly one unit, and "cat" is always "0".
			params.addBodyParameter("count", "1");
			params.addBodyParameter("name", nameEditText.getText().toString()
					.trim());
			params.addBodyParameter("phone", phoneEditText.getText().toString()
					.trim());
			params.addBodyParameter("address", addressEditText.getText()
					.toString().trim());
			params.addBodyParameter("cat", "0");
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST,
					ApiUrls.integralExchangeUrl, params,
					new ExchangeCallback(this));
		}
	}

	final void showExchangeSuccess() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.cashexgoodsactivity_tsinfo));
		builder.setMessage(this.getResources().getString(R.string.cashexgoodsactivity_ok));
		builder.setPositiveButton(this.getResources().getString(R.string.drawerview_sure),
				new ExchangeDialogListener(this));
		builder.create().show();
	}

	/**
	 * tv_ok validates and shows the confirmation dialog. tv_ok1, in that dialog, runs the
	 * validation again and sends the request. A user who is not logged in is sent to LoginActivity
	 * instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			if (AppApplication.getApp().isLogin()) {
				if (checkInput()) {
					showAddressDialog();
				}
			} else
				startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.tv_cancel1:
			DialogUtils.dismissDialog();
			break;
		case R.id.tv_ok1:
			submitExchange();
			break;

		default:
			break;
		}
	}

	private void fillSavedInfo() {
		// Missing keys default to "", so the fields start empty when nothing has been stored.
		SharedPreferences preferences = getSharedPreferences("useInfo", MODE_PRIVATE);
		nameEditText.setText(preferences.getString("ex_good_name", ""));
		phoneEditText.setText(preferences.getString("ex_good_phone", ""));
		addressEditText.setText(preferences.getString("ex_good_address", ""));
	}
}
