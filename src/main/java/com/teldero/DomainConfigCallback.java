/*
 * Sets the global ApiUrls.baseUrl and ApiUrls.mainHost from the domain configuration response and
 * saves both domains in the app config preferences. On success the server values are used and
 * stored. On failure the last stored values are used, or built-in defaults when none were saved,
 * so a later failure reuses what an earlier success wrote. baseUrl is always the first domain plus
 * a fixed API path suffix, while mainHost is the second domain as is.
 */
package com.teldero;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.app.micaihu.AppApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.AppAllImgControl;
import com.teldero.config.ApiUrls;

/**
 * Handles the server response for the domain configuration request.
 */
class DomainConfigCallback extends RequestCallBack<String> {

    private final LunchActivity activity;

    DomainConfigCallback(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // With no preferences file, the ApiUrls fields are left as they were.
        SharedPreferences sp = AppApplication.getApp().getAppConfigFile();
        if (sp != null) {
            String domainName1 = sp.getString("domainname1", "http://oldapi.backend.example");
            String domainName2 = sp.getString("domainname2", "http://api.backend.example");
            ApiUrls.baseUrl = domainName1 + "/api/2.0.3";
            ApiUrls.mainHost = domainName2;
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppAllImgControl control = null;
        try {
            control = JSON.parseObject(responseInfo.result, AppAllImgControl.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only error code "0" updates the URLs; any other response, or one that failed to parse,
        // leaves ApiUrls and the stored domains untouched.
        if (control != null && "0".equals(control.getError())) {
            ApiUrls.baseUrl = control.getDomainName1() + "/api/2.0.3";
            ApiUrls.mainHost = control.getDomainName2();
            SharedPreferences sp = AppApplication.getApp().getAppConfigFile();
            if (sp != null) {
                // The keys written here are the same ones read back in onFailure.
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("domainname1", control.getDomainName1());
                ed.putString("domainname2", control.getDomainName2());
                ed.commit();
            }
        }
    }
}
