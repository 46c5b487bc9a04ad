/*
 * Handles the reply to a feedback submission and shows send progress on start. draftPending is set
 * on network failure and cleared on any reply. When the "erro" field is "0", the input is emptied
 * and a thank-you message is shown. Every path dismisses the progress dialog if one exists.
 */
package com.teldero;

import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback extends RequestCallBack<String> {
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity feedbackactivity) {
		activity = feedbackactivity;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		activity.draftPending = true;
		ToastUtils.showText(activity.getResources().getString(R.string.feedbackactivity_networkerror));
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showSendProgress();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		activity.draftPending = false;
		try {
			// getString throws JSONException if the key is missing or the body is not JSON. The
			// catch below then only closes the dialog.
			String s = (new JSONObject(responseinfo.result)).getString("erro");
			if (s.equals("0")) {
				activity.contentEditText.setText("");
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				ToastUtils.makeText(activity.getResources().getString(R.string.feedbackactivity_thankfeed));
			} else {
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				ToastUtils.showText(activity.getResources().getString(R.string.feedbackactivity_networkerror));
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
		}
	}
}
