/*
 * Shows a pull-to-refresh list of forum channel items. The list is loaded by a POST to
 * ApiUrls.boardCountUrl, and CircleListCallback handles the response. Only pulling down loads
 * data, because pull-up does nothing and the last-item-visible listener is cleared, so there is no
 * paging. Tapping a row opens CircleActivity with that item, or briefly shows a notice if the item
 * cannot be read.
 */
package com.teldero.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.CircleActivity;
import com.teldero.MainActivity;
import com.teldero.bean.ForumChanmelItem;
import com.teldero.config.ApiUrls;

import java.util.List;

public class ForumListFragment extends com.teldero.base.BaseListFragment<ForumChanmelItem> {

    private MainActivity mainActivity;
    /**
     * Static, so the list is shared by every instance and outlives any single fragment.
     */
    public static List<ForumChanmelItem> channelItems;

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach. The cast throws ClassCastException if the host is not a
        // MainActivity.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    protected void loadData(boolean refresh) {
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.boardCountUrl, new CircleListCallback(this, refresh));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Stores the position only when scrolling comes to rest, not on every scroll event.
            firstVisiblePos = listView .getRefreshableView().getFirstVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is reset to 1 before a refreshing load, so the callback replaces the
        // list instead of appending.
        pageNo = 1;
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (items == null || items.size() == 0 || activity == null)
            return;
        ForumChanmelItem data = null;
        // Tapping the first item (position 1) reads items.get(0). A position past the end throws,
        // the exception is caught, and data stays null.
        try {
            // position - 1 skips the pull-to-refresh header row
            data = items.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            notifyText.setText("数据异常,暂时无法打开");
            notifyView.setVisibility(View.VISIBLE);
            // Runs HideLoadViewTask after 2000 ms on a Handler bound to the calling thread's
            // looper.
            new Handler().postDelayed(new HideLoadViewTask(this), 2000);
        } else {
            Intent intent = new Intent(activity, CircleActivity.class);
            // The item goes into the Intent as the "dataEntity" extra, which the putExtra
            // overloads allow only because ForumChanmelItem is Serializable or Parcelable.
            intent.putExtra("dataEntity", data);
            activity.startActivity(intent);
        }
    }

    @Override
    public void setListViewOnLastItemVisibleListener() {
        // Passing null removes any last-item listener, so reaching the bottom never triggers a
        // load.
        listView.setOnLastItemVisibleListener(null);
    }


}
