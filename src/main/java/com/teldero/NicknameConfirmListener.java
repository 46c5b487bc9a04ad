/*
 * Listener for the nickname dialog's button. It trims the entered text, then does one of three
 * things. Empty input closes the dialog. An unchanged name shows the toast that
 * UpdateNicknameCallback also uses on success. A new name is posted, with the user id and the
 * public parameters, to the edit-nickname endpoint, and UpdateNicknameCallback handles the result.
 */
package com.teldero;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;

/**
 * 修改昵称
 */
class NicknameConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible so that UpdateNicknameCallback can reach the activity through this listener.
     */
    final UserInfoActivity activity;
    private final EditText text;

    NicknameConfirmListener(UserInfoActivity activity, EditText editText) {
        this.activity = activity;
        this.text = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String curNickname = text.getText().toString().trim();
        // Whitespace-only input counts as empty after the trim, so "   " just closes the dialog
        // and sends no request.
        if (TextUtils.isEmpty(curNickname)) {
            dialog.dismiss();
        } else if (curNickname.equals(activity.userInfo.getNickname())) {
            ToastUtils.makeText(activity.getResources().getString(R.string.userinfoactivity_uptateok));
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", activity.userInfo.getId());
            params.addBodyParameter("nick_name", curNickname);
            // Adds the shared public parameters after the uid and nick_name fields.
            ApiUrls.addPublicParams(params);
            HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.POST,
                    ApiUrls.editNicknameUrl, params, new UpdateNicknameCallback(this, curNickname));
        }
    }
}
