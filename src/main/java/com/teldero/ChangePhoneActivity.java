/*
 * Collects the currently bound phone number and a new one, with a clear button beside each field.
 * On submit it posts both numbers with the user id to the mobile-check endpoint. Focus listeners
 * and one shared text watcher are attached to the fields. The reply goes to
 * ChangePhoneVerifyCallback, which also receives the new number. When a screen started for result
 * with request code 1 reports RESULT_OK, this activity passes that result to its own caller and
 * closes.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initView; clearPhone and clearNewPhone skip their field if it is still null.
     */
    EditText etPhone;
    EditText etNewPhone;
    View clearPhoneButton;
    View clearNewPhoneButton;
    TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        initView();
    }

    private void initView() {
        TextView tvPageTitle = (TextView) findViewById(R.id.page_head_title);
        if (tvPageTitle != null) {
            tvPageTitle.setText("更换手机号");
        }

        submitButton = (TextView) findViewById(R.id.tv_login);
        submitButton.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phonenum);
        etNewPhone = (EditText) findViewById(R.id.et_newphonenum);

        clearPhoneButton = findViewById(R.id.iv_input_cancel);
        clearPhoneButton.setOnClickListener(this);
        clearNewPhoneButton = findViewById(R.id.iv_newinput_cancel);
        clearNewPhoneButton.setOnClickListener(this);

        etPhone.setOnFocusChangeListener(new ChangePhoneFirstFocusListener(this));
        etNewPhone.setOnFocusChangeListener(new ChangePhoneSecondFocusListener(this));

        // One watcher instance is registered on both fields rather than one per field.
        ChangePhoneTextWatcher textWatcher = new ChangePhoneTextWatcher(this);
        etNewPhone.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_input_cancel:
                clearPhone();
                break;

            case R.id.iv_newinput_cancel:
                clearNewPhone();
                break;

            case R.id.tv_login:
                submit();
                break;

            default:
                break;
        }
    }

    private void clearPhone() {
        if (etPhone != null) {
            etPhone.setText("");
        }
    }

    private void clearNewPhone() {
        if (etNewPhone != null) {
            etNewPhone.setText("");
        }
    }

    /**
     * Only emptiness is checked here, not number format; each empty case shows its own toast and
     * sends nothing.
     */
    private void submit() {
        if (etPhone == null) {
            ToastUtils.showText("程序异常,请重新打开页面");
            return;
        }
        String oldPhone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(oldPhone)) {
            ToastUtils.makeText("请输入当前绑定手机号");
            return;
        }
        String newPhone = etNewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.makeText("请输入新手机号");
            return;
        }
        // A missing user object stops the request, since its id is a required body parameter.
        UserInfo userInfo = AppApplication.getApp().getUserInfo();
        if (userInfo == null) {
            ToastUtils.makeText("账户信息丢失,请重新登录");
            return;
        }

        RequestParams param = new RequestParams();
        param.addBodyParameter("mobile", oldPhone);
        param.addBodyParameter("new_mobile", newPhone);
        param.addBodyParameter("type", "3");
        param.addBodyParameter("uid", userInfo.getId());
        // The shared public parameters are added after the page-specific ones.
        ApiUrls.addPublicParams(param);
        // The new number is passed to the callback along with this activity, so it is still at
        // hand when the reply arrives.
        HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.checkMobileUrl, param, new ChangePhoneVerifyCallback(this, newPhone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result is ignored, and this screen stays open.
        if (requestCode == 1 && resultCode== RESULT_OK) {
            setResult(resultCode);
            onBackPressed();
        }
    }
}
