/*
 * Shows a pull-to-refresh list of users: either the people a user follows or that user's fans,
 * chosen by queryFollow. The constructors inflate the layout and wire up the list, adapter, empty
 * text and error page. Callers then set the viewed user id, their own id and the mode before
 * calling initData, because every request reads those fields when it is built. Each request goes
 * to one endpoint with an act of getFollow or getFans; pulling down asks for page 1 and pulling up
 * asks for currentPage + 1. Responses go to callbacks that receive this view, and extractArray
 * plus parseData turn a response string into adapter items.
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
import com.teldero.adapter.FollowerAdapter;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝列表或关注列表
 * 
 */
public class FollowersView extends FrameLayout implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
   
    PullToRefreshListView  listView;
    FollowerAdapter adapter;
    private  View loadingPage, errorPage;
    private TextView emptyView;
    private String userId;//被查看的用户id
    private String myUserId;//自己的id
    
    /**查粉丝还是关注，true则是查关注**/
    private boolean queryFollow = true;
    /**
     * Page number used for paging. It starts at 1, a pull-up requests currentPage + 1, and no
     * method in this class changes it.
     */
    int currentPage = 1;

    public FollowersView(Context context) {
        super(context);
        initView(context);
    }
    public FollowersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public FollowersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context) {
        View view = inflate(context, R.layout.pull_refresh_view, this);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        adapter = new FollowerAdapter(context) ;
        listView.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.emptyview);
        // The list shows emptyView whenever the adapter has no rows, so setEmptyPageText decides
        // what an empty result reads as.
        listView.getRefreshableView().setEmptyView(emptyView);
        // BOTH enables pulling down, which reloads page 1, and pulling up, which loads the next
        // page; each routes to one of the two OnRefreshListener2 methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The cast means this view must be created with an Activity context, or construction
        // throws ClassCastException.
        DialogUtils.initPullToRefreshListView((Activity)context, listView);
        listView.setOnRefreshListener(this);
        loadingPage = findViewById(R.id.loading_page);
        errorPage = findViewById(R.id.error_page);
        // Tapping the error page retries the first load through onClick.
        errorPage.setOnClickListener(this);
    }
    
    public void setUserId(String userId){
        this.userId = userId;
    }
    
    public void setMyUserId(String myUserId){
        this.myUserId = myUserId;
        // The own id is passed to the adapter as well, so the requests and the adapter hold the
        // same value.
        adapter.setMyUserId(this.myUserId);
    }
    
    public void setIsQueryFollow(boolean queryFollow){
        this.queryFollow = queryFollow;
    }
    
    /**
     * Replaces the adapter's rows and redraws the list in one call.
     */
    public void setData(List<FollowerAdapter.FollowerItem>list){
    	adapter.setData(list);
    	adapter.notifyDataSetChanged();
    }
    
    public List<FollowerAdapter.FollowerItem> getData(){
        return adapter.getData();
    }
    
    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }
    
    public void setEmptyPageText(String text){
        emptyView.setText(text);
    }
    
    void setLoadingVisible(boolean isVisibillity) {
        loadingPage.setVisibility(isVisibillity ? View.VISIBLE : View.GONE);
    }

    public void showErrorPage(boolean isVisibillity) {
        errorPage.setVisibility(isVisibillity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.error_page:
            // Retries the same request as the first load, with the ids and mode currently set.
            initData();
            break;
        default:
            break;
        }
    }
    
    /**
     * First load with the current ids and mode; unlike refreshData, it sends no page parameter.
     */
    public void initData() {
        String url = ApiUrls.followDataUrl;
        RequestParams params = getRequestParams();
        HttpRequestHelper.getInstance().postAsync(url,params,new InitDataCallback2(this));
    }
    
    public void refreshData(int page) {
        String url = ApiUrls.followDataUrl;
        RequestParams params = getRequestParams();
        // Page 0 means a pull-down: it is sent as page 1 and the callback gets true. Any other
        // value is sent as is with false; for example, currentPage 3 on a pull-up sends page 4.
        if(page == 0){
            params.addBodyParameter("page", "" + 1);
            HttpRequestHelper.getInstance().postAsync(url, params, new RefreshCallback(this,true));
        }else{
            params.addBodyParameter("page", "" + page);
            HttpRequestHelper.getInstance().postAsync(url, params, new RefreshCallback(this,false));
        }
    }    
    
    /**
     * Built fresh for every request, so later changes to queryFollow, myUserId or userId take
     * effect on the next call; refreshData adds the page on top.
     */
    private RequestParams getRequestParams(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("act", queryFollow?"getFollow":"getFans");//查关注或查粉丝
        params.addBodyParameter("from_uid", myUserId);
        params.addBodyParameter("to_uid", userId);
        return params;
    }
    
    /**
     * Returns the list array only when result is non-empty, parses as a JSON object, and has an
     * error field of 0. The key read follows the mode: followList for follows, fansList for fans.
     * Any other case, including a swallowed JSONException, gives null; for example, an error of 1
     * yields null even if a list is present.
     */
    JSONArray extractArray(String result) {
        JSONArray listdata = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsondata = new JSONObject(result);
                if(jsondata.getInt("error") == 0){
                    listdata = jsondata.getJSONArray(queryFollow?"followList":"fansList");
                }
            } catch (JSONException e) {
            }
        }
        return listdata;
    }
    
    /**
     * Null in gives null out. Each element that has all five keys userId, nickName, fans,
     * headIconUrl and followStatus becomes one item, and elements missing any key are skipped, so
     * three entries where one lacks fans give two items. A JSONException while reading drops the
     * whole list and returns null.
     */
    public static List<FollowerAdapter.FollowerItem> parseData(JSONArray jsonArray) {
        if (jsonArray == null)
            return null;
        List<FollowerAdapter.FollowerItem> data = null;
        try {
            data = new ArrayList<FollowerAdapter.FollowerItem>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);
                if (temp != null) {
                    if (temp.has("userId") && temp.has("nickName") && temp.has("fans") && temp.has("headIconUrl") && temp.has("followStatus")) {
                        FollowerAdapter.FollowerItem entity = new FollowerAdapter.FollowerItem();
                        entity.userId = temp.optString("userId");
                        entity.nickName = temp.optString("nickName");
                        entity.fansCount = temp.optString("fans");
                        entity.avatarUrl = temp.optString("headIconUrl");
                        entity.followState = temp.optInt("followStatus");
                        data.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            data = null;
        }
        return data;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {        
        refreshData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page after currentPage and lets the callback append it.
        refreshData(currentPage + 1);
    }
}
