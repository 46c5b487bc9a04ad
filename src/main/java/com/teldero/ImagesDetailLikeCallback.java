/*
 * Records the stored favourite state in isFavorite and switches favImage to the liked icon only
 * when the state is true. False results and failures leave the icon unchanged.
 */
package com.teldero;

import com.app.micaihu.R;
import com.teldero.db.DbManager;

class ImagesDetailLikeCallback implements DbManager.StateCallback {
    final ImagesDetail detail;

    ImagesDetailLikeCallback(ImagesDetail imagesDetail) {
        this.detail = imagesDetail;
    }

    @Override
    public void onSuccess(boolean collect) {
        detail.isFavorite = collect;
        if (collect) {
            detail.favImage.setImageResource(R.drawable.article_like_h);
        }
    }

    @Override
    public void onFail(Exception e) {

    }
}
