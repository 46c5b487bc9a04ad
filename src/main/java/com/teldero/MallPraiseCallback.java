/*
 * Handles the praise-goods request of MallPraiseActivity. A progress display is shown at start and
 * dismissed at the end of every outcome. On error code "0" it copies the returned gold count into
 * the shared UserInfo and the gold text, sets activity.awarded and the exchange button from the
 * succeed field, opens the exchange dialog and saves the user info. Otherwise it shows the server
 * message, or a network toast when nothing could be parsed.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.PraiseBean;
import com.teldero.bean.UserInfo;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

/**
 * Handles the server response for the praise mall status request.
 */
class MallPraiseCallback extends RequestCallBack<String> {

    private final MallPraiseActivity activity;

    MallPraiseCallback(MallPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgress(true);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showText(activity.getResources().getString(
                R.string.advertorialdetailsactivity_network));
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // A parse exception leaves activity.praiseBean unassigned, keeping any earlier value.
            activity.praiseBean = JSONObject.parseObject(
                    responseInfo.result, PraiseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.praiseBean != null && activity.praiseBean.getError().equals("0")) {
            // The application-wide UserInfo object is changed in place, so the new gold count is
            // what saveUserInfo persists below.
            UserInfo userInfo = AppApplication.getApp().getUserInfo();
            userInfo.setGold(activity.praiseBean.getGold_count());
            activity.goldText.setText(userInfo.getGold()
                    + AppApplication.getApp()
                    .getString(R.string.sign_jinbi));
            // Boolean.parseBoolean is true only for "true" in any letter case; every other value,
            // including null, takes the not-awarded branch.
            if (Boolean.parseBoolean(activity.praiseBean.getSucceed())) {
                activity.awarded = true;
                activity.exchangeButton.setText(activity.getResources().getString(
                        R.string.malldetailactivity_goonbuy));
                activity.showExchangeDialog(true);
            } else {
                activity.awarded = false;
                activity.exchangeButton.setText(activity.getResources().getString(
                        R.string.malldetailactivity_goonaward));
                activity.showExchangeDialog(false);
            }
            UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(),
                    AppApplication.getApp().getUserInfo(),
                    null, false);
        } else if (activity.praiseBean != null) {
            ToastUtils.makeText(activity.praiseBean.getMsg());
        } else {
            ToastUtils.showText(activity.getResources().getString(
                    R.string.advertorialdetailsactivity_network));
        }
        // Runs after every success branch, matching the dismissal in onFailure.
        activity.dismissProgress();
    }
}
