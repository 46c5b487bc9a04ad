/*
 * Handles the verification request in the password-recovery flow and shows a progress dialog while
 * it runs. If the server reports no error, it opens the reset-password screen with the phone
 * number captured at construction. Failures and error replies close the dialog and show a message.
 */
package com.teldero;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;

class FindPassCallback extends RequestCallBack<String> {
	final FindPassActivity activity;
	final String phone;

	FindPassCallback(FindPassActivity findpassactivity, String s) {
		activity = findpassactivity;
		phone = s;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		ToastUtils.makeText("\u670D\u52A1\u5668\u8FDE\u63A5\u5931\u8D25,\u8BF7\u7A0D\u540E\u518D\u8BD5");
		ProgressDialogHelper.getInstance().dismissProgressDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		ProgressDialogHelper.getInstance().showProgressDialog(activity.activity, "\u6B63\u5728\u8DF3\u8F6C");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		BaseResponse baseresponse = BaseResponse.parseJsonObject(responseinfo.result);
		if (baseresponse.noError()) {
			Intent intent = new Intent(activity, ResetPwdActivity.class);
			intent.putExtra("phone", phone);
			// Started with request code 1 so that this activity gets the reset screen's result
			// back in onActivityResult.
			activity.startActivityForResult(intent, 1);
		} else {
			// A fixed fallback text is passed along with the server response's message.
			ToastUtils.makeText(baseresponse.getMessage("\u9A8C\u8BC1\u5931\u8D25,\u8BF7\u7A0D\u5019\u518D\u8BD5"));
		}
	}
}
