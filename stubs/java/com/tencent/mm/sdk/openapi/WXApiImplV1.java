// Stands in for the WeChat SDK's WXApiImplV1 (service not rebuilt): every request succeeds, and the answer comes the way
// WeChat sends it, by starting the app's <package>.wxapi.WXEntryActivity with the response in the extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class WXApiImplV1 implements IWXAPI {
	private final Context context;

	WXApiImplV1(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		BaseResp resp = new SendMessageToWX.Resp();
		if (req instanceof SendAuth.Req) {
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.token = "standin_code";
			auth.state = ((SendAuth.Req) req).state;
			resp = auth;
		}
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.transaction = req.transaction;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
		context.startActivity(intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		int type = intent.getIntExtra("_wxapi_command_type", 0);
		BaseResp resp = type == 1 ? new SendAuth.Resp() : type == 2 ? new SendMessageToWX.Resp() : null;
		if (resp == null) {
			return false;
		}
		resp.fromBundle(intent.getExtras());
		handler.onResp(resp);
		return true;
	}
}
