/*
 * Handles the server reply to one follow or unfollow request started by
 * FollowerAdapter.toggleFollow, holding the adapter, the row's item and the tapped button view. On
 * success it flips the item's followState and redraws that button. On any failure it shows the
 * refresh error toast. Either way it calls setLoading(false).
 */
package com.teldero.adapter;

import android.text.TextUtils;
import android.view.View;

import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FollowRequestCallback extends RequestCallBack<String> {
    final FollowerAdapter owner;
    final FollowerAdapter.FollowerItem entry;
    final View itemView;

    FollowRequestCallback(FollowerAdapter owner, FollowerAdapter.FollowerItem entry, View itemView) {
        this.owner = owner;
        this.entry = entry;
        this.itemView = itemView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFailure(HttpException exc, String msg) {
        ToastUtils.showText(owner.context.getString(R.string.refresh_error));
        owner.setLoading(false);
    }

    /**
     * optInt returns 0 when "error" is missing, so a JSON body without that key counts as success.
     * States swap in pairs, 0 with 1 and 2 with 3; state 4 or any other value is left as is, but
     * the button is still redrawn. An empty body or invalid JSON leaves successd false and ends in
     * the toast.
     */
    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String json = info.result;
        boolean successd = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                int error = jsonObj.optInt("error");
                if (error == 0) {
                    successd = true;
                    switch (entry.followState) {
                        case 0:
                            entry.followState = 1;
                            break;
                        case 1:
                            entry.followState = 0;
                            break;
                        case 2:
                            entry.followState = 3;
                            break;
                        case 3:
                            entry.followState = 2;
                            break;
                    }
                    owner.setFollowButtonState(itemView,entry.followState);
                }
            } catch (JSONException e) {
            }
        }
        owner.setLoading(false);
        if (!successd) {
            ToastUtils.showText(owner.context.getString(R.string.refresh_error));
        }

    }
}
