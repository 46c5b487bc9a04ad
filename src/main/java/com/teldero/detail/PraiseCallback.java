/*
 * Handles a like or dislike request for the forum post shown by ForumDetailFragment. onStart
 * increases the clicked count view by one, records in owner.pendingLaud whether it was the like
 * view (0) or the dislike view (1), and shows the pressed icon. onSuccess stores the post's tid
 * together with that value in the local laud table when the server replies with error "0". Failure
 * only shows a toast, and the increased count stays on screen.
 */
package com.teldero.detail;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞，踩请求回调
 */
class PraiseCallback extends RequestCallBack<String> {

    private final ForumDetailFragment owner;
    private final TextView countView;

    PraiseCallback(ForumDetailFragment owner, TextView countView) {
        this.owner = owner;
        this.countView = countView;
    }


    @Override
    public void onStart() {
        Drawable drawable;
        try {
            // A non-numeric count ends onStart with a toast, leaving pendingLaud and the icon
            // unchanged.
            int count = Integer.parseInt(countView.getText().toString());
            count += 1;
            countView.setText("" + count);
        } catch (NumberFormatException e) {
            ToastUtils.makeText("数据异常,点赞失败");
            e.printStackTrace();
            return;
        }
        // 1为踩；0为赞

        if (countView.getId() == owner.zanView.getId()) {
            owner.pendingLaud = 0;
            drawable = AppApplication.getApp().getResources().getDrawable(R.drawable.good_news_pressed);
        } else {
            owner.pendingLaud = 1;
            drawable = AppApplication.getApp().getResources().getDrawable(R.drawable.bad_news_pressed);
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        countView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showText(AppApplication.getApp().getString(R.string.forumdetailfragment_czfail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

        // Defaults to "1", so a body without a parsable error field counts as a failure.
        String error = "1";
        try {
            error = new JSONObject(stringResponseInfo.result).getString("error");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (error.equals("0")) {
            DbManager manager = DbManager.getInstance();
            // The row is (tid, pendingLaud), using the value that onStart recorded for this click.
            String insertSql = "insert into " + DbHelper.forumLaudTable + " values ("
                    + owner.forumEntity.getTid() + ",'" + owner.pendingLaud + "')";
            manager.changeData(owner.activity, insertSql);
        } else {
            ToastUtils.showText(AppApplication.getApp().getString(R.string.forumdetailfragment_czfail));
        }
    }
}
