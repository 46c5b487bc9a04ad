/*
 * Shows one topic as a pull-to-refresh list. A header view carries the topic's title, summary and
 * picture, and the rows below are its articles, loaded page by page from the topic list API for
 * the "sid" intent extra. Pulling down reloads page 1 and replaces the rows; pulling up requests
 * the next page and appends it. Tapping an article opens DetailsActivity, except that an article
 * with mark 6 first asks a logged-out user to log in.
 */
package com.teldero;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.adapter.TopicAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.TopicArticles;
import com.teldero.bean.TopicBean;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.LoadView;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{


    TopicBean topic;
    private String sid;
    private List<TopicArticles> articles;
    private TextView headTitle;
    private TextView headContent;
    private ImageView headImage;
    TopicAdapter adapter;
    PullToRefreshListView listView;
    /**
     * This is the 1-based number of the last page requested. onPullDownToRefresh resets it to 1
     * and onPullUpToRefresh increments it before loading.
     */
    private int pageIndex = 1;
    LoadView loadView;
    private AlertDialog loginDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        Intent intent = getIntent();
        if (intent != null) {
            sid = intent.getStringExtra("sid");
            // Views and the first load only happen when an intent is present. Without one the
            // screen keeps its bare layout.
            initViews();
            loadTopicList(true);
        }
    }

    private void initViews() {
        loadView=(LoadView) findViewById(R.id.loadView);
        loadView.setErrorPageClickListener(this);
        articles = new ArrayList<TopicArticles>();
        // articles is handed to the adapter here. loadTopicList later clears and fills this list,
        // then calls notifyDataSetChanged.
        adapter = new TopicAdapter(articles, activity);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        DialogUtils.initPullToRefreshListView(activity, listView);
        addListHeader();
        ((TextView) findViewById(R.id.page_head_title)).setText("专题");
        findViewById(R.id.title_line).setVisibility(View.GONE);
    }
    private void addListHeader() {
        View head = getLayoutInflater().inflate(R.layout.topic_list_head, null);
        headTitle = (TextView) head.findViewById(R.id.text_topic_title);
        headContent = (TextView) head.findViewById(R.id.text_topic_content);
        headImage = (ImageView) head.findViewById(R.id.image_topic);
        ScreenUtils.changeH(headImage, 240);
        // The header is added before the adapter is set, as older ListView versions reject headers
        // added after setAdapter.
        listView.getRefreshableView().addHeaderView(head);
        listView.setAdapter(adapter);
    }

    /**
     * Fills the header only on a refresh, so a load-more call leaves the header as it was.
     */
    final void bindTopic(boolean isRefresh, TopicBean t) {
        if (isRefresh) {
            headTitle.setText(t.getSepec().getTitle());
            headContent.setText(t.getSepec().getSummary());
            AppApplication.getBitmapBig().display(headImage, t.getSepec().getPicOne());
        }
    }

    private void loadTopicList(final boolean isRefresh) {
        HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.getTopicList(sid, pageIndex),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        if (!isRefresh) {
                            // A failed load-more steps pageIndex back, so the next pull-up asks
                            // for the same page again. For example, if page 3 fails, pageIndex
                            // returns to 2 and the next pull-up requests 3 again.
                            pageIndex--;
                        }
                        listView.onRefreshComplete();
                        // A network failure does not show the error page; the loader is hidden and
                        // the current rows stay.
                        loadView.showSuccess();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> respone) {
                        String result = respone.result;
                        try {
                            topic = new Gson().fromJson(result, TopicBean.class);
                        } catch (Exception e) {
                            // JSON that fails to parse is treated like an error response below.
                            topic = null;
                        }
                        // An "error" value of "0" marks a usable response. On refresh the old rows
                        // are cleared first, and the header is rebound only when the refresh
                        // brought an article list.
                        if(topic!=null&&"0".equals(topic.getError())){
                            if (isRefresh) {
                                articles.clear();
                            }
                            if (topic.getArticles() != null) {
                                articles.addAll(topic.getArticles());
                                if (isRefresh)
                                    bindTopic(isRefresh, topic);
                            }
                            adapter.notifyDataSetChanged();
                            loadView.showSuccess();
                        }else if(adapter.getCount()==0){
                            loadView.showErrorPage();
                        }
                        listView.onRefreshComplete();
                    }


                }
                );
    }

    private void showLoginDialog() {
        // Does nothing while the activity is finishing or a login dialog is already up, so
        // repeated taps do not stack dialogs.
        if (!isFinishing() && (loginDialog == null || !loginDialog.isShowing())) {
            View view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog1_vip, null);
            view.findViewById(R.id.dialog_btn_login_now).setOnClickListener(this);
            loginDialog = new AlertDialog.Builder(activity).create();
            loginDialog.show();
            loginDialog.setCanceledOnTouchOutside(true);
            // The custom layout is set on the window after show(), because AlertDialog installs
            // its own content when first shown and would replace a view set earlier.
            loginDialog.getWindow().setContentView(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first two rows are headers
        if (position > 1) {
            // With the two header rows, list position 2 maps to data index 0 and position 5 maps
            // to index 3.
            TopicArticles temp = adapter.data.get(position - 2);
            if(temp!=null&&temp.getMark() == 6&&!AppApplication.getApp().isLogin()){
                showLoginDialog();
            }else{
                // Marks the tapped row as read before opening the details page with the article.
                adapter.addReadState(temp, view);
                Intent intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("news", temp);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        loadTopicList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        loadTopicList(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_login_now:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                if (loginDialog != null)
                    loginDialog.dismiss();
                break;

            // Tapping the error page retries the load as a refresh, using the current pageIndex.
            case R.id.error_page:
                loadTopicList(true);
                break;
            default:
                break;
        }
    }
}
