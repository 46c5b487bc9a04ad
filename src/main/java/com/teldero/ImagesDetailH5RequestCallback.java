/*
 * Loads the H5 gallery's detail data. A failed request falls back to loadFromCache, and a usable
 * response fills the views and appends the image URLs. An unusable response hides the spinner and
 * shows an error toast.
 */
package com.teldero;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ImageDetailBean;
import com.teldero.utils.ToastUtils;

class ImagesDetailH5RequestCallback extends RequestCallBack<String> {
    final ImagesDetail_h5 detail;

    ImagesDetailH5RequestCallback(ImagesDetail_h5 imagesDetail_h5) {
        this.detail = imagesDetail_h5;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        detail.loadFromCache();
        detail.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // A parse exception leaves detailBean holding whatever value it had before, and the
            // check below then uses that value.
            detail.detailBean = JSONObject.parseObject(responseInfo.result, ImageDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success needs a bean whose error is "0". getError must not return null here.
        if (detail.detailBean == null || !detail.detailBean.getError().equals("0")) {
            detail.progressBar.setVisibility(View.INVISIBLE);
            ToastUtils.showText(detail.getResources().getString(R.string.imagesdetail_h5_open));
        } else {
            detail.fillViews();
            detail.appendImages(detail.detailBean.getImgurls());
        }
    }
}
