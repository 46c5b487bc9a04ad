/*
 * Fetches the invite code. While the request runs, the spinner replaces the code text and the
 * invite button is disabled. The button is enabled again only when the response carries error "0"
 * and a non-empty verify_code. Every other outcome shows a status message in the code text.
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

/**
 * 获取邀请码
 */
class InviteCodeCallback extends RequestCallBack<String> {
	final InviteActivity activity;

	InviteCodeCallback(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadProgress.setVisibility(View.VISIBLE);
		activity.inviteCodeText.setVisibility(View.GONE);
		// The button stays disabled on every path except a successful code, because no other
		// branch enables it again.
		activity.inviteButton.setEnabled(false);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadProgress.setVisibility(View.GONE);
		activity.inviteCodeText.setVisibility(View.VISIBLE);
		activity.inviteCodeText.setText(AppApplication.getApp().getString(
                R.string.inviteactivity_yqcode));
		ToastUtils
                .showText(AppApplication
                        .getApp()
                        .getString(R.string.advertorialdetailsactivity_network));
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.loadProgress.setVisibility(View.GONE);
		activity.inviteCodeText.setVisibility(View.VISIBLE);
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// org.json getString throws JSONException when a key is missing, which lands in the
			// catch below with its own message.
			String error = jsonObject.getString("error");
			if ("0".equals(error)) {
				String code = jsonObject.getString("verify_code");
				if (code != null && !"".equals(code)) {
					activity.inviteCodeText.setText(code);
					// The code text is disabled once it shows a real code.
					activity.inviteCodeText.setEnabled(false);
					activity.inviteButton.setEnabled(true);
					activity.inviteButton.setBackgroundResource(R.drawable.weixin_fouce_select);
				} else {
					activity.inviteCodeText.setText(AppApplication.getApp()
                            .getString(R.string.inviteactivity_yqcodefail));
				}
			} else {
				activity.inviteCodeText.setText(AppApplication.getApp()
                        .getString(R.string.inviteactivity_yqcode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Both malformed JSON and missing keys end here.
			activity.inviteCodeText.setText(AppApplication.getApp().getString(
                    R.string.inviteactivity_yqcodeno));
		}

	}
}
