/*
 * Shows one news category as a pull-to-refresh list, optionally headed by an auto-scrolling
 * picture banner. Loading first renders the cached page. 500 ms later, RefreshHandler either
 * requests page 0 or puts the list into its refreshing state. NewsListCallback passes each
 * response back into handleNewsResult with a status code that decides whether items replace or
 * extend newsEntities. That list is changed in place and handed to the adapter. loading, page and
 * hasLoaded are shared with the callback classes. Scrolling near the end loads the next page, and
 * tapping an item opens its screen and records it as read in memory and in the database.
 */
package com.teldero.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldero.DetailsActivity;
import com.teldero.ImagesDetail;
import com.teldero.ImagesDetail_h5;
import com.teldero.LoginActivity;
import com.teldero.MainActivity;
import com.teldero.TopicListActivity;
import com.teldero.adapter.BannerPagerAdapter;
import com.teldero.adapter.NewsListAdapter;
import com.teldero.bean.ImgList;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.NewsList;
import com.teldero.bean.NewsPic;
import com.teldero.config.ApiUrls;
import com.teldero.config.ImageOptions;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpRequestSender;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.view.LoadView;
import com.teldero.view.MyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 资讯信息的主界面
 */
public class NewsFragment extends Fragment implements OnClickListener, OnScrollListener, OnItemClickListener, OnRefreshListener2<ListView> {
    /**
     * Set in onAttach; used as the context for inflated views, intents and dialogs.
     */
    MainActivity mainActivity;


    PullToRefreshListView refreshListView;
    View headerView;

    NewsListAdapter adapter;

    List<NewsEntity> newsEntities;
    /**
     * Incremented by each load-more and reset to 0 by pull-down; it is also part of the cache file
     * key.
     */
    int page; //第几页，0开始
    String title;
    /**
     * First visible row, saved whenever scrolling stops; exchangeData jumps back to it.
     */
    int scrollPosition;
    /**
     * Category sent to the server and used in the cache key; 0 when no argument was given.
     */
    int categoryId;
    /**
     * Set only when a network result is handled with status 0. Until then NewsListCallback treats
     * every success as a first load, even if cached items are already shown.
     */
    boolean hasLoaded;
    /**
     * True while a load is in flight. It blocks error-page retries and scroll-triggered load-more,
     * and is cleared by the callback and by showNotify.
     */
    boolean loading;

    RelativeLayout notifyLayout;
    TextView notifyText;

    /**
     * Ids of read items, as strings. Loaded once before the first items are added, so it is set
     * whenever an item can be clicked.
     */
    private List<String> readIds;

    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore;
    /**
     * lastFirstVisible and lastScrollTime record the last change of the first visible row, used to
     * detect fast scrolling.
     */
    private int lastFirstVisible;
    private long lastScrollTime;
    private LoadView loadView;

    /**
     * Receives message 2, posted by loadNews, which starts the network step.
     */
    Handler handler = new RefreshHandler(this);
    private HttpRequestSender httpHelper;
    private AlertDialog vipDialog;
    private View rootView;
    /**
     * Assigned by buildImgList, so it only holds a target after that call.
     */
    private Intent imageIntent;
    private Dialog imageDialog;
    /**
     * Drives banner auto-scroll; replaced on each banner rebuild and cancelled in onDestroy.
     */
    private Timer picTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments fall back to an empty title and category 0.
        title = bundle != null ? bundle.getString("text") : "";
        categoryId = bundle != null ? bundle.getInt("id", 0) : 0;

        httpHelper = new HttpRequestSender();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainActivity, or this cast throws.
        this.mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built and wired only once and kept across view recreation. Later calls
        // return the same tree, which onDestroyView detached from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.news_fragment, null);
            refreshListView = (PullToRefreshListView) rootView
                    .findViewById(R.id.mListView);
            loadView = (LoadView) rootView.findViewById(R.id.load_view);
            loadView.setErrorPageClickListener(this);


            notifyLayout = (RelativeLayout) rootView.findViewById(R.id.notify_view);
            notifyText = (TextView) rootView.findViewById(R.id.notify_view_text);
            refreshListView.setOnItemClickListener(this);
            refreshListView.setOnScrollListener(this);
            DialogUtils.initPullToRefreshListView(getActivity(), refreshListView);
            refreshListView.setOnRefreshListener(this);
            // Only the channel titled 本地 gets the city-picker header. It is added before loadNews,
            // so it sits above any banner header.
            if ("本地".equals(title)) initCityChannel();
            loadNews();
        }
        return rootView;
    }


    /**
     * 加载新闻
     */
    private void loadNews() {
        loading = true;
        // Status 3 shows the cached page at once and does nothing if no cache exists. Message 2
        // then starts the network step after 500 ms.
        loadCachedNews(3);
        handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * 设置轮播图片列表
     */
    private void showHeaderPics(List<NewsPic> picsList) {
        if (picsList != null && picsList.size() > 0) {
            ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
            headerView = mainActivity.getLayoutInflater().inflate(R.layout.news_list_header, null);
            TextView title_text = (TextView) headerView.findViewById(android.R.id.text1);
            ViewGroup indicators = (ViewGroup) headerView.findViewById(android.R.id.widget_frame);

            MyViewPager picPager = (MyViewPager) headerView.findViewById(R.id.newsPic_ViewPager);
            // Views are laid out as last, p0 … pn-1, first so the pager can wrap around. For three
            // pictures the order is p2, p0, p1, p2, p0: five views with three indicators.
            for (int i = 0; i < picsList.size(); i++) {
                if (i == 0) {
                    ImageView imageView = new ImageView(mainActivity);
                    imageView.setScaleType(ScaleType.CENTER_CROP);
                    imageView.setTag(picsList.get(picsList.size() - 1));
                    ImageLoader.getInstance().displayImage(
                            picsList.get(picsList.size() - 1).getImg(), imageView,
                            ImageOptions.getBigImageOptions());
                    imageViews.add(imageView);
                }

                ImageView imageView = new ImageView(mainActivity);
                imageView.setScaleType(ScaleType.CENTER_CROP);
                imageView.setTag(picsList.get(i));
                ImageLoader.getInstance().displayImage(
                        picsList.get(i).getImg(), imageView,
                        ImageOptions.getBigImageOptions());

                imageViews.add(imageView);

                ImageView indicator = new ImageView(mainActivity);
                indicator.setImageResource(R.drawable.news_pic_normal);
                indicator.setPadding(10, 0, 0, 0);
                indicators.addView(indicator);
            }

            ImageView imageView = new ImageView(mainActivity);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageView.setTag(picsList.get(0));
            ImageLoader.getInstance().displayImage(
                    picsList.get(0).getImg(), imageView,
                    ImageOptions.getBigImageOptions());

            imageViews.add(imageView);

            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(imageViews, indicators, picsList,
                    title_text,
                    mainActivity, picPager);
            picPager.setAdapter(pagerAdapter);
            // Item 1 is the first real picture, because item 0 is the copy of the last one.
            picPager.setCurrentItem(1);
            picPager.setOnPageChangeListener(pagerAdapter);

            // Title and the first indicator start on picture 0 to match item 1.
            title_text.setText(picsList.get(0).getTitle());
            ImageView indicator = (ImageView) indicators.getChildAt(0);
            indicator.setImageResource(R.drawable.news_pic_select);
            ScreenUtils.changeImageHW(picPager, 241.0F, 491.0F);

            // resetHeaderPics removes this header before the next rebuild.
            refreshListView.getRefreshableView().addHeaderView(headerView);


            PicPagerHandler picHandler = new PicPagerHandler(this, picPager, pagerAdapter);
            // Any earlier timer is cancelled so a rebuilt banner doesn't get a second auto-scroll
            // timer.
            if (picTimer != null) picTimer.cancel();
            picTimer = new Timer();
            // First tick comes after 5 s, then one every 5 s. Ticks reach the pager through
            // picHandler, which is bound to the looper of the thread running this method, not the
            // timer thread.
            picTimer.schedule(new PicAutoTask(this, picHandler), 5000, 5000);
        }
    }

    /**
     * 加载缓存数据
     */
    void loadCachedNews(int loadStatus) {
        // The key is the list URL plus category and page. NewsListCallback writes under the same
        // form, so both must change together; only pages 0 and 1 are written.
        String json = FileUtils.file2String(FileUtils.getOffFileByUrl(ApiUrls.newsListFormat + "&appnavId=" + categoryId + "&now_page=" + page), null);
        handleNewsResult(json, loadStatus);
    }

    /**
     * 网络获取到新闻以后保存缓存信息
     */
    void saveCache(String url, String result) {
        // The write runs on its own thread and nothing waits for it.
        new CacheWriteThread(this, url, result).start();
    }

    /**
     * 从网络请求和加载新闻信息
     */
    private void requestNews(final boolean reflush) {
        loading = true;
        String url = ApiUrls.getNewsList(categoryId, page);
        // Load-more requests send the last item's id as last_aid; refreshes leave it out.
        if (!reflush && newsEntities != null && newsEntities.size() > 0) {
            NewsEntity newsEntity = newsEntities.get(newsEntities.size() - 1);
            if (newsEntity != null)
                url += "&last_aid=" + newsEntity.getId();
        }
        this.httpHelper.sendGet(url, new NewsListCallback(this, reflush));
    }


    /**
     * 处理网络请求数据
     */
    void handleNewsResult(String result, final int loadStatus) {
        NewsList newslist = null;
        List<NewsEntity> tmpNewslist = null;
        try {
            // A parse failure leaves newslist null, which falls to the branches below.
            newslist = JSONObject.parseObject(result, NewsList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newslist != null && newslist.getNewsList() != null && newslist.getNewsList().size() != 0) {
            if (newsEntities == null) newsEntities = new ArrayList<NewsEntity>();
            // Read ids are loaded before any item enters newsEntities, so onItemClick can rely on
            // readIds.
            loadReadIds();
            markReadItems(newslist.getNewsList());
            tmpNewslist = newslist.getNewsList();
            // Statuses 0, 1, 3 and 4 replace the list and rebuild the banner; 2 and 5 append.
            // Statuses 4 and 5 come from the cache after a network failure, so they also show the
            // offline notice.
            switch (loadStatus) {
                case 0:     //首次加载
                    hasLoaded = true;
                    newsEntities.clear();
                    resetHeaderPics(newslist.getPicsList());
                    newsEntities.addAll(tmpNewslist);
                    showState(3, null);
                    break;
                case 1:  //刷新
                    newsEntities.clear();
                    resetHeaderPics(newslist.getPicsList());
                    newsEntities.addAll(0, tmpNewslist);
                    showState(3, null);
                    break;
                case 2:          //加载更多数据
                    newsEntities.addAll(tmpNewslist);
                    showState(3, null);
                    break;
                case 3:               //加载缓存
                    newsEntities.clear();
                    resetHeaderPics(newslist.getPicsList());
                    newsEntities.addAll(newslist.getNewsList());
                    showState(3, null);
                    break;
                case 4:    //缓存刷新
                    newsEntities.clear();
                    resetHeaderPics(newslist.getPicsList());
                    newsEntities.addAll(newslist.getNewsList());
                    showNotify(AppApplication.getApp().getString(R.string.forumfragment_offlindate));
                    showState(3, null);
                    break;
                case 5:    //缓存加载更多
                    newsEntities.addAll(newslist.getNewsList());
                    showState(3, null);
                    showNotify(AppApplication.getApp().getString(R.string.forumfragment_offlindate));
                    break;
            }

            // Creates the adapter on first data or notifies it, then ends the refresh animation.
            refreshAdapter(loadStatus);
        } else if (newsEntities != null && newsEntities.size() != 0) {
            // There is no usable data, but items are already shown, so they are kept and only the
            // no-network notice appears.
            showNotify(AppApplication.getApp().getString(R.string.newsfragment_nonetwork));
            refreshListView.onRefreshComplete();
        } else if (loadStatus == 0)
            loadCachedNews(4);
        else if (loadStatus != 3) {
            // Reached with nothing on screen. A failed status 0 retries from the cache as 4, and
            // status 3 stays silent because the network step follows. Example with no cache and no
            // network: 3 does nothing, onError loads the cache as 4, still empty, and this error
            // page shows. A parsed but empty list gets the no-data message; anything else gets the
            // default retry text.
            if (newslist != null && (newslist.getNewsList() == null || newslist.getNewsList().size() == 0))
                showState(1, AppApplication.getApp().getString(R.string.forumfragment_nodate));
            else
                showState(1, null);

            refreshListView.onRefreshComplete();
        }

    }

    /**
     * 加载一个标记过的列表
     */
    private void loadReadIds() {
        // Loaded once. A query failure falls back to an empty list, so later contains and add
        // calls have a list.
        if (readIds == null) {
            String sql = "select * from " + DbHelper.seeTable;
            try {
                this.readIds = DbManager.getInstance().getSeeNews(sql, getActivity());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (this.readIds == null) {
                this.readIds = new ArrayList<String>();
            }
        }
    }

    /**
     * 根据id标记读过的新闻列表
     */
    private void markReadItems(List<NewsEntity> tmpNewslist) {
        if (tmpNewslist == null || tmpNewslist.size() == 0 || readIds == null || readIds.size() <= 0)
            return;
        int size = tmpNewslist.size();
        String id;
        for (int i = 0; i < size; i++) {
            // Ids are compared as strings, the form in which they are stored.
            id = "" + tmpNewslist.get(i).getId();
            if (readIds.contains(id))
                tmpNewslist.get(i).setReadStatus(true);
        }
    }

    private void resetHeaderPics(List<NewsPic> picsList) {
        // The old banner is removed only when the list has more than one header; a fresh one is
        // then built, so reloads don't stack banners.
        if (refreshListView.getRefreshableView().getHeaderViewsCount() > 1)
            refreshListView.getRefreshableView().removeHeaderView(headerView);
        showHeaderPics(picsList);
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter(int loadStatus) {
        // Built once over newsEntities. Later loads change that same list in place and only
        // notify.
        if (adapter == null) {
            adapter = new NewsListAdapter(newsEntities, mainActivity);
            refreshListView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
    }

    /**
     * 添加城市频道提示
     */
    public void initCityChannel() {

        // Header whose tip opens the city list when tapped.
        View head_cityChannel = LayoutInflater.from(mainActivity).inflate(R.layout.city_category_list_tip, null);
        TextView chose_city_tip = (TextView) head_cityChannel.findViewById(R.id.chose_city_tip);
        chose_city_tip.setOnClickListener(new CityListClickListener(this));
        refreshListView.getRefreshableView().addHeaderView(head_cityChannel);
    }


    /**
     * 1 错误页，2 加载中，其他为加载成功
     */
    void showState(int showState, String showMessage) {
        // The error and success branches end the pull-to-refresh animation; the loading branch
        // leaves it running.
        if (showState == 1) {
            if (showMessage == null)
                showMessage = AppApplication.getApp().getString(R.string.detail_refresh);

            loadView.showErrorPage(showMessage);
            refreshListView.onRefreshComplete();
        } else if (showState == 2) {
            loadView.showLoadPage();

        } else {
            loadView.showSuccess();
            refreshListView.setVisibility(View.VISIBLE);
            refreshListView.onRefreshComplete();
        }
    }

    private void showNotify(String message) {
        // Clears loading so scrolling or a retry can start another load.
        loading = false;
        notifyText.setText(message);
        notifyLayout.setVisibility(View.VISIBLE);
        // The bar hides itself 2 s later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new HideNotifyViewTask(this), 2000);
        refreshListView.onRefreshComplete();
    }


    private void showNotifyDelayed(String message) {
        // Shown after 1 s; ShowNotifyTask then hides it 2 s later.
        new Handler().postDelayed(new ShowNotifyTask(this, message), 1000);
    }


    @Override
    public void onDestroyView() {
        // The kept rootView is detached from its container so onCreateView can hand it out again
        // without it having two parents.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops banner ticks once the fragment is gone.
        if (picTimer != null) picTimer.cancel();
    }

    public void flushData() {
        if (refreshListView != null) {
            // Scrolls to the top and puts the list into its refreshing state. RefreshHandler uses
            // this when cached items are already on screen.
            refreshListView.onRefreshComplete();
            refreshListView.setRefreshing();
            refreshListView.getRefreshableView().setSelection(0);
        }
    }

    public void exchangeData() {
        if (refreshListView != null) {
            // Toggles between the top and the last saved position: away from the top it jumps up;
            // at the top it returns to scrollPosition.
            if (refreshListView.getRefreshableView().getFirstVisiblePosition() != 0) {
                refreshListView.getRefreshableView().setSelection(0);
            } else {
                refreshListView.getRefreshableView().setSelection(scrollPosition);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 0 as a refresh.
        page = 0;
        requestNews(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page moves on before the check, so going from 200 to 201 shows the no-more notice
        // instead of sending a request.
        page++;
        if (page > 200)
            showNotifyDelayed(AppApplication.getApp().getString(R.string.newsdetailfragment_nomoredate));
        else requestNews(false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions count headers, so these are shifted out: with two headers, position 2 is
        // item 0.
        NewsEntity entity = newsEntities.get(position - refreshListView.getRefreshableView().getHeaderViewsCount());

        if (entity == null)
            entity = new NewsEntity();
        // Topics open the topic list with the item id as sid, skipping the login and type checks
        // below.
        if (entity.isTopic()) {
            Intent intent = new Intent(mainActivity, TopicListActivity.class);
            intent.putExtra("sid", "" + entity.getId());
            mainActivity.startActivity(intent);
        } else {
            // Items with mark 6 need login. A guest gets the dialog, and the item isn't marked
            // read.
            if (entity != null && entity.getMark() == 6 && !AppApplication.getApp().isLogin()) {          //判断登陆状态
                try {
                    showVipDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // pic_type 0 opens the article screen; every other value opens the image viewer chosen
            // by buildImgList.
            if (TextUtils.equals("0", entity.getPic_type())) {  // pic_type 0文章
                Intent intent = new Intent(mainActivity, DetailsActivity.class);

                intent.putExtra("news", entity);
                mainActivity.startActivity(intent);
            } else {
                // buildImgList assigns imageIntent, so it must run before the intent is used.
                ImgList imgList = buildImgList(entity);
                imageIntent.putExtra("imgList", imgList);
                mainActivity.startActivity(imageIntent);
            }

        }

        // Read state goes to three places: the in-memory id list, the database table and the
        // entity the adapter draws from.
        String seeSql = "insert into " + DbHelper.seeTable + " values('" + entity.getId() + "');";
        readIds.add("" + entity.getId());
        DbManager.getInstance().changeData(getActivity(), seeSql);
        entity.setReadStatus(true);

        // Disables the row's title and abstract views at once, instead of waiting for the adapter
        // to rebind the row.
        TextView textView = (TextView) view.findViewById(R.id.item_title);
        if (textView != null) {
            textView.setEnabled(false);
            textView = (TextView) view.findViewById(R.id.item_abstract);
            if (textView != null)
                textView.setEnabled(false);
        }
    }

    /**
     * 构造一个图片集合实例
     */
    private ImgList buildImgList(NewsEntity newsEntity) {
        ImgList imgList = new ImgList();
        imageIntent = new Intent();
        List<String> imgurls = new ArrayList<String>();
        int imgCount = 0;
        imgList.setCommentNum(String.valueOf(newsEntity.getCommentNum()));
        imgList.setId("" + newsEntity.getId());
        // pic_type 4 uses the h5 viewer with image type 1; others use the plain viewer with type
        // 0.
        if (TextUtils.equals(newsEntity.getPic_type(), "4")) {
            imgList.setImageType("1");
            imageIntent.setClass(mainActivity, ImagesDetail_h5.class);
        } else {
            imgList.setImageType("0");
            imageIntent.setClass(mainActivity, ImagesDetail.class);
        }
        imgList.setTitle(newsEntity.getTitle());
        try {
            // A non-numeric pic_type leaves type unset.
            imgList.setType(Integer.valueOf(newsEntity.getPic_type()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Up to three pictures are collected, skipping empty ones. With only PicOne and PicThr
        // set, imgurls is [one, thr] and the sum is 2.
        if (!TextUtils.isEmpty(newsEntity.getPicOne())) {
            imgCount++;
            imgurls.add(newsEntity.getPicOne());
        }
        if (!TextUtils.isEmpty(newsEntity.getPicTwo())) {
            imgCount++;
            imgurls.add(newsEntity.getPicTwo());
        }
        if (!TextUtils.isEmpty(newsEntity.getPicThr())) {
            imgCount++;
            imgurls.add(newsEntity.getPicThr());
        }
        imgList.setImgSum("" + imgCount);
        imgList.setImgurls(imgurls);
        return imgList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_page://refresh

                // Taps are ignored while a load is running, so one retry starts one load; user
                // info is refreshed with it.
                if (!loading) {
                    loadNews();
                    refreshUserInfo();
                }
                break;
            case R.id.image_dismiss:
                if (imageDialog != null) {
                    imageDialog.dismiss();
                }
                break;
            case R.id.dialog_btn_login_now:

                v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                // The VIP dialog closes once login has been started from it.
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
                break;
        }

    }

    private void refreshUserInfo() {
        // Only a logged-in user whose info isn't flushed yet triggers a refresh.
        if (AppApplication.getApp().isLogin() && !AppApplication.getApp().getUserInfo().isFlush()) {
            SocialLoginHelper.flushUserInfo(mainActivity, false, new FlushUserInfoCallback(this));
        }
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // On idle, the first visible row is saved for exchangeData, and one load-more starts if
        // onScroll saw the end.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && refreshListView != null) {
            scrollPosition = refreshListView.getRefreshableView().getFirstVisiblePosition();
            if (canLoadMore && !refreshListView.isRefreshing() && !loading) {
                // canLoadMore is cleared first, so one idle event gives at most one request.
                canLoadMore = false;
                refreshListView.showFootView();
                onPullUpToRefresh(refreshListView);
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end counts as reached within one row. Example: total 22, first 15, visible 6 gives
        // 21 >= 21.
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }

        // Two changes of the first visible row within 200 ms switch the adapter into fast-scroll
        // mode.
        if (firstVisibleItem != lastFirstVisible) {
            final long now = System.currentTimeMillis();
            if (!adapter.isFastScroll()) {
                if (now - lastScrollTime <= 200) {
                    adapter.setFastScroll(true);
                }
            }

            lastFirstVisible = firstVisibleItem;

            lastScrollTime = now;
        }
    }

    private void showVipDialog() {
        // Skips when the activity is gone or finishing, or when the dialog is already up.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (vipDialog != null && vipDialog.isShowing()) {
            return;
        }
        View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.custom_dialog1_vip,
                null);
        dialogView.findViewById(R.id.dialog_btn_login_now).setOnClickListener(this);
        vipDialog = new AlertDialog.Builder(mainActivity).create();
        vipDialog.show();
        vipDialog.setCanceledOnTouchOutside(true);
        // Content is set after show(), because an AlertDialog installs its own layout when first
        // shown and would replace one set earlier.
        vipDialog.getWindow().setContentView(dialogView);
    }

}
