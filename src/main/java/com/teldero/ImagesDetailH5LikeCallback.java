/*
 * Applies the stored favourite state. The flag always takes the result, but the icon changes only
 * to the liked image when the result is true. A false result or a failure leaves the icon
 * unchanged.
 */
package com.teldero;

import com.app.micaihu.R;
import com.teldero.db.DbManager;

class ImagesDetailH5LikeCallback implements DbManager.StateCallback {
    final ImagesDetail_h5 detail;

    ImagesDetailH5LikeCallback(ImagesDetail_h5 imagesDetail_h5) {
        this.detail = imagesDetail_h5;
    }

    @Override
    public void onSuccess(boolean collect) {
        detail.favorited = collect;
        if (collect) {
            detail.favButton.setImageResource(R.drawable.article_like_h);
        }

    }

    @Override
    public void onFail(Exception e) {

    }
}
