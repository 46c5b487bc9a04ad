/*
 * Handles the praise form submission for MallPraiseActivity. activity.submitting is cleared on
 * both failure and success so that another submission can start, and a success also closes the
 * open dialog and the progress display. On error code "0" the awarded state is cleared, the button
 * text is reset and a success dialog is shown. Any other code shows the server message, and an
 * unparsable response shows nothing.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.FormBean;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ToastUtils;

/**
 * Handles the server response for the praise form submission.
 * Shows a success dialog on success.
 */
class MallPraiseFormCallback extends RequestCallBack<String> {

    private final MallPraiseActivity activity;

    MallPraiseFormCallback(MallPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The progress display is opened with false here, unlike the true used by the praise
        // request.
        activity.showProgress(false);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.dismissProgress();
        ToastUtils.showText(activity.getResources().getString(
                R.string.advertorialdetailsactivity_network));
        activity.submitting = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.submitting = false;
        DialogUtils.dismissDialog();
        activity.dismissProgress();
        FormBean bean = null;
        try {
            bean = JSONObject.parseObject(responseInfo.result, FormBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null && bean.getError().equals("0")) {
            activity.awarded = false;
            activity.exchangeButton.setText(activity.getResources().getString(
                    R.string.malldetailactivity_goonaward));
            activity.showSuccessDialog();
        } else if (bean != null) {
            ToastUtils.makeText(bean.getMsg());
        }
    }
}
