/*
 * Turns the gallery detail response into pager pages. One PhotoView is built per image URL, each
 * with a matrix listener that controls swiping and either a network load or a placeholder image.
 * The adapter and views are then refreshed. A failed request falls back to loadLocalData instead.
 */
package com.teldero;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ImageDetailBean;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.ToastUtils;

import uk.co.senab.photoview.PhotoView;

class ImagesDetailRequestCallback extends RequestCallBack<String> {
    final ImagesDetail detail;

    ImagesDetailRequestCallback(ImagesDetail imagesDetail) {
        this.detail = imagesDetail;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        detail.loadLocalData();
        detail.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The spinner hides for every response, even one that then fails to parse.
        detail.progressBar.setVisibility(View.INVISIBLE);
        try {
            // On a parse exception, detailBean keeps its previous value, and the check below then
            // uses it.
            detail.detailBean = JSONObject.parseObject(responseInfo.result, ImageDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (detail.detailBean == null || !detail.detailBean.getError().equals("0")) {
            ToastUtils.showText(detail.getResources()
                    .getString(R.string.imagesdetail_h5_open));
        } else {
            detail.commentCount = detail.detailBean.getComment_num();
            detail.commentText.setOnClickListener(detail);
            detail.commentLayout.setOnClickListener(detail);
            for (int i = 0; i < detail.detailBean.getImgurls().size(); i++) {
                PhotoView view = new PhotoView(detail);
                view.setOnMatrixChangeListener(new ImagesDetailMatrixListener(this));
                // When isLoadImage is false, no download starts and the page keeps the
                // placeholder.
                if (NetworkUtils.isLoadImage()) {
                    AppApplication.getBitmapBig().display(view, detail.detailBean.getImgurls().get(i), new ImagesDetailPhotoBitmapCallback(this));
                } else {
                    view.setImageResource(R.drawable.small_image_holder_listpage);
                }
                detail.photoViews.add(view);
            }
            // Pages are appended to photoViews, so the adapter is notified once after the loop.
            detail.pagerAdapter.notifyDataSetChanged();
            detail.updateViews();
        }
    }
}
