/*
 * Switches the favourite button to its highlighted image when the state query returns true; false
 * and failures leave the button unchanged.
 */
package com.teldero.detail;

import com.app.micaihu.R;
import com.teldero.db.DbManager;

class LikeStateCallback implements DbManager.StateCallback {

    final NewsDetailFragment fragment;

    LikeStateCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(boolean result) {
        if (result) {
            fragment.favButton.setImageResource(R.drawable.article_like_h);
        }
    }

    @Override
    public void onFail(Exception e) {
    }
}
