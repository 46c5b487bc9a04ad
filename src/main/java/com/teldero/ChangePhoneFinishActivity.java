/*
 * Shows the phone number passed in the intent, sends it a verification code and runs a resend
 * countdown. The entered code is then posted with that number and the user id to the mobile-edit
 * endpoint. The countdown, its task and the resend flag are static, so they outlive this activity
 * instance: reopening during a countdown resumes it instead of sending another code. Timer tasks
 * are scheduled every second, CountdownHandler2 holds this activity, and the send and submit
 * replies go to their own callback classes.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePhoneFinishActivity extends BaseActivity implements View.OnClickListener{
	private EditText etCode;
	TextView countdownView,phoneView;
	Handler handler = new CountdownHandler2(this);
	private Timer timer;
	/**
	 * Static fields are shared by every instance, so a countdown still running when the page
	 * closes is still running when it reopens.
	 */
	static TimerTask countdownTask;
	static int countdown;
	String phone;
	static boolean canResend;
	@Override
	protected void onCreate(Bundle s) {
		super.onCreate(s);
		setContentView(R.layout.activity_change_phone_finish);
		initView();
		// Runs after initView so that phone is set before requestCode may send it.
		updateCountdown();
	}
	private void initView() {
		TextView tvPageTitle = (TextView) findViewById(R.id.page_head_title);
		if (tvPageTitle != null) {
			tvPageTitle.setText("重置密码");
		}
		etCode = (EditText) findViewById(R.id.et_phonecode);
		countdownView=(TextView) findViewById(R.id.tv_countdown);
		phoneView=(TextView) findViewById(R.id.tv_phone);
		findViewById(R.id.tv_login).setOnClickListener(this);
		etCode.setOnClickListener(this);
		countdownView.setOnClickListener(this);
		Intent i=getIntent();
		if(i==null) {
			phoneView.setText("手机号获取失败,请重新打开本页面");
			return;
		}
		phone=i.getStringExtra("phone");
		phoneView.setText(Html.fromHtml("已向手机号<font color='#222222'>"+phone+"</font>发送了验证码"));
	}
	private void updateCountdown() {
		// A positive count left from earlier is shown and ticking restarts with a fresh task; the
		// old task is cancelled first so it stops firing.
		if(countdown>0){
			countdownView.setText(countdown+"s");
			if(countdownTask!=null) countdownTask.cancel();
			if(timer==null) timer = new Timer();
			countdownTask = new SendCodeCountdownTask(this);
			timer.schedule(countdownTask, 1000, 1000);
		}else{
			// With no countdown running and no resend allowed, the code is sent at once; otherwise
			// the label offers a manual resend.
			if(!canResend){
				requestCode();
				return;
			}
			countdownView.setText("重新发送");
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v==null){
			return;
		}
		switch (v.getId()) {
		case R.id.tv_login://确定
			verifyCode();
			break;

		case R.id.tv_countdown://重新发送
			requestCode();
			break;
		}
	}
	private void requestCode() {
		// Ignored while the countdown is above zero; otherwise the countdown restarts at 60, with
		// the first tick after 1 s and then one every 1 s, before the request is sent.
		if(countdown>0) return;
		countdown=60;
		if(timer==null) timer = new Timer();
		countdownTask = new ResendCodeCountdownTask(this);
		timer.schedule(countdownTask, 1000, 1000);
		RequestParams param = new RequestParams();
		
		param.addBodyParameter("mobile", phone);
		param.addBodyParameter("type", "3");
		ApiUrls.addPublicParams(param);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.sendCaptchaUrl, param, new ChangePhoneSendCodeCallback(this));
	}
	private void verifyCode() {
		if(etCode==null){
			ToastUtils.showText("程序异常,请重试");
			return;
		}
		String code=etCode.getText().toString().trim();
		if(TextUtils.isEmpty(code)){
			ToastUtils.makeText("请输入验证码");
			return;
		}
		UserInfo userInfo=AppApplication.getApp().getUserInfo();
		if(userInfo==null){
			ToastUtils.makeText("账户信息丢失,请重新登录");
			return;
		}
		// The code is checked against phone, the number taken from the intent, not one typed on
		// this page.
		RequestParams param = new RequestParams();
		param.addBodyParameter("captcha", code);
		param.addBodyParameter("mobile", phone);
		param.addBodyParameter("uid", userInfo.getId());
		ApiUrls.addPublicParams(param);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.mobileEditUrl, param, new ChangePhoneSubmitCallback(this));	
	}
	
}
