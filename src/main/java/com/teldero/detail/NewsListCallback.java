/*
 * Turns a news list request's outcome into a NewsFragment update. Successes on pages 0 and 1 are
 * cached, then handled with status 0, 1 or 2. Failures fall back to the cache as status 4 or 5.
 */
package com.teldero.detail;

import com.teldero.config.ApiUrls;
import com.teldero.listener.ProgressListenerAdapter;

class NewsListCallback extends ProgressListenerAdapter {
    NewsFragment fragment;
    /**
     * True for a pull-down refresh, false for load-more; it selects the status codes.
     */
    boolean reflush;

    NewsListCallback(NewsFragment f, boolean reflush) {
        fragment = f;
        this.reflush = reflush;
    }

    @Override
    public void onStart() {

        // The loading page only replaces an empty list, so refreshes keep the current items
        // visible.
        if (null == fragment.newsEntities || fragment.newsEntities.size() == 0) {
            fragment.showState(2, null);
        }
    }

    @Override
    public void onSuccess(String result) {
        // This cache key must match the one loadCachedNews reads.
        if (fragment.page <= 1) {
            fragment.saveCache(ApiUrls.newsListFormat + "&appnavId=" + fragment.categoryId + "&now_page=" + fragment.page, result);

        }
        fragment.loading = false;
        // hasLoaded picks a first load; otherwise reflush picks a refresh or an append.
        if (!fragment.hasLoaded) {
            fragment.handleNewsResult(result, 0);
        } else if (reflush) {
            fragment.handleNewsResult(result, 1);
        } else {
            fragment.handleNewsResult(result, 2);
        }

    }

    @Override
    public void onError(String msg) {

        if (reflush) { //刷新异常加载缓存数据
            fragment.loadCachedNews(4);
        } else {
            fragment.loadCachedNews(5);          //加载更多，异常加载缓存

        }

        fragment.loading = false;
    }
}
