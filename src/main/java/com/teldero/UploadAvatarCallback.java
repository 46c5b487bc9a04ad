/*
 * Handles the response to an avatar upload started by UserInfoActivity, driving its progress
 * indicator, retries and follow-up task. On failure it re-issues the upload for the same file
 * while the activity's attempt counter is below 3. On success it parses a ChangeImageBean and,
 * when its error field is "0", shows the local file, replaces the stored image URL, deletes the
 * old cached icon and saves the user info. Every path except a retry ends with
 * activity.doNextTask(file).
 */
package com.teldero;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ChangeImageBean;
import com.teldero.config.Constants;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class UploadAvatarCallback extends RequestCallBack<String> {

    private final UserInfoActivity activity;
    private final File file;

    UploadAvatarCallback(UserInfoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        System.out.println("arg1=====" + msg);
        // The activity owns this counter. This callback only reads it, and resets it to 0 after
        // giving up so the next upload starts a fresh round.
        if (activity.avatarUploadCount < 3) {
            activity.uploadAvatar(file);
        } else {
            activity.hideProgress();
            ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));
            activity.avatarUploadCount = 0;
            activity.doNextTask(file);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println("arg0.result=====" + responseInfo.result);
        activity.hideProgress();
        ChangeImageBean changeImageBean = null;
        try {
            // Parse errors are swallowed and leave the bean null, so the generic failure toast
            // below is shown.
            changeImageBean = JSONObject.parseObject(responseInfo.result, ChangeImageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (changeImageBean != null && changeImageBean.getError().equals("0")) {
            activity.avatarImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            Constants.isWifiOnly = false;
            // The old disc-cache entry has to be looked up before setUserImg replaces the URL,
            // because the cache is keyed by that URL.
            File oldIcon = ImageLoader.getInstance().getDiscCache().get(activity.userInfo.getUserImg());
            activity.userInfo.setUserImg(changeImageBean.getImg());
            if (oldIcon != null && oldIcon.exists()) {
                oldIcon.delete();
            }
            ImageLoader.getInstance().clearMemoryCache();
            ToastUtils.makeText("修改成功");
            UserInfoStore.saveUserInfo(activity.sharePrefs, activity.userInfo, null, false);
        } else if (changeImageBean != null) {
            ToastUtils.makeText(changeImageBean.getMessage());
        } else {
            ToastUtils.makeText("修改失败");
        }
        // Runs whatever the parse outcome, so the chained task continues whether or not the server
        // accepted the image.
        activity.doNextTask(file);
    }
}
