/*
 * Handles the response to one request for a page of the image list on behalf of ImageListFragment,
 * reading and writing that fragment's pageNumber, requesting flag and imageList. The refresh flag
 * given at construction decides two things: whether a success replaces or appends to the list, and
 * whether a failure falls back to the offline cache or rolls back the page number. Both outcomes
 * clear requesting, so further pages can be loaded.
 */
package com.teldero.detail;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ImageBean;
import com.teldero.bean.ImgList;
import com.teldero.config.ApiUrls;

class ImageListCallback extends RequestCallBack<String> {

    private final ImageListFragment owner;
    private final boolean refresh;

    ImageListCallback(ImageListFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }


    @Override
    public void onStart() {
        // Only a refresh with nothing on screen shows the loading page; otherwise the rows already
        // shown stay visible.
        if (refresh && owner.imageList.size() == 0) {
            owner.showState(2);
        }

    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        owner.requesting = false;
        // Undoes the increment made before a load-more request, so the same page is tried again
        // next time.
        if (!refresh) {
            owner.pageNumber--;
        }
        if (refresh && owner.imageList.size() == 0) {
            owner.loadOfflineCache();
        } else {
            if (owner.imageList.size() != 0) {
                owner.showState(3);
                owner.showNotify(AppApplication.getApp().getString(R.string.newsfragment_nonetwork));
            } else {
                owner.showState(1);
                owner.showNotify(AppApplication.getApp().getString(R.string.newsfragment_nonetwork));
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        // Only the first page is cached, as raw text before parsing, under the same URL-plus-page
        // key that loadOfflineCache reads.
        if (owner.pageNumber <= 1) {
            owner.saveCache(ApiUrls.picListUrl + owner.pageNumber, arg0.result);
        }
        owner.requesting = false;
        ImageBean imgBean = null;
        try {
            imgBean = JSONObject.parseObject(arg0.result, ImageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imgBean != null && imgBean.getError().equals("0")) {
            if (refresh) {
                owner.imageList.clear();
            }
            owner.imageList.addAll(imgBean.getImglist());
            // Layout type: an item with image type "1" or a single image gets 1, and other items
            // alternate 2 and 3, counted only among themselves. For example, three multi-image
            // items in a row get 2, 3, 2.
            int count = 0;
            for (int i = 0; i < imgBean.getImglist().size(); i++) {
                ImgList img = imgBean.getImglist().get(i);
                if (img.getImageType().equals("1")) {
                    img.setType(1);
                } else {
                    if (img.getImgSum().equals("1")) { // 只有一张图片
                        img.setType(1);
                    } else {
                        // 每一个的图片的布局出现的规则
                        if (count % 2 == 0) {
                            img.setType(2);
                            count++;
                        } else {
                            img.setType(3);
                            count++;
                        }
                    }
                }

            }
            owner.adapter.notifyDataSetChanged();
            owner.showState(3);
        } else {
            owner.showState(1);
        }
    }
}
