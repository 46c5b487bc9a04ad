/*
 * Shows replies to the user in a pull-to-refresh list whose data arrives by broadcast, not as a
 * return value. The constructor and both pull gestures only ask MessageSyncManager to sync a page.
 * CommentMeReceiver later fills the adapter, sets currentPage and ends the refresh. Page 1 is
 * requested at construction and on every pull-down, and pull-up asks for the page after the last
 * one received. The receiver is registered in the constructor, so the owning activity has to call
 * unRegistBC when it is finished with the view.
 */
package com.teldero.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldero.CommentMeActivity;
import com.teldero.adapter.CommentMeAdapter;
import com.teldero.bean.PushMsg;
import com.teldero.push.MessageSyncManager;
import com.teldero.utils.DialogUtils;

import java.util.ArrayList;

/**
 * 回复我的: 列表数据由 MessageSyncManager 广播过来
 */
public class CommentMeView extends FrameLayout implements PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    CommentMeAdapter adapter;
    View loadingPage;
    private CommentMeReceiver receiver;
    /**
     * Holds the last page the receiver filled and starts at 1, so the first pull-up asks for page
     * 2.
     */
    int currentPage = 1;

    public CommentMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.pull_refresh_view, this);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        TextView emptyView = (TextView) view.findViewById(R.id.emptyview);
        emptyView.setText(R.string.empty_page_no_comment);
        listView.getRefreshableView().setEmptyView(emptyView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        DialogUtils.initPullToRefreshListView(context, listView);
        listView.setOnRefreshListener(this);
        adapter = new CommentMeAdapter(new ArrayList<PushMsg>(), context);
        listView.setAdapter(adapter);
        loadingPage = view.findViewById(R.id.loading_page);
        // The error page stays hidden here; an error broadcast only hides the loading page and may
        // show a toast.
        view.findViewById(R.id.error_page).setVisibility(View.GONE);

        receiver = new CommentMeReceiver(this);
        IntentFilter filter = new IntentFilter("msg_action_comment_data");
        filter.addAction("msg_action_error_data");
        // RECEIVER_NOT_EXPORTED accepts broadcasts only from this app. Registration comes before
        // the first sync request so that the page 1 reply has a listener.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        MessageSyncManager.getInstance().syncCommentMessages(context, 1);
    }

    public CommentMeAdapter getCommentMeAdapter() {
        return adapter;
    }

    /**
     * Call this once when done with the view, because Android throws IllegalArgumentException when
     * asked to unregister a receiver that is not registered.
     */
    public void unRegistBC(CommentMeActivity activity) {
        activity.unregisterReceiver(receiver);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        MessageSyncManager.getInstance().syncCommentMessages(getContext(), 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        MessageSyncManager.getInstance().syncCommentMessages(getContext(), currentPage + 1);
    }
}
