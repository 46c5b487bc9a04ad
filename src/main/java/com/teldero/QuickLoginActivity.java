/*
 * Offers QQ login through ShareSDK, plus screens for phone login and registration. The phone and
 * register screens are started for result with request code 1, and RESULT_OK closes this screen.
 * For QQ, loginWithPlatform asks the SDK for the user's profile, and onComplete turns it into a
 * POST to the quick-login URL handled by QuickLoginCallback; saveLoginInfo persists a returned
 * user. The platform account is removed on cancel, on error, on a non-profile result and on
 * destroy.
 */
package com.teldero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

import java.util.HashMap;

public class QuickLoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Platform of the latest QQ attempt, kept so its account can be removed before a retry and on
     * destroy.
     */
    private Platform platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before any getPlatform call made from onClick.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_quicklogin);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.page_head_title);
        if (title != null) {
            title.setText("快捷登录");
        }
        // The header's back arrow is hidden; iv_finish is the way out.
        findViewById(R.id.imageView_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_login_phone).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.tv_login_qq:
                    // Clears the previous attempt's account so that each tap starts a new
                    // authorization.
                    if (platform != null) {
                        platform.removeAccount();
                    }
                    loginWithPlatform(ShareSDK.getPlatform(QQ.NAME));
                    break;
                case R.id.tv_login_phone:
                    startActivityForResult(new Intent(QuickLoginActivity.this, PhoneLoginActivity.class), 1);
                    break;
                case R.id.tv_register:
                    startActivityForResult(new Intent(QuickLoginActivity.this, PhoneRegisterActivity.class), 1);
                    break;
                case R.id.iv_finish:
                    this.onBackPressed();
                    break;
            }
        }
    }


    private void loginWithPlatform(final Platform platform) {
        this.platform = platform;
        // Results arrive through this activity's onComplete, onError and onCancel. showUser(null)
        // requests the authorized user's profile, which comes back with ACTION_USER_INFOR.
        platform.setPlatformActionListener(this);// 返回的信息在方法里面
        platform.SSOSetting(false);
        platform.showUser(null);
        // Cancel, error and failure paths dismiss this dialog; on the success path onComplete
        // leaves it open while the upload runs.
        ProgressDialogHelper.getInstance().showProgressDialog(activity, "正在跳转");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either sub-screen returning RESULT_OK for request code 1 closes this screen as well.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; AppManager finishes the activity, and the exit
        // slides out toward the bottom.
        AppManager.getAppManager().finishActivity();

        overridePendingTransition(0, R.anim.translate_slide_out_bottom);
    }

    @Override
    public void onCancel(final Platform platform, int action) {
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        ToastUtils.makeText(getResources().getString(R.string.loginactivity_loginoff));
        if (platform != null) {
            platform.removeAccount();
        }
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> data) {

        if (platform == null) {
            ProgressDialogHelper.getInstance().dismissProgressDialog();
            ToastUtils.makeText("登录失败");
            return;
        }

        // Only a profile result is uploaded. from_type is "2" for QQ and stays empty for any other
        // platform.
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platDB = platform.getDb();
            String fromtype = "";
            String opentid = platDB.getUserId();
            String uname = platDB.getUserName();
            String uicon = platDB.getUserIcon();
            if (platform.getName().equals(QQ.NAME)) {
                fromtype = "2";
            }
            uploadThirdPartyLogin(fromtype, opentid, uicon, uname);
        } else {
            ProgressDialogHelper.getInstance().dismissProgressDialog();
            ToastUtils.makeText(getResources().getString(R.string.loginactivity_loginfail));
            platform.removeAccount();
        }

    }

    @Override
    public void onError(final Platform platform, int action, Throwable t) {
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        ToastUtils.makeText(getResources().getString(R.string.loginactivity_loginfail));
        platform.removeAccount();
    }

    /**
     * 上传第三方登录信息
     */
    private void uploadThirdPartyLogin(String from_type, String openid, String uicon, String uname) {
        // Without an openid nothing is sent; a missing name or icon is sent as an empty string
        // instead.
        if (openid == null) {
            ProgressDialogHelper.getInstance().dismissProgressDialog();
            ToastUtils.makeText("第三方登录信息获取失败");
            return;
        }

        if (uicon == null) {
            uicon = "";
        }
        if (uname == null) {
            uname = "";
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("from_type", from_type);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nickname", uname);
        params.addBodyParameter("avatar", uicon);
        // Shared parameters from ApiUrls are added to the same params before the POST.
        ApiUrls.addPublicParams(params);
        HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.quickLoginUrl, params, new QuickLoginCallback(this));
    }


    /**
     * Read mode follows the user's login score: 0 turns it off, and any other value, such as 5,
     * turns it on. Wi-Fi-only is reset to false, then the user and token are saved.
     */
    final void saveLoginInfo(UserInfo info, String token) {
        if (info.getMyTask().getLogin_score() == 0) {
            Constants.isReadMode = false;
        } else {
            Constants.isReadMode = true;
        }
        Constants.isWifiOnly = false;
        UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), info, token, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the account here means no QQ authorization is kept after the screen closes.
        if (platform != null) {
            platform.removeAccount();
        }
    }
}
