/*
 * Applies the reply to a follow or unfollow request on OtherHomePageActivity. On error code 0 it
 * flips the activity's followStatus and redraws the passed view. When the activity has a myUserId,
 * it also adjusts fansCount, the tab titles and the viewer's own entry in the fans list. Parsing
 * uses org.json, and every failure path ends in a refresh-error toast.
 */
package com.teldero;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.FollowerAdapter;
import com.teldero.utils.ToastUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class OtherHomePageFollowCallback extends RequestCallBack<String> {
    final OtherHomePageActivity activity;
    /**
     * The view handed to applyFollowState to show the new follow state.
     */
    final View view;

    OtherHomePageFollowCallback(OtherHomePageActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showText(activity.getString(R.string.refresh_error));
        activity.setFollowProgress(false);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Starts as true so that an empty body, a non-zero error or a JSON exception all end in
        // the toast below.
        boolean error = true;
        String json = response.result;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                int err = obj.optInt("error");
                if (err == 0) {
                    // 切换关注状态
                    switch (activity.followStatus) {
                        // Statuses toggle within the pairs 0/1 and 2/3; for example, 2 becomes 3
                        // and 3 becomes 2. Any other value is left as it is.
                        case 0:
                            activity.followStatus = 1;
                            break;
                        case 1:
                            activity.followStatus = 0;
                            break;
                        case 2:
                            activity.followStatus = 3;
                            break;
                        case 3:
                            activity.followStatus = 2;
                            break;
                    }
                    activity.applyFollowState(view, activity.followStatus);
                    // Fan bookkeeping needs the viewer's own id, so with an empty myUserId only
                    // the status and the view change.
                    if (!TextUtils.isEmpty(activity.myUserId)) {
                        switch (activity.followStatus) {
                            // Landing on 0 or 2 takes one from fansCount and drops every fans-list
                            // entry whose followState is 4. That is the marker given to the entry
                            // added in the 1/3 branch.
                            case 0:
                            case 2:
                                activity.fansCount--;
                                activity.updateTabTitles();
                                if (activity.fansView.getData() != null) {
                                    Iterator<FollowerAdapter.FollowerItem> it = activity.fansView.getData().iterator();
                                    while (it.hasNext()) {
                                        FollowerAdapter.FollowerItem item = it.next();
                                        if (item.followState == 4)
                                            it.remove();
                                    }
                                    activity.fansView.notifyDataSetChanged();
                                }
                                break;
                            // Landing on 1 or 3 adds one to fansCount and puts a new entry for the
                            // viewer at the top of the fans list. The entry is built from
                            // myUserId, nickname and userImage, with followState 4.
                            case 1:
                            case 3:
                                activity.fansCount++;
                                activity.updateTabTitles();
                                FollowerAdapter.FollowerItem item = new FollowerAdapter.FollowerItem();
                                item.userId = activity.myUserId;
                                item.nickName = activity.nickname;
                                item.avatarUrl = activity.userImage;
                                item.fansCount = "";
                                item.followState = 4;
                                // If the fans view has no data yet, only the count changes and no
                                // entry is inserted.
                                if (activity.fansView.getData() != null) {
                                    activity.fansView.getData().add(0, item);
                                    activity.fansView.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                    activity.setFollowProgress(false);
                    error = false;
                } else {
                    error = true;
                }
            } catch (JSONException e) {
                Log.e("OtherHomePageActivity", "", e);
                error = true;
            }
        }
        if (error) {
            ToastUtils.showText(activity.getString(R.string.refresh_error));
        }
    }
}
