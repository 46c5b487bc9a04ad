/*
 * Sets up the phone-verification screen. xUtils annotations inject the views, the two injected
 * text buttons are routed to onClick, and a PhoneAttestationHandler is created for this activity.
 * isPhone offers a static check of phone-number format.
 */
package com.teldero;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机认证
 * 
 */
public class PhoneAttestation extends BaseActivity implements OnClickListener {

	/**
	 * Filled by ViewUtils.inject in initViews; reading it before that call gives null.
	 */
	@ViewInject(R.id.image_get_code)
	TextView getCodeText;
	@ViewInject(R.id.tv_ok)
	private TextView okText;
	@ViewInject(R.id.tv_time)
	TextView timeText;

	/**
	 * Accepts exactly 11 digits that start with 1 and whose second digit is 3 to 8, because the
	 * pattern is anchored at both ends. "13812345678" passes, while "12812345678" and "1381234567"
	 * fail. str must be non-null.
	 */
	public static Boolean isPhone(String str) {
		if (str.startsWith("1")) {
			Pattern p = Pattern.compile("^[1][3-8]\\d{9}$");
			Matcher m = p.matcher(str);
			if (m.find()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_attestation);
		initViews();
	}

	private void initViews() {
		// Injection must come before the listener calls below, which dereference the injected
		// fields.
		ViewUtils.inject(this);
		this.setNeedBackGesture(true);
		getCodeText.setOnClickListener(this);
		okText.setOnClickListener(this);
		// 设置标题
		((TextView) findViewById(R.id.textView_apptitle)).setText(getResources().getString(R.string.phoneattestation_phoneattes));// 手机认证

		handler = new PhoneAttestationHandler(PhoneAttestation.this);

		
	}


	Handler handler;
	int countdownSeconds = 60;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
