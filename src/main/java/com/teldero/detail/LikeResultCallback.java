/*
 * Applies a stored vote result to the like view: a result of "0" marks the article as liked. Other
 * results, list results and failures are ignored.
 */
package com.teldero.detail;

import android.graphics.drawable.Drawable;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.bean.SaveBean;
import com.teldero.db.DbManager;

import java.util.List;

class LikeResultCallback implements DbManager.QueryCallback {

    final NewsDetailFragment fragment;

    LikeResultCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        if ("0".equals(result)) {
            Drawable drawable = AppApplication.getApp().getResources()
                    .getDrawable(R.drawable.infor_article_good_pre);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fragment.laudText.setCompoundDrawables(drawable, null, null, null);
            fragment.laudState = 0;
            if (fragment.newsContent != null) {
                try {
                    // Shows one more than the server count, e.g. laud "12" shows "13", matching
                    // NewsContentCallback when laudState is 0; a non-numeric count leaves the text
                    // as is.
                    fragment.laudText.setText((Integer.parseInt(fragment.newsContent.getLaud()) + 1) + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSuccess(List<SaveBean> list) {
    }

    @Override
    public void onFail(Exception e) {
    }
}
