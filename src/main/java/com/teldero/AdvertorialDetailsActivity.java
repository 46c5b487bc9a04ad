/*
 * Loads one advertorial by id into a web view. Setup injects the views, configures the web view
 * and takes the id from the "id" intent extra, defaulting to "0". A GET request for the news
 * detail is then sent with a callback object that gets this activity. showLoadState and
 * hideNoDataLayout drive the overlay, and a tap on the no-network text sends the request again.
 */
package com.teldero;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.NewsContent;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.view.MyWebView;

public class AdvertorialDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.webview)
	MyWebView webView;
	NewsContent newsContent;
	private String newsId;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_adver_detail);
		initGestureDetector();
		loadNewsDetail();
	}

	private void initGestureDetector() {
		// Injection has to come first because adjustScreenBright uses the injected webView.
		ViewUtils.inject(this);
		adjustScreenBright();
		((TextView) findViewById(R.id.textView_apptitle)).setText("");
		newsId = getIntent().getStringExtra("id");
		// A missing or empty id becomes "0", so loadNewsDetail always has a string to parse; an id
		// that is not a number still makes parseInt throw.
		if (newsId == null || newsId.equals("")) {
			newsId = "0";
		}
	}

	private void adjustScreenBright() {

		WebSettings webSettings = webView.getSettings();
		// Turns on JavaScript, lays content out in a single column and gives the view a
		// transparent background.
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundResource(R.color.transparent);
	}

	private void loadNewsDetail() {
		HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET,
				ApiUrls.getNewsDetail(Integer.parseInt(newsId)),
				new AdvertorialDetailsRequestCallback(this));
	}

	/**
	 * Always shows the overlay; true shows the spinner and loading text, false hides them and
	 * shows the no-network text, which becomes a retry button.
	 */
	final void showLoadState(boolean loading) {
		layout_nodata.setVisibility(View.VISIBLE);
		if (loading) {
			((ProgressBar) findViewById(R.id.loading_progress))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.detail_loading))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_nonet))
					.setVisibility(View.INVISIBLE);
		} else {
			((ProgressBar) findViewById(R.id.loading_progress))
					.setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.detail_loading))
					.setVisibility(View.INVISIBLE);
			TextView tv = ((TextView) findViewById(R.id.tv_nonet));
			tv.setVisibility(View.VISIBLE);
			tv.setOnClickListener(this);
		}
	}

	final void hideNoDataLayout() {
		layout_nodata.setVisibility(View.GONE);
	}

	@ViewInject(R.id.layout_nodata)
	private RelativeLayout layout_nodata;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nonet:
			// Retries the same request with the stored id.
			loadNewsDetail();
			break;
		default:
			break;
		}
	}

}
