/*
 * Shows a paged list of image items in a pull-to-refresh list and opens the matching detail screen
 * when one is tapped. Pages are fetched by requestPage, whose ImageListCallback reads and writes
 * this fragment's package-visible state (pageNumber, requesting, imageList, adapter). The callback
 * also calls back into showState, showNotify, saveCache and loadOfflineCache. A pull-down or a new
 * view resets to page 1 and replaces the list, while reaching the bottom appends the next page, up
 * to page 10. The Handler hides the notification bar and reports the end of paging after a delay.
 */
package com.teldero.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.ImagesDetail;
import com.teldero.ImagesDetail_h5;
import com.teldero.MainActivity;
import com.teldero.adapter.ImageListAdapter;
import com.teldero.bean.ImageBean;
import com.teldero.bean.ImgList;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListFragment extends Fragment implements Handler.Callback, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.img_listview)
    private PullToRefreshListView listView;

    @ViewInject(R.id.notify_view)
    private RelativeLayout notifyView;

    @ViewInject(R.id.notify_view_text)
    private TextView notifyText;

    /**
     * Built over imageList itself, so rows change by adding to or clearing that list and then
     * calling notifyDataSetChanged.
     */
    ImageListAdapter adapter;

    /**
     * Page last requested, starting at 1; load-more paths raise it before requesting, and the
     * callback lowers it again on failure.
     */
    int pageNumber = 1;

    List<ImgList> imageList;

    private LoadView loadView;
    /**
     * First visible row at the last idle scroll, used by exchangeData to jump back from the top.
     */
    int scrollPosition;

    private Handler handler;
    /**
     * Set by onScroll when the last row or the one before it is visible, and cleared when a load
     * is started from onScrollStateChanged.
     */
    private boolean atBottom;
    private boolean loading;
    /**
     * True while a page request is out; requestPage sets it and the callback clears it, and while
     * it is set, load-more requests are held back.
     */
    boolean requesting;

    private MainActivity mainActivity;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so listeners and the adapter are set
        // up once; onDestroyView detaches it so it can be returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_images, container, false);
            initViews(rootView);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.img_listview);
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            listView.setOnItemClickListener(this);
            listView.setOnRefreshListener(this);
            listView.setOnLastItemVisibleListener(this);
            listView.setOnScrollListener(this);
            listView.setAdapter(adapter);
            // 设置拉动刷新文本
            DialogUtils.initPullToRefreshListView(getActivity(), listView);
        }
        // Runs on every view creation, even when rootView is reused, so each time the view is
        // created the list restarts at page 1 with a refresh.
        handler = new Handler(this);
        pageNumber = 1;
        requestPage(true);
        return rootView;
    }

    private void initViews(View rootView) {
        ViewUtils.inject(this, rootView);
        imageList = new ArrayList<ImgList>();
        adapter = new ImageListAdapter(imageList, getActivity());
        loadView = (LoadView) rootView.findViewById(R.id.load_view);
        loadView.setErrorPageClickListener(this);
    }

    private void requestPage(final boolean refresh) {
        requesting = true;

        // The page number is appended to the list URL, and the same string serves as the offline
        // cache key.
        HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.picListUrl + pageNumber,
                new ImageListCallback(this, refresh));
    }

    /**
     * 保存数据到离线缓存
     */
    final void saveCache(String url, String str) {
        new OfflineCacheWriter(this, url, str).start();
    }

    /**
     * 载入离线缓存
     */
    final void loadOfflineCache() {
        loading = true;
        File file = FileUtils.getOffFileByUrl(ApiUrls.picListUrl + pageNumber);
        // With no cached file and nothing shown, only the error page is left.
        if (file == null && imageList.size() == 0) {
            listView.onRefreshComplete();
            showNotify(AppApplication.getApp().getString(R.string.newsfragment_nonetwork));
            showState(1);
        } else {
            String json = FileUtils.file2String(file, null);
            ImageBean img = null;
            if (json == null || "".equals(json)) {
                showNotify(AppApplication.getApp().getString(R.string.newsfragment_nonetwork));
                if (imageList.size() == 0) {
                    showState(1);
                } else {
                    showState(3);
                }
            } else {
                try {
                    img = JSONObject.parseObject(json, ImageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (img == null || !img.getError().equals("0")) {
                    showNotify(AppApplication.getApp().getString(R.string.newsfragment_nonetwork));
                    if (imageList.size() == 0) {
                        showState(1);

                    } else {
                        showState(3);
                    }
                } else {
                    // Cached items are appended rather than replacing the list, and their types
                    // follow the same rule as ImageListCallback.onSuccess.
                    imageList.addAll(img.getImglist());
                    int count = 0;
                    for (int i = 0; i < img.getImglist().size(); i++) {
                        ImgList imgl = img.getImglist().get(i);
                        if (imgl.getImageType().equals("1")) {
                            imgl.setType(1);
                        } else {
                            if (imgl.getImgSum().equals("1")) { // 只有一张图片
                                imgl.setType(1);
                            } else {
                                // 每一个的图片的布局出现的规则
                                if (count % 2 == 0) {
                                    imgl.setType(2);
                                    count++;
                                } else {
                                    imgl.setType(3);
                                    count++;
                                }
                            }
                        }

                    }
                    showNotify(AppApplication.getApp().getString(R.string.forumfragment_offlindate));
                    adapter.notifyDataSetChanged();
                    showState(3);
                }
            }
            // Ends the pull indicator whatever the outcome of reading the file.
            listView.onRefreshComplete();
        }
    }

    /**
     * 处理视图：1为错误页，2为加载中，其他显示内容
     */
    void showState(int state) {
        if (state == 1) {
            loadView.showErrorPage(AppApplication.getApp().getString(R.string.detail_refresh));

        } else if (state == 2) {
            loadView.showLoadPage();
        } else {
            loadView.showSuccess();
            listView.setVisibility(View.VISIBLE);
        }
        // Any pull-to-refresh animation is ended whatever the state, so callers of showState need
        // not end it themselves.
        listView.onRefreshComplete();

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The list position is one higher than the imageList index, so position 1 opens element 0.
        // Image type "0" opens ImagesDetail, and any other value opens ImagesDetail_h5.
        if (imageList.get(position - 1).getImageType().equals("0")) {
            Intent intent = new Intent(getActivity(), ImagesDetail.class);
            intent.putExtra("imgList", imageList.get(position - 1));
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Intent intent = new Intent(getActivity(), ImagesDetail_h5.class);
            intent.putExtra("imgList", imageList.get(position - 1));
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error page retries as a refresh with the current pageNumber.
            case R.id.error_page:
                requestPage(true);
                break;
            default:
                break;
        }
    }


    void showNotify(String text) {
        notifyView.setVisibility(View.VISIBLE);
        notifyText.setText(text);
        // Message 0, handled in handleMessage, hides the bar two seconds later; handler must
        // already exist, as onCreateView creates it.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    private void hideNotify() {
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // rootView is reused by onCreateView, so it is removed from its parent here to allow
        // attaching it to a new container.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                hideNotify();
                break;
            // Sent by onPullUpToRefresh once past page 10; it tells the user there is no more data
            // and stops the pull indicator.
            case 2:
                ToastUtils.makeText(AppApplication.getApp().getString(R.string.newsdetailfragment_nomoredate));
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which adds nothing
        // here.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLastItemVisible() {
        // While a request is in flight the page is not advanced, so one scroll does not fetch two
        // pages.
        if (requesting) {
            return;
        }
        pageNumber++;
        // Pages above 10 are never requested, though pageNumber still rises on each further call.
        if (pageNumber <= 10) {
            requestPage(false);
        }

    }

    public void flushData() {
        if (listView != null && !listView.isRefreshing()) {
            listView.onRefreshComplete();
            // Puts the list into its refreshing state from code and scrolls to the top.
            listView.setRefreshing();
            listView.getRefreshableView().setSelection(0);
        }
    }

    public void exchangeData() {
        if (listView != null && listView.getRefreshableView() != null) {
            // Toggles position: away from the top it jumps to the top, and at the top it returns
            // to the position saved by onScrollStateChanged.
            if (listView.getRefreshableView().getFirstVisiblePosition() != 0) {
                listView.getRefreshableView().setSelection(0);
            } else {
                listView.getRefreshableView().setSelection(scrollPosition);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullSupRefreshListView) {
        pageNumber = 1;
        requestPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullSupRefreshListView) {
        pageNumber = pageNumber + 1;
        // Past page 10 no request is made; instead message 2 reports the end after one second.
        if (pageNumber > 10) {
            handler.sendEmptyMessageDelayed(2, 1000);
        } else {
            requestPage(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        if (arg1 == SCROLL_STATE_IDLE) {
            scrollPosition = listView.getRefreshableView().getFirstVisiblePosition();
            // Loading starts only once scrolling settles at the bottom, and not while a refresh or
            // request is running. atBottom is cleared first, so one stop triggers one load.
            if (atBottom && !listView.isRefreshing() && !requesting) {
                // 如果滑到底部并处于空闲状态
                atBottom = false;
                listView.showFootView();
                onPullUpToRefresh(listView);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first visible row 15, 5 rows visible and 21 total, 20 >= 20, so the
        // bottom counts as reached one row early; an empty list never counts.
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
            atBottom = true;
        } else {
            atBottom = false;
        }

    }
}
