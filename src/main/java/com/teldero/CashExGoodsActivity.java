/*
 * Shows one goods item passed in the intent under "mall", fills in the receiver name, phone and
 * address saved from a previous exchange, and lets the user exchange the item. The page OK button
 * opens a confirmation dialog that sums up the item and the entries. The dialog's confirm button
 * calls exchange, which checks login and input, saves the entries, then posts the order with
 * CashExGoodsCallback handling the reply. Progress, tip-dialog and keyboard helpers are
 * package-visible and are not called inside this class.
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MallDetail;
import com.teldero.bean.MallDetailShow;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * 使用金币兑换
 */
public class CashExGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three receiver fields are filled by ViewUtils.inject in initView and stay null before
     * it runs; restoreUserInfo fills them in and exchange reads them.
     */
    @ViewInject(R.id.et_name)
	private EditText etName;
    @ViewInject(R.id.et_phone)
	private EditText etPhone;
    @ViewInject(R.id.et_address)
	private EditText etAddress;
	/**
	 * Created on the first showProgress call and reused after that; hideProgress does nothing
	 * while it is still null.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Read from the intent extra "mall"; the dialog, the bound views and exchange read only its
	 * first goods show entry, so they need it non-null with at least one entry.
	 */
	private MallDetail mallDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ex_goods);

		// initView must run first, because it injects the input fields that loadMallDetail fills
		// through restoreUserInfo.
		initView();
		loadMallDetail();
	}

	private void initView() {
		TextView tv = (TextView) findViewById(R.id.textView_apptitle);
		tv.setText(getResources().getString(R.string.cashexgoodsactivity_info));

        // Injection must come before the editor listener is set on etAddress below, or that field
        // is still null.
        ViewUtils.inject(this);
        setNeedBackGesture(true);
		findViewById(R.id.tv_ok).setOnClickListener(this);
        etAddress.setOnEditorActionListener(new CashExGoodsEditorListener(this));
	}

	private void showConfirmDialog() {
		View v = getLayoutInflater().inflate(R.layout.dialog_show_cash_address, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_name);
		tv.setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_name) + etName.getText().toString().trim());
		
        tv = (TextView) v.findViewById(R.id.tv_hint);
		// The money string is split at its first '+', and the two halves are shown as two separate
		// amounts, e.g. "100+5" gives "100" and "5". The string must contain '+', since substring
		// is given the result of indexOf.
		String money = mallDetail.getGoodsShow().get(0).getMoney();
		tv.setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_ts) + money.substring(0 , money.indexOf("+")) +
				"并支付"+	money.substring(money.indexOf("+")+1 , money.length())+
				",一旦兑换成功,金币将不退换!请确定要兑换此产品!");
		
        tv = (TextView) v.findViewById(R.id.tv_phone);
		tv.setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_phone) + etPhone.getText().toString().trim());
		
        tv = (TextView) v.findViewById(R.id.tv_address);
		tv.setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_address) + etAddress.getText().toString().trim());
		
        tv = (TextView) v.findViewById(R.id.tv_pay);
		tv.setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_fk) + mallDetail.getGoodsShow().get(0).getPay());
		
        // Both dialog buttons report to this activity's onClick, which tells them apart by id.
        v.findViewById(R.id.tv_ok1).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel1).setOnClickListener(this);
		
        DialogUtils.creatDiaglog(this, v);
	}

	/**
	 * Checks run in order: name, phone present, phone format, address. The first failure shows its
	 * toast and returns false, so only one message appears at a time.
	 */
	private boolean checkInput() {
		String name = etName.getText().toString().trim();
		if(name == null || name.equals("")){
			ToastUtils.makeText(getResources().getString(R.string.addressactivity_name));
			return false;
		}
		
		String phone = etPhone.getText().toString().trim();
		if(phone == null || phone.equals("")){
			ToastUtils.makeText(getResources().getString(R.string.addressactivity_phonenull));
			return false;
		}
		
		if(!isPhone(phone)){
			ToastUtils.makeText(getResources().getString(R.string.addressactivity_phone));
			return false;
		}
		
		String address = etAddress.getText().toString().trim();
		if(address == null  || address.equals("")){
			ToastUtils.makeText(getResources().getString(R.string.addressactivity_address));
			return false;
		}
		
		return true;
	}

	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.cashexgoodsactivity_yes));
		}
		
		progressDialog.show();
	}

	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 手机号验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static Boolean isPhone(String str) {
		// Accepts exactly 11 digits that start with 1 and have 3 to 8 as the second digit.
		// "13912345678" passes; "12912345678" and "1391234567" fail. The startsWith test only
		// skips the regex for input the anchored pattern would reject anyway.
		Boolean isPhone = false;
		if(str.startsWith("1")){
			java.util.regex.Pattern p = null;
			java.util.regex.Matcher m = null;
			boolean b = false;
			p = Pattern.compile("^[1][3-8]\\d{9}$"); // 验证手机号
			m = p.matcher(str);
			b = m.find();
			isPhone = b;
			
		} else{
			isPhone = false;
		}
		
		return isPhone;
	}

	/**
	 * Without the extra nothing is bound and the fields are not filled in, since restoreUserInfo
	 * runs only from bindGoods.
	 */
	private void loadMallDetail() {
		mallDetail = (MallDetail)getIntent().getSerializableExtra("mall");
		
		if (mallDetail != null) {
			bindGoods(mallDetail.getGoodsShow().get(0));
		}
	}

	private void bindGoods(MallDetailShow mdShow) {
		ImageView imageView = (ImageView) findViewById(R.id.image_goods);
		// The picture URL comes from a separate intent extra "image", not from the item.
		AppApplication.getBitmapUtils().display(imageView, getIntent().getStringExtra("image"));

		TextView tv = (TextView) findViewById(R.id.tV_title);
		tv.setText(mdShow.getTitle());
		
		tv = (TextView) findViewById(R.id.tV_integral);
		tv.setText(mdShow.getMoney());
		
		tv = (TextView) findViewById(R.id.tv_value);
		String money = mdShow.getMoney();
	
		tv = (TextView) findViewById(R.id.tv_hint);
		// Uses the same split at the first '+' as the confirmation dialog, with the joining text
		// taken from string resources.
		tv.setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_ts) + money.substring(0 , money.indexOf("+")) +
				AppApplication.getApp().getString(R.string.cashexgoodsactivity_zf)+	money.substring(money.indexOf("+")+1 , money.length())+
				AppApplication.getApp().getString(R.string.cashexgoodsactivity_dhyes));
		
		tv = (TextView) findViewById(R.id.tv_style);
		tv.setText(mdShow.getPay());
		
		tv = (TextView) findViewById(R.id.tv_need);
		tv.setText(mdShow.getMoney());
		
		restoreUserInfo();
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);
	}

	private void exchange() {
		// A logged-out user is sent to LoginActivity before any check, and nothing is saved or
		// sent.
		if (!AppApplication.getApp().isLogin()) {
			startActivity(new Intent(CashExGoodsActivity.this, LoginActivity.class));
			return;
		}
		
		if (!checkInput()) {
			return;
		}
		
		// The entries are stored before the request, so they are filled in next time even if the
		// exchange fails.
		saveUserInfo();

		RequestParams params = new RequestParams();
		final String uid = AppApplication.getApp().getUserInfo().getId();
		params.addBodyParameter("uid", uid);
		// The request always exchanges a single unit of the first goods show entry.
		params.addBodyParameter("id", mallDetail.getGoodsShow().get(0).getId());
		params.addBodyParameter("count", "1");
		params.addBodyParameter("name", etName.getText().toString().trim());
		params.addBodyParameter("phone", etPhone.getText().toString().trim());
		params.addBodyParameter("address", etAddress.getText().toString().trim());

		// The reply arrives asynchronously in CashExGoodsCallback, which holds this activity.
		HttpUtilsProvider.getHttpUtilsNoCache().send(
				HttpRequest.HttpMethod.POST,
				"http://bbs.mall.example/api/2.0.3/cash_exchange.php?",
				params, new CashExGoodsCallback(this));
	}

	final void showTipDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle(getResources().getString(R.string.cashexgoodsactivity_tsinfo));
		build.setMessage(getResources().getString(R.string.cashexgoodsactivity_ok));
		build.setPositiveButton(getResources().getString(R.string.drawerview_sure), new CashExGoodsDialogListener(this));
		build.create().show();
	}
  
	@Override
	public void onClick(View v) {
		// tv_ok is on the page and only opens the confirmation; tv_ok1 and tv_cancel1 belong to
		// the dialog view.
		switch (v.getId()) {
		case R.id.tv_ok:
			showConfirmDialog();
			break;
		case R.id.tv_cancel1:
			DialogUtils.dismissDialog();
			break;
		case R.id.tv_ok1:
			exchange();
			break;
		default:
			break;
		}
	}
	
	private void saveUserInfo() {
		// Uses the same "useInfo" file and keys as restoreUserInfo; commit writes synchronously
		// before the request is built.
		SharedPreferences sp = getSharedPreferences("useInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ex_good_name", etName.getText().toString().trim());
		editor.putString("ex_good_phone", etPhone.getText().toString().trim());
		editor.putString("ex_good_address", etAddress.getText().toString().trim());
		editor.commit();
	}
	
	private void restoreUserInfo() {
		SharedPreferences sp = getSharedPreferences("useInfo", MODE_PRIVATE);
		// An empty string is the default when nothing has been saved yet.
		etName.setText(sp.getString("ex_good_name", ""));
		etPhone.setText(sp.getString("ex_good_phone", ""));
		etAddress.setText(sp.getString("ex_good_address", ""));
	}
}
