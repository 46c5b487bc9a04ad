/*
 * Lets the user edit a title and post shared content to Sina Weibo. initViews fills a ShareBean
 * from the intent extras and puts the title in the edit box; the send button calls shareContent,
 * which shares at once with a stored access token, or else starts SSO authorization with
 * SinaWeiboAuthListener. The SSO result arrives through onActivityResult, which hands it to the
 * handler.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ShareBean;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.SocialLoginHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.StatusesAPI;

/**
 * 新浪微博分享页面
 * 
 */
public class SinaWeiboShareActivity extends BaseActivity implements
	View.OnClickListener {
    private TextView sendButton;
    private EditText contentEdit;
    int shareType;
    Oauth2AccessToken accessToken;
    StatusesAPI statusesApi;
    ShareBean shareBean;
    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_tcent_share);
	initViews();
    }

    private void shareContent() {
		// The edited, trimmed text replaces the bean's title before either branch runs.
		shareBean.setTitle(contentEdit.getText().toString().trim());
		accessToken = SocialLoginHelper.getSinaAccessToken();
		if (accessToken == null) {
		    AuthInfo authInfo = new AuthInfo(activity,
			    "YOUR_SINA_APP_KEY", "http://www.sharesdk.cn",
			    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			ssoHandler = new SsoHandler(activity, authInfo);
			SocialLoginHelper.sinaLogin(this, ssoHandler, new SinaWeiboAuthListener(this));
		} else {
		    // With a token, posts through the statuses API using the intent's share type, then
		    // closes the screen.
		    statusesApi = new StatusesAPI(this,
			    "YOUR_SINA_APP_KEY", accessToken);
		    ShareUtils.shareBySina(shareBean, statusesApi, shareType);
		    onBackPressed();
		}
    }

    private void initViews() {
	((TextView) findViewById(R.id.page_head_title))
		.setText(getResources().getString(R.string.sinaweiboshareactivity_sinawb));
	sendButton = (TextView) findViewById(R.id.page_head_function);
	sendButton.setVisibility(View.VISIBLE);
	sendButton.setOnClickListener(this);
	sendButton.setText(getResources().getString(R.string.suggest_send));
	contentEdit = (EditText) findViewById(android.R.id.edit);

	// Share type defaults to 0 when the "type" extra is absent.
	shareType = getIntent().getIntExtra("type", 0);
	Intent intent = getIntent();
	if (intent != null) {
	    shareBean = new ShareBean();
	    shareBean.setShareAbstract(intent.getStringExtra("content"));
	    shareBean.setShareImg(intent.getStringExtra("image"));
	    shareBean.setShareUrl(intent.getStringExtra("url"));
	    String url1 = intent.getStringExtra("url1");
	    // "url1" and "url2" fall back to the plain "url" extra when missing or empty.
	    if (url1 == null || url1.equals("")) {
		url1 = intent.getStringExtra("url");
	    }
	    shareBean.setShareUrl_share(url1);
	    String url2 = intent.getStringExtra("url2");// 微信专用url
	    if (url2 == null || url2.equals("")) {
		url2 = intent.getStringExtra("url");
	    }
	    shareBean.setShareUrl_wx(url2);
	    shareBean.setTitle(intent.getStringExtra("title"));
	    contentEdit.setText(shareBean.getTitle());
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// ssoHandler exists only after an authorization was started, so other results are ignored
	// here.
	if (ssoHandler != null) {
	    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.page_head_function:
	    shareContent();
	    break;
	}
    }

}
