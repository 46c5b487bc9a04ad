/*
 * Shows a user's comment feed in a pull-to-refresh list, with loading, error and empty views
 * layered in one FrameLayout. initData and refreshData post the same getUpdate request for the set
 * userId to ApiUrls.followDataUrl and hand the reply to callback objects. parseNewsUpdate and
 * parseData turn a reply into CommentItem objects, and setData pushes them into the adapter.
 * Pulling down asks again for page 1, pulling up asks for currentPage + 1, and tapping the error
 * page repeats initData.
 */
package com.teldero.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面：评论
 */
public class CommentsView extends FrameLayout implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    CommentAdapter adapter;
    private View loadingPage;
    private View errorPage;
    private TextView emptyView;
    private String userId;
    private String myUserId;
    String headIconUrl;
    String nickName;

    int currentPage = 1;

    public CommentsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CommentsView(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.pull_refresh_view, this);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);

        emptyView = (TextView) view.findViewById(R.id.emptyview);
        // The empty view appears whenever the adapter has no items, showing the text set through
        // setEmptyPageText.
        this.listView.getRefreshableView().setEmptyView(this.emptyView);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        DialogUtils.initPullToRefreshListView((Activity)context, listView);
        listView.setOnRefreshListener(this);

        adapter = new CommentAdapter(context);

        listView.setAdapter(adapter);

        this.loadingPage = this.findViewById(R.id.loading_page);
        this.errorPage = this.findViewById(R.id.error_page);
        this.errorPage.setOnClickListener(this);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMyUserId(String userId) {
        myUserId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadIconUrl(String url) {
        headIconUrl = url;
    }

    public void setEmptyPageText(String msg) {
        this.emptyView.setText(msg);
    }

    void showLoadingPage(boolean show) {
        this.loadingPage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showErrorPage(boolean show) {
        this.errorPage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_page:
                initData();
                break;
            default:
                break;
        }

    }

    /**
     * Replaces the adapter's items and notifies it so the list redraws.
     */
    public void setData(List<CommentAdapter.CommentItem> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * setUserId must run before this, since getRequestParams copies userId into the request body.
     */
    public void initData() {
        String url = ApiUrls.followDataUrl;
        RequestParams params = getRequestParams();
        HttpRequestHelper.getInstance().postAsync(url, params, new InitDataCallback(this));
    }

    public void refreshData(int page) {
        boolean refresh;
        String url = ApiUrls.followDataUrl;
        RequestParams params = getRequestParams();
        // Page 0 marks a pull-down refresh: it is sent as page 1 with refresh true. Any other
        // value is sent as is with refresh false, e.g. refreshData(3) sends page=3 with refresh
        // false.
        if (page == 0) {
            page = 1;
            refresh = true;
        } else {
            refresh = false;
        }
        params.addBodyParameter("page", "" + page);
        HttpRequestHelper.getInstance().postAsync(url, params, new RefreshDataCallback(this, refresh));
    }
    
    private RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("act", "getUpdate");
		requestParams.addBodyParameter("userId", userId);
		return requestParams;
	}

    /**
     * Returns the newsUpdate array only when the reply parses and its error field is 0. An empty
     * reply, a non-zero error, a missing key or malformed JSON all give null.
     */
    static JSONArray parseNewsUpdate(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                int error = obj.getInt("error");
                if (error == 0) {
                    // 请求数据成功
                    return obj.getJSONArray("newsUpdate");
                } else {
                    return null;
                }
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps only entries that carry all five of userId, comment, publishTime, arcId and arctitle,
     * skipping the rest without notice. Every item gets the same owner userId and headIconUrl
     * passed in. A null array gives null, and a JSONException while reading any entry discards the
     * whole list and returns null rather than a partial one.
     */
    public static List<CommentAdapter.CommentItem> parseData(JSONArray followList, String userId, String headIconUrl) {
        if (followList == null) {
            return null;
        }
        List<CommentAdapter.CommentItem> list;
        try {
            list = new ArrayList<CommentAdapter.CommentItem>();
            for (int i = 0; i < followList.length(); i++) {
                JSONObject notice = (JSONObject) followList.get(i);
                if (notice != null) {
                    if (notice.has("userId") && notice.has("comment") && notice.has("publishTime") && notice.has("arcId")
                            && notice.has("arctitle")) {
                        CommentAdapter.CommentItem item = new CommentAdapter.CommentItem();
                        item.userId = notice.optString("userId");
                        item.ownerUserId = userId;
                        item.headIconUrl = headIconUrl;
                        item.publishTime = notice.optString("publishTime");
                        item.comment = notice.optString("comment");
                        item.articleId = notice.optString("arcId");

                        item.articleTitle = notice.optString("arctitle");
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            list = null;
        }
        return list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData(currentPage + 1);
    }
}
