/*
 * Listens for the Weibo login result before sharing. On completion it reads the stored Sina access
 * token and builds a StatusesAPI client from the activity, app key and token. It then shares the
 * activity's content and share type and leaves the screen. A missing token shows a failure toast,
 * and the error and cancel callbacks do nothing.
 */
package com.teldero;

import android.os.Bundle;

import com.app.micaihu.R;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.ToastUtils;
import com.sina.weibo.sdk.openapi.StatusesAPI;

class SinaWeiboAuthListener implements SocialLoginHelper.LoginListener {

    final SinaWeiboShareActivity sinaWeiboShareActivity;

    SinaWeiboAuthListener(SinaWeiboShareActivity sinaWeiboShareActivity) {
        this.sinaWeiboShareActivity = sinaWeiboShareActivity;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete(Bundle values) {
        sinaWeiboShareActivity.accessToken = SocialLoginHelper.getSinaAccessToken();
        // Success is judged by the token from the login helper; the Bundle values are not read.
        if (sinaWeiboShareActivity.accessToken != null) {
            sinaWeiboShareActivity.statusesApi = new StatusesAPI(
                    sinaWeiboShareActivity,
                    "YOUR_SINA_WEIBO_APP_KEY",
                    sinaWeiboShareActivity.accessToken);
            ShareUtils.shareBySina(sinaWeiboShareActivity.shareBean,
                    sinaWeiboShareActivity.statusesApi, sinaWeiboShareActivity.shareType);
            // Leaves the share screen as soon as shareBySina returns.
            sinaWeiboShareActivity.onBackPressed();

        } else {
            ToastUtils.makeText(R.drawable.handle_fail, "分享失败");
        }
    }

    @Override
    public void onCancel() {

    }

}
