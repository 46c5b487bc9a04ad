/*
 * Handles a vote request for one of the two vote views. onStart bumps the counter and icon at
 * once, onSuccess records the vote in the local laud table when the server reports error "0", and
 * onFailure only shows a toast. onSuccess writes the laudState that onStart set, so the two must
 * run in that order for one request.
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

class LikeRequestCallback extends RequestCallBack<String> {

    final NewsDetailFragment fragment;

    final TextView likeView;

    LikeRequestCallback(NewsDetailFragment fragment, TextView likeView) {
        this.fragment = fragment;
        this.likeView = likeView;
    }

    @Override
    public void onStart() {
        try {
            // Updates the count before the server answers; for example "12" becomes "13".
            // Non-numeric text shows a toast and leaves the icon and laudState untouched.
            likeView.setText((Integer.parseInt(likeView.getText().toString()) + 1) + "");
        } catch (NumberFormatException e) {
            ToastUtils.makeText("数据异常,点赞失败");
            e.printStackTrace();
            return;
        }
        Drawable drawable;
        // laudText gives state 0 with the good icon; any other view gives state 1.
        if (likeView.getId() == fragment.laudText.getId()) {
            fragment.laudState = 0;
            drawable = AppApplication.getApp().getResources()
                    .getDrawable(R.drawable.infor_article_good_pre);
        } else {
            fragment.laudState = 1;
            drawable = AppApplication.getApp().getResources()
                    .getDrawable(R.drawable.bad_news_pressed);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so the minimum size is set
        // first or nothing is drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showText(AppApplication.getApp().getString(R.string.forumdetailfragment_czfail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Defaults to "1" so unparseable JSON is handled as a failed request.
        String state = "1";
        try {
            JSONObject jobj = new JSONObject(responseInfo.result);
            state = jobj.getString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (state.equals("0")) {
            long newsId;
            try {
                newsId = Long.parseLong(String.valueOf(fragment.newsContent.getId()).trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            DbManager dm = DbManager.getInstance();
            // For id 42 and state 0 this builds "insert into <table> values (42,'0')".
            String sql = "insert into " + DbHelper.newsLaudTable + " values ("
                    + newsId + ",'" + String.valueOf(fragment.laudState) + "')";
            dm.changeData(fragment.activity, sql);
        } else {
            ToastUtils.showText(AppApplication.getApp().getString(R.string.newsdetailfragment_ffnetworkfail));
        }
    }
}
