/*
 * Fetches the verification code for WeixinFocusOnActivity and drives its code area. onStart swaps
 * the hint for a loading view, and every reply brings the hint back and hides the loader. Error
 * "0" with a usable verify_code shows the code and enables the action button. Any other error
 * value sets the cached task's wx flag to 1 and leaves the action button disabled and restyled.
 */
package com.teldero;

import android.view.View;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinVerifyCodeCallback extends RequestCallBack<String> {

	final WeixinFocusOnActivity activity;
	
	WeixinVerifyCodeCallback( WeixinFocusOnActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.codeHintView.setVisibility( View.GONE );
		activity.loadingView.setVisibility( View.VISIBLE );
		activity.codeLayout.setVisibility( View.VISIBLE );
	};
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		// A network failure hides the whole code area and toasts a no-network message.
		activity.codeHintView.setVisibility( View.VISIBLE );
		activity.loadingView.setVisibility( View.GONE );
		ToastUtils.showText(AppApplication.getApp().getString(R.string.newsfragment_nonetwork));
		activity.codeLayout.setVisibility( View.GONE );
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.codeHintView.setVisibility( View.VISIBLE );
		activity.loadingView.setVisibility( View.GONE );
		JSONObject obj;
		try {
			obj = new JSONObject( responseInfo.result );
			if ("0".equals(obj.getString("error"))) {
				String code = obj.getString("verify_code");
				// A missing, empty or literal "null" code counts as no code: a different hint is
				// shown and the action button is disabled.
				if ( code == null || "".equals(code) || "null".equals(code) ) {
					activity.codeHintView.setText( AppApplication.getApp().getString( R.string.inviteactivity_yqcode ) );
					activity.actionButton.setEnabled( false );
				} else {
					activity.verifyCodeView.setText(code);
					activity.verifyCodeView.setVisibility( View.VISIBLE );
					activity.codeHintView.setText( AppApplication.getApp().getString( R.string.weixinfocusonactivity_fzcode ) );
					activity.actionButton.setEnabled( true );
				}
			} else {
				AppApplication.getApp().getUserInfo().getMyTask().setWx(1);
				activity.codeHintView.setText( activity.getResources().getString( R.string.follow_token3 ) );
				activity.codeHintView.setEnabled( false );
				activity.codeLayout.setVisibility( View.GONE );
				activity.actionButton.setText( activity.getResources().getString( R.string.follow_token3 ) );
				activity.actionButton.setTextColor( activity.getResources().getColor( R.color.app_bule ) );
				activity.actionButton.setEnabled( false );
				activity.actionButton.setBackgroundResource( R.drawable.weixin_focus_no );
			}
		} catch (JSONException e) {
			activity.codeHintView.setText( AppApplication.getApp().getString( R.string.inviteactivity_yqcodeno ) );
			activity.codeLayout.setVisibility( View.GONE );
			e.printStackTrace();
		}
	}
	
}
