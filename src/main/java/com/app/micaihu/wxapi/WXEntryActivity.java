/*
 * Activity that receives a WeChat share result. onCreate registers the app and passes the
 * launching intent to the SDK, which calls back onResp. onResp records the result, closes the
 * progress dialog and finishes. On success, addIntegral reports the share to the score endpoint
 * and picks the response handler by login state.
 */
package com.app.micaihu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Bundle b = new Bundle();
			resp.toBundle(b);
			// On success the response is copied into a Bundle, and its token entry is stored in
			// Constants.cacheKey before the share is reported with platform code 3.
			Constants.cacheKey = b.getString("_wxapi_sendauth_resp_token");
			addIntegral("3");
			break;
		default:
			ToastUtils.makeText(R.drawable.handle_fail, "分享失败");
		}
		// Runs for every result code, so the progress dialog closes and this activity finishes
		// whether the share succeeded or not.
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		finish();
	}

	public static void addIntegral(String type) {
		
		// The success toast is shown before the request is sent, whatever the server replies.
		ToastUtils.makeText(R.drawable.handle_success, AppApplication.getApp()
				.getString(R.string.wxentryactivity_shareok));
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		RequestParams params = new RequestParams();
		params.addBodyParameter("share_plat", type);
		params.addBodyParameter("aid", Constants.pendingUrl);
		params.addBodyParameter("type", "1");
		ApiUrls.addPublicParams(params);
		// Only a logged-in user with loaded info gets a uid parameter and the handler that updates
		// points. Otherwise the same request goes out without uid and its reply is ignored.
		if (AppApplication.getApp().isLogin() && userInfo != null) {
				params.addBodyParameter("uid", userInfo.getId());
				HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST,
						ApiUrls.scoreUrl, params, new ShareResultCallback());
		}else{
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST,
					ApiUrls.scoreUrl, params, new EmptyShareCallback());
		}
	
	}
}
