/*
 * Receives the result of a DbManager state query and, when the queried state exists, sets the
 * owner's favImage to the base_action_bar_back drawable; a failed query leaves the image as it
 * was.
 */
package com.teldero.detail;

import com.app.micaihu.R;
import com.teldero.db.DbManager;

/**
 * 根据查询结果更新图标
 */
class BackButtonUpdater implements DbManager.StateCallback {

    private final ForumDetailFragment owner;

    BackButtonUpdater(ForumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(boolean exist) {
        if (exist) {
            owner.favImage.setImageResource(R.drawable.base_action_bar_back);
        }
    }

    @Override
    public void onFail(Exception e) {
    }
}
