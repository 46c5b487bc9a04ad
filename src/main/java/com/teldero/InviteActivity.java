/*
 * Shows the user's invite code and shares an invite. After view injection it requests the code for
 * the current user id, with InviteCodeCallback handling the reply. A tap on the button starts the
 * share.
 */
package com.teldero;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ShareUtils;

/**
 * 邀请好友: 显示邀请码,分享给微信好友
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.invite_code)
	TextView inviteCodeText;
	@ViewInject(R.id.invite_button)
	TextView inviteButton;
	@ViewInject(R.id.invite_progress)
	View loadProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		setNeedBackGesture(true);
		// Injection must follow setContentView, because the annotated fields are looked up in the
		// content set there.
		ViewUtils.inject(this);
		inviteButton.setOnClickListener(this);
		// Expects user info to be present when the page opens; its id is formatted into the
		// request address.
		String url = String.format(ApiUrls.regVerifyFormat, AppApplication.getApp().getUserInfo().getId());
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url, new InviteCodeCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Only the invite button is registered with this listener, so every click here is a share.
		ShareUtils.shareNewsForInvite(this, Constants.typeCode3);
	}
}
