/*
 * Shows an editable share screen for Tencent Weibo. It reads the content, image, title and URLs
 * from the launching intent into a ShareBean and puts the title into the edit box. When the header
 * button is tapped, it shares the bean through ShareUtils with the edited text as its title, then
 * closes.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ShareBean;
import com.teldero.utils.ShareUtils;

public class TencentWeiboShareActivity extends BaseActivity implements View.OnClickListener {


	private EditText contentEdit;
	private TextView functionButton;
	private int shareType;
	private ShareBean shareBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is set up before any view exists, so it is initialised by the time onClick can
		// run.
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_tcent_share);
		initViews();
	}
	
	private void initViews(){
		TextView headTitle = (TextView) findViewById(R.id.page_head_title);
		headTitle.setText(getResources().getString(R.string.tencentweiboshareactivity));
		functionButton=(TextView) findViewById(R.id.page_head_function);
		functionButton.setVisibility(View.VISIBLE);
		functionButton.setOnClickListener(this);
		functionButton.setText(getResources().getString(R.string.suggest_send));
		contentEdit = (EditText) findViewById(android.R.id.edit);
		// A missing "type" extra reads as 0, which makes onClick use shareNews rather than
		// shareNews1.
		shareType=getIntent().getIntExtra("type", 0);
		
		Intent	intent=getIntent();
		if(intent!=null){
			shareBean=new ShareBean();
			shareBean.setShareAbstract(intent.getStringExtra("content"));
			shareBean.setShareImg(intent.getStringExtra("image"));
			shareBean.setShareUrl(intent.getStringExtra("url"));
			String shareUrl = intent.getStringExtra("url1");
			// "url1" and "url2" each fall back to "url" when absent or empty. For example, with
			// only "url" given, the share URL, the share_share URL and the wx URL all hold that
			// same value.
			if(shareUrl==null||shareUrl.equals("")){
				shareUrl = intent.getStringExtra("url");
			}
			shareBean.setShareUrl_share(shareUrl);
			String shareUrl1 = intent.getStringExtra("url2");
			if(shareUrl1==null||shareUrl1.equals("")){
				shareUrl1 = intent.getStringExtra("url");
			}
			shareBean.setShareUrl_wx(shareUrl1);
			shareBean.setTitle(intent.getStringExtra("title"));
			contentEdit.setText(shareBean.getTitle());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_head_function:
			// The trimmed edit text replaces the title taken from the intent, so whatever the user
			// typed is what gets shared.
			shareBean.setTitle(contentEdit.getText().toString().trim());
			if(shareType==0){
				ShareUtils.shareNews(ShareUtils.currentContext, shareBean, TencentWeibo.NAME);
			}else{
				ShareUtils.shareNews1(ShareUtils.currentContext, shareBean, TencentWeibo.NAME);
			}

			// Closes the screen straight after handing the share off, without waiting for any
			// result.
			onBackPressed();
			break;

		default:
			break;
		}

	}

}
