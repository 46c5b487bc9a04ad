/*
 * Handles one topic list request for TopicListActivity. It parses the response into
 * activity.topic. The loading page is shown only while no topic is held. An error page is shown
 * whenever no articles are available. Otherwise it binds the topic and passes the refresh flag to
 * bindTopic and addData. Both outcomes end the list's pull-to-refresh state.
 */
package com.teldero;

import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.TopicBean;
import com.teldero.utils.ToastUtils;

/**
 * 专题数据请求回调
 *
 */
class TopicListCallback extends RequestCallBack<String> {

    private final TopicListActivity activity;
    /**
     * Given at construction and forwarded unchanged to bindTopic and addData.
     */
    private final boolean refresh;

    TopicListCallback(TopicListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        // A null topic means nothing is held yet, so only then does the full-page loader appear.
        if (activity.topic == null)
            activity.loadView.showLoadPage();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.makeText(activity.getString(R.string.advertorialdetailsactivity_network));

        // With no articles on hand, the error page replaces the content; otherwise only toasts are
        // shown and the existing list stays.
        if (activity.topic == null
                || activity.topic.getArticles() == null
                || activity.topic.getArticles().size() == 0) {
            activity.loadView.showErrorPage(activity.getString(R.string.refresh_error2));
        } else {
            ToastUtils.makeText(activity.getString(R.string.advertorialdetailsactivity_network));
        }
		activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The parsed result replaces the held topic, null included, and later calls of onStart and
        // onFailure test that value.
        activity.topic = TopicBean.parserData(responseInfo.result);
        if (activity.topic == null
                || activity.topic.getArticles() == null
                || activity.topic.getArticles().size() == 0) {

            // The no-more-data toast appears only if rows are already listed; the error page is
            // shown in both cases.
            if (activity.adapter.getCount() > 0) {
                ToastUtils.showText(activity.getString(R.string.newsdetailfragment_nomoredate));
            }
            activity.loadView.showErrorPage(activity.getString(R.string.refresh_error2));
        } else {
            activity.loadView.showSuccess();
            activity.bindTopic(refresh, activity.topic);
            // The read state is applied to the articles before they reach the adapter through
            // addData.
            activity.adapter.setReadState(activity.topic.getArticles());
            activity.adapter.addData(refresh, activity.topic.getArticles());
        }
        activity.listView.onRefreshComplete();
    }

}
