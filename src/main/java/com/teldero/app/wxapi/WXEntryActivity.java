/*
 * Receives WeChat SDK callbacks: onCreate creates and registers an IWXAPI, then passes the
 * launching intent to handleIntent with this activity as the handler, so the SDK calls onReq or
 * onResp. onResp acts only on non-OK results, updating whichever screen AppManager reports as
 * last, and every result finishes this activity.
 */
package com.teldero.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.app.micaihu.AppManager;
import com.teldero.LoginActivity;
import com.teldero.MainActivity;
import com.teldero.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Activity ac=AppManager.getAppManager().getLastActivity();
		// ERR_OK does nothing here; every other code counts as a failure and shows the failure
		// toast on a LoginActivity or MainActivity.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			break;
		default:
			if (ac instanceof LoginActivity) {
				((LoginActivity)ac).hintDialog();
				ToastUtils.makeText( "登录失败");
			} else if (ac instanceof MainActivity) {
				ToastUtils.makeText( "登录失败");
			}
			break;
		}
		// Finishing on every result keeps this entry activity from staying open after the
		// callback.
		finish();
	}

}
