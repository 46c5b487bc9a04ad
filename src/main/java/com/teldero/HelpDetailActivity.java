/*
 * Shows one help answer in a WebView. The "id" extra is formatted into ApiUrls.helpArcFormat and
 * fetched with POST, and HelpDetailCallback handles the reply. The WebView is set to single-column
 * layout before the first request, and tapping the no-network image repeats the same request.
 */
package com.teldero;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.HelpQuestionReply;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;

public class HelpDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.help_webview) WebView helpWebView;
    /**
     * Assigned when the activity is constructed, before onCreate, so every loadQuestion call uses
     * this one instance from the provider.
     */
    HttpUtils httpUtils = HttpUtilsProvider.getHttputils();
    HelpQuestionReply helpReply ;
    @ViewInject(R.id.no_net_biaoqing) ImageView noNetImage;
    @ViewInject(R.id.detail_noNet)View noNetView;
    @ViewInject(R.id.detail_textview_refresh)TextView refreshText;
    @ViewInject(R.id.detail_progress)ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        this.setNeedBackGesture(true);
        ViewUtils.inject(this);

        noNetImage.setOnClickListener(this);
        ((TextView) findViewById(R.id.page_head_title)).setText(getResources().getString(R.string.helpdetailactivity_issue));
        setupWebView();
        loadQuestion();

    }


    private void setupWebView(){
        WebSettings webSettings = helpWebView.getSettings();
        // SINGLE_COLUMN makes the WebView fit its content into the view's width instead of laying
        // it out wider.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void loadQuestion(){
        String id = getIntent().getStringExtra("id");
        // The id passed from HelpActivity fills the placeholder in helpArcFormat, and the URL is
        // built again on each call, including retries.
        String url = String.format(ApiUrls.helpArcFormat,id);
        httpUtils.send(HttpRequest.HttpMethod.POST,url,new HelpDetailCallback(this));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_net_biaoqing:
                loadQuestion();
                break;
        }
    }
}
