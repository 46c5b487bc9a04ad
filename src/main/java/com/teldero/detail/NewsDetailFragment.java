/*
 * Shows one news article inside a host activity. The entity arrives as an intent extra;
 * onCreateView binds views, configures the WebView and requests the article. The article HTML is
 * shown in a WebView whose first page-finished event unblocks images and injects a script that
 * reports image taps back through ImageJsInterface. The host must implement NewsDetailCallback and
 * ActivityCallback, because results, URLs, UI changes and comment requests are pushed to it
 * through casts. Like, favorite and share state live in fields shared by the click handler, the
 * database callbacks and the network callbacks. Two popups exist: a small hint bubble near the
 * share button, shown on scroll-to-bottom, and a bottom share sheet.
 */
package com.teldero.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.AboutDetailActivity;
import com.teldero.ImageShowActivity;
import com.teldero.VideoWebActivity;
import com.teldero.adapter.CommentAdapter;
import com.teldero.callback.ActivityCallback;
import com.teldero.bean.Comment;
import com.teldero.bean.NewsContent;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.ShareGridBean;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.TimeUtils;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.listener.ViewSizeListener;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.DetailScrollView;
import com.teldero.view.LoadView;
import com.teldero.view.MyListView;
import com.teldero.view.MyWebView;
import com.teldero.view.SharePopupWindow;
import com.teldero.view.SlideSelectView;

import java.io.File;
import java.util.ArrayList;

/**
 * The class-level suppression covers the addJavascriptInterface call on the article WebView;
 * openImage carries the JavascriptInterface annotation so the page script can reach it.
 */
@SuppressLint("JavascriptInterface")
public class NewsDetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,ViewSizeListener,DetailScrollView.ScrollBottomListener,SlideSelectView.OnSelectListener {
    /**
     * Entity passed in by the launching intent; it is never null after onCreate, because a blank
     * NewsEntity is substituted, so its id can always be read when building URLs and SQL.
     */
    NewsEntity news;
    /**
     * Parsed article body; it stays null until a load succeeds, and most handlers test it or its
     * error code before use.
     */
    NewsContent newsContent;
    private HttpUtils httpUtils;
    ImageView favButton;
    View relatedContainer;
    ListView aboutListView;
    private ProgressBar hotProgress;
    private ImageView shareButton;

    MyListView relatedListView;
    ProgressBar relatedProgress;

    boolean pendingRefresh = false;

    MyWebView webView;
    private TextView authorNicknameText;
    private View authorSlideView;
    private ImageView authorJunxianIcon;
    private TextView authorJunxianText;
    private View authorFillerView;

    /**
     * Receives delayed message 1 from onViewSizeChanged and message 0 from the first
     * onPageFinished; the handler is constructed with this fragment.
     */
    Handler scrollHandler=new DetailMessageHandler(this);
    /**
     * Receives message 0 from onSelect when the font size changes and content has been loaded.
     */
    private Handler shareHandler = new WebContentHandler(this);

    CommentAdapter commentDialog;
    ShareGridBean shareGridBean;

    LoadView loadView;
    DetailScrollView scrollView;
    /**
     * Guards onPageFinished so its setup runs once per fragment, even if the WebView later
     * finishes other pages.
     */
    private boolean pageLoaded;

    /**
     * onAttach runs before onCreate in the fragment lifecycle, so activity is already set when the
     * intent is read here. The pending URL in Constants is the article id as text, e.g. id 42
     * becomes "42".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Client used for the detail and laud requests; loadShareConfig uses a no-cache client
        // instead.
        httpUtils = HttpUtilsProvider.getHttputils();
        Intent intent = activity.getIntent();
        news = (NewsEntity) intent.getSerializableExtra("news");
        if (news == null) {
            news = new NewsEntity();
        }
       Constants.pendingUrl = "" + news.getId();
    }

    /**
     * Queries the saved-articles table for this id and hands the result to LikeStateCallback;
     * bindViews sets the unsaved icon just before calling this, so only that callback can switch
     * it.
     */
    private void loadFavoriteState() {
        DbManager dbManager = DbManager.getInstance();
        String sql = "select * from " + DbHelper.saveTable;
        if (news != null) {
        	dbManager.getDataState(activity, sql, "" + news.getId(), new LikeStateCallback(this));
        }
    }

    /**
     * Contract the host activity must implement: sendResult receives parsed content, and setUrl
     * receives URLs followed inside a category 1 page.
     */
    public interface NewsDetailCallback {
        void sendResult(NewsContent newsContent);
		void setUrl(String url);
    }

    NewsDetailCallback resultListener;

    /**
     * The cast throws ClassCastException if the host does not implement NewsDetailCallback;
     * activity is stored first so every later lifecycle step can use it.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        resultListener = (NewsDetailCallback) activity;
        super.onAttach(activity);
    }

    /**
     * Order matters: bindViews decides which WebView the webView field points to, setupWebView
     * configures that one, and the request started by loadDetail is answered asynchronously by
     * NewsContentCallback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_news_detail, null);
        bindViews(rootView);


        setupWebView();
        loadDetail();

        return rootView;
    }

    /**
     * Reads this article's row from the laud table, with the numeric id concatenated into the SQL;
     * LikeResultCallback receives the rows.
     */
    final void queryLaudState() {
        DbManager dbManager = DbManager.getInstance();
        String sql = "select * from " + DbHelper.newsLaudTable + " where _id=" + news.getId();
    	dbManager.queryData_news_laud(activity, sql, new LikeResultCallback(this));
    }

    /**
     * Also called from the error page click, so a retry repeats the same network request.
     */
    private void loadDetail() {
        String requestUrl = ApiUrls.getNewsDetail(news.getId());
        httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, new NewsContentCallback(this));
    }



    /**
     * Copies display fields from the loaded content onto the entity, so a favorite row written
     * later by toggleFavorite carries them; a comment count such as "12" becomes 12, while text
     * like "" keeps the previous count.
     */
    void fillNewsInfo(NewsContent newsContent) {
        news.setTimeAgo(TimeUtils.getSection(newsContent.getPublishTime()));
        news.setPicOne(newsContent.getShareImg());
        try {
            news.setCommentNum(Integer.parseInt(newsContent.getCommentSum()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the cached copy of the detail response, stored under the same URL used online. A
     * missing file, empty text, unparsable JSON or a non-zero error code each end at the error
     * page with the refresh prompt.
     */
    final void loadOfflineDetail() {
        File f = FileUtils.getOffFileByUrl(ApiUrls.getNewsDetail(news.getId()));
        if (f == null) {
            loadView.showErrorPage(AppApplication.getApp().getString(R.string.detail_refresh));
            return;
        }
        String detailContent = FileUtils.file2String(f, null);
        if (detailContent != null && !"".equals(detailContent)) {
            try {
                // Parse failures are swallowed, so newsContent keeps whatever value it had before,
                // possibly null.
                newsContent = JSONObject.parseObject(detailContent, NewsContent.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newsContent != null && newsContent.getError() == 0) {
                resultListener.sendResult(newsContent);
                titleText.setText(newsContent.getTitle());
                timeText.setText(TimeUtils.getSection(newsContent.getPublishTime().longValue()));
                commentSum = newsContent.getCommentSum();
                // A count of "0" or "" hides the badge; any other text, including non-numeric
                // text, is shown.
                if ("0".equals(commentSum) || "".equals(commentSum)) {
                    commentSumText.setVisibility(View.GONE);
                } else {

                    commentSumText.setVisibility(View.VISIBLE);
                }
                commentSumText.setText(commentSum);
                // laudState 0 shows the stored count plus one, e.g. "12" is shown as "13", and a
                // non-numeric count is shown raw; state 1 and the initial -1 show the count
                // unchanged.
                if (laudState == 0) {
                    try {
                        laudText.setText("" + (Integer.parseInt(newsContent.getLaud()) + 1));
                    } catch (NumberFormatException e) {
                        laudText.setText(newsContent.getLaud());
                    }
                } else if (laudState == 1) {
                	laudText.setText(newsContent.getLaud());
                } else {
                	laudText.setText(newsContent.getLaud());
                }
                // The interface name must match window.imagelistner, which the script from
                // injectImageClickJs calls.
                webView.addJavascriptInterface(new ImageJsInterface(activity), "imagelistner");
                // The HTML string itself is loaded, with no base URL and no history URL.
                webView.loadDataWithBaseURL(null, newsContent.getWebContent(), "text/html", "utf-8", null);
                fillNewsInfo(newsContent);
            } else {
				loadView.showErrorPage(AppApplication.getApp().getString(R.string.detail_refresh));
            }
        } else {
			loadView.showErrorPage(AppApplication.getApp().getString(R.string.detail_refresh));
        }
    }

    /**
     * Network images stay blocked until the first onPageFinished lifts the block. JavaScript is
     * needed for the injected image script, and the size listener drives onViewSizeChanged.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webView.setBackgroundResource(R.color.transparent);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnViewSizeChangedListener(this);
    }

    ViewGroup rootView;
    /**
     * Some views come from the fragment layout, while others, such as the more, favorite and
     * comment-count views, are looked up in the host activity, so the host layout must contain
     * those ids.
     */
    private void bindViews(ViewGroup rootView) {
        rootView.findViewById(R.id.newsDetail_weixinshare).setOnClickListener(this);
        rootView.findViewById(R.id.newsDetail_penyqshare).setOnClickListener(this);
        grayLayout = rootView.findViewById(R.id.gray_layout);
        laudLayout = rootView.findViewById(R.id.newsDetail_zancailayout);
        commentEntry = rootView.findViewById(R.id.newsDetail_comment);

        loadView = (LoadView) rootView.findViewById(R.id.detail_progress);
        scrollView = (DetailScrollView) rootView.findViewById(R.id.newsDetail_scrollView);
        titleText = (TextView) rootView.findViewById(R.id.newsDetail_textView_title);
        timeText = (TextView) rootView.findViewById(R.id.newsDetail_textView_time1);
        // Category 1 uses the separate video WebView and makes it visible; categories 2 and 3, and
        // every other id, use the article WebView and hide the video one. Categories 1, 2 and 3
        // switch off the global swipe flag, and other categories leave it as it was.
        if (news.getNewsCategoryId()==1) {
            webView = (MyWebView) rootView.findViewById(R.id.webView_video);
            webView.setVisibility(View.VISIBLE);
            Constants.isSwipeEnabled = false;
        } else if (news.getNewsCategoryId()==2) {
            Constants.isSwipeEnabled = false;
            webView = (MyWebView) rootView.findViewById(R.id.detail_webview);
            MyWebView videoWeb = (MyWebView) rootView.findViewById(R.id.webView_video);
            videoWeb.setVisibility(View.GONE); 
        } else if (news.getNewsCategoryId()==3) {
            Constants.isSwipeEnabled = false;
            webView = (MyWebView) rootView.findViewById(R.id.detail_webview);
            MyWebView videoWeb = (MyWebView) rootView.findViewById(R.id.webView_video);
            videoWeb.setVisibility(View.GONE);
        }else {
            webView = (MyWebView) rootView.findViewById(R.id.detail_webview);
            MyWebView videoWeb = (MyWebView) rootView.findViewById(R.id.webView_video);
            videoWeb.setVisibility(View.GONE); 
        }

        laudText = (TextView) rootView.findViewById(R.id.newsDetail_textView_zhan);
        moreButton = (ImageView) activity.findViewById(R.id.more_share_and_options);
        moreButton.setVisibility(View.VISIBLE);
        aboutListView = (ListView) rootView.findViewById(R.id.aboutRemment_listview);


        commentSumText = (TextView) activity.findViewById(R.id.newsDetail_tv_commentSum);
        commentLayout = (RelativeLayout) activity.findViewById(R.id.newsDetail_comment_layout);

        commentLayout.setOnClickListener(this);

        recommendLayout = rootView.findViewById(R.id.newsDetail_reclayout);

        hotProgress = (ProgressBar) rootView.findViewById(R.id.hot_progress);
        commentEntry.setOnClickListener(this);
        aboutListView.setOnItemClickListener(this);
        loadView.setErrorPageClickListener(this);
        laudText.setOnClickListener(this);
        scrollView.setScrollListener(new DetailScrollTopListener(this));
        scrollView.setOnTouchListener(new TouchDismissListener(this));
        scrollView.setScrollBottomListener(this);

        // The icon is reset to the unsaved drawable before the database query in loadFavoriteState
        // can change it.
        favButton = (ImageView) activity.findViewById(R.id.imageview_fav);
        favButton.setOnClickListener(this);
        favButton.setImageResource(R.drawable.article_like_day);
        loadFavoriteState();

        authorContainer = rootView.findViewById(R.id.author_container);
        authorNicknameText = (TextView) rootView.findViewById(R.id.txt_author_nickname);
        authorSlideView = rootView.findViewById(R.id.author_slide);
        authorJunxianIcon = (ImageView) rootView.findViewById(R.id.img_author_junxian);
        authorJunxianText = (TextView) rootView.findViewById(R.id.txt_author_junxian);
        authorFillerView = rootView.findViewById(R.id.empty_author_filler);
    }

    View authorContainer;
    View commentEntry;
    /**
     * Fills the author row only when the icon URL, user id and nickname are all non-empty;
     * otherwise the row's children keep the visibility set by the layout.
     */
    final void showAuthorInfo() {
        if (newsContent == null) {
            return;
        }
        if (TextUtils.isEmpty(newsContent.getAuthorIconUrl()) || TextUtils.isEmpty(newsContent.getAuthorUserId())
                || TextUtils.isEmpty(newsContent.getAuthorNickName())) {
            return;
        }
        // The level picks an entry from two parallel rank arrays at index level minus one.
        // Unparsable text and values below 1 fall back to level 1, so "3" reads index 2, while
        // "-2" or "abc" reads index 0.
        int flag = 1;
        try {
            flag = Integer.parseInt(newsContent.getAuthorJunxianLevel());
        } catch (Exception e) {
            // unparsable level keeps the default of 1
        }
        // Checking the length of both arrays keeps the same index valid for the rank name and the
        // rank icon.
        if (flag - 1 < 0 || flag >= Constants.militaryRanks.length
                || flag >= Constants.militaryRankIcons.length) {
            flag = 1;
        }

        String authorRank = Constants.militaryRanks[flag - 1];
        int rankImgid = Constants.militaryRankIcons[flag - 1];
        authorNicknameText.setVisibility(View.VISIBLE);
        authorSlideView.setVisibility(View.VISIBLE);
        authorJunxianIcon.setVisibility(View.VISIBLE);
        authorJunxianText.setVisibility(View.VISIBLE);
        authorFillerView.setVisibility(View.VISIBLE);

        authorNicknameText.setText(newsContent.getAuthorNickName());
        authorJunxianIcon.setImageResource(rankImgid);
        authorJunxianText.setText(authorRank);
        authorContainer.setOnClickListener(this);
    }

    /**
     * The script joins every img element's data-original attribute into one comma-terminated list
     * and tags each img with its position in a myid attribute. A tap sends the whole list plus
     * that position to openImage. With two images a and b the list is "a,b," and tapping b sends
     * "1"; an img without data-original adds "null". The script runs after the page has finished
     * loading, when the img elements exist.
     */
    private void injectImageClickJs() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var imgurl=''; " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgurl+=objs[i].getAttribute('data-original')+',';" +
                "objs[i].setAttribute('myid',''+i);" +
                "objs[i].onclick=function()      " +
                "{  " +
                "var myid=this.getAttribute('myid');  " +
                "window.imagelistner.openImage(imgurl,myid);      " +
                "}  " +
                "}" +
                "})()");
    }

    TextView titleText;
    TextView timeText;
    TextView laudText;
    TextView commentSumText;
    ImageView moreButton;

    private RelativeLayout commentLayout;
    View recommendLayout;
    View laudLayout;
    String commentSum;


    /**
     * Each id handled here belongs to a view or popup that registered this fragment as its click
     * listener. The comment entries send message 1 to the host handler, and most share targets
     * require content with error code 0 before handing it to ShareUtils.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.newsDetail_comment_layout:
                if(activity!=null){
                    ((ActivityCallback) activity).getHandler().sendEmptyMessage(1);
                }
                break;
            case R.id.imageview_fav:
                toggleFavorite();
                break;
            case R.id.imageview_share:
                initShareView(false);
                break;
            case R.id.detail_more_comment:
                ((ActivityCallback) activity).getHandler().sendEmptyMessage(1);
                break;
            case R.id.newsDetail_penyqshare:
            // The two WeChat cases differ only in the type code passed to shareByWeChat; each
            // pairs a button in the share sheet with an inline button on the page.
            case R.id.imageView_wechatmoments:
                if (newsContent == null || newsContent.getError() != 0){
                    ToastUtils.makeText("分享数据为空,无法分享");
                }else {
                    ShareUtils.shareByWeChat(activity, newsContent, Constants.typeCode4);
                    umDismissPop();
                }
                break;
            case R.id.imageView_wechat:
            case R.id.newsDetail_weixinshare:
                if (newsContent == null || newsContent.getError() != 0){
                    ToastUtils.makeText("分享数据为空,无法分享");
                }else {
                    ShareUtils.shareByWeChat(activity, newsContent, Constants.typeCode3);
                    umDismissPop();
                }
                break;
            case R.id.imageView_qq: // 去分享
                if (newsContent == null || newsContent.getError() != 0){
                    ToastUtils.makeText("分享数据为空,无法分享");
                }else {
                    ShareUtils.shareByQQ(newsContent, activity);
                    umDismissPop();
                }
                break;
            case R.id.imageView_qzone: // 去分享
                if (newsContent == null || newsContent.getError() != 0){
                    ToastUtils.makeText("分享数据为空,无法分享");
                }else {
                    ShareUtils.shareByQZ(newsContent, activity);
                    umDismissPop();
                }
                break;
            // The Weibo targets close the sheet first and pass newsContent on without testing it
            // here.
            case R.id.imageView_sina:
                umDismissPop();
                ShareUtils.shareSinaWeiBo(activity, newsContent, true);
                break;
            case R.id.imageView_tencentweibo:
                umDismissPop();
                ShareUtils.shareTenWeiBo(activity, newsContent, true);
                break;
            case R.id.share_cancel:
                umDismissPop();
                break;
            case R.id.newsDetail_textView_zhan:
                doLaudAction(laudText);
                break;
            case R.id.newsDetail_comment:

                ((ActivityCallback) activity).getHandler().sendEmptyMessage(1);
                break;
            case R.id.error_page:
                loadDetail();
                break;

            // When the share config has not been fetched yet, loadShareConfig requests it first;
            // otherwise the sheet opens at once.
            case R.id.tv_noshare:
                if (shareGridBean == null) {
                    loadShareConfig();
                } else {
                    initShareView(false);
                }

                break;
            case R.id.image_share_pop:
                initShareView(false);
                break;
            default:
                break;
        }
    }

    /**
     * Set by loadShareConfig; onScrollBottom needs it before it creates the hint popup for the
     * first time.
     */
    boolean shareTriggerReady;

    /**
     * The stored laud state blocks a second vote: states 0 and 1 only show a toast. With the
     * unknown state -1 and loaded content, a GET built from the content id is sent, and
     * LikeRequestCallback receives the tapped view to update. The only caller passes laudText
     * itself, so the laud URL is chosen; any other view would get the stamp URL.
     */
    private void doLaudAction(TextView laudTextView) {
        if (laudState == 0) {
            ToastUtils.makeText(AppApplication.getApp().getString(R.string.cashmalladapter_yestop));
        } else if (laudState == 1) {
            ToastUtils.makeText(AppApplication.getApp().getString(R.string.forumdetailfragment_yesdown));
        } else {
            if (newsContent == null) {
                return;
            }

            String url = "";
            if (laudTextView.getId() == laudText.getId()) {
                url = String.format(ApiUrls.laudStampFormat, newsContent.getId());
            } else {

                url = String.format(ApiUrls.stampActionFormat, newsContent.getId());
            }
        	httpUtils.send(HttpRequest.HttpMethod.GET, url, new LikeRequestCallback(this,laudTextView));
        }
    }

    /**
     * Starts at -1, meaning no vote is known; once something sets 0 or 1, doLaudAction refuses
     * further votes.
     */
    int laudState = -1;//1-踩,0-顶

    /**
     * The URL is the share base plus the news id and "&web=1", sent with the no-cache client;
     * HotCommentCallback handles the reply.
     */
    final void loadShareConfig() {
        shareTriggerReady = true;
        String requestUrl = ApiUrls.articleShareAltUrl + news.getId() + "&web=1";
        HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, requestUrl, new HotCommentCallback(this));
    }

    /**
     * Switches to the loading state; showRelatedList sets exactly the opposite visibility on the
     * same four views.
     */
    final void showHotLoading() {
        hotProgress.setVisibility(View.VISIBLE);
        relatedProgress.setVisibility(View.VISIBLE);
        relatedListView.setVisibility(View.GONE);
        relatedContainer.setVisibility(View.GONE);
    }

    final void showRelatedList() {
        hotProgress.setVisibility(View.GONE);
        relatedProgress.setVisibility(View.GONE);
        relatedListView.setVisibility(View.VISIBLE);
        relatedContainer.setVisibility(View.VISIBLE);

    }

    // Doubles single quotes so text values stay inside their SQL literals
    private static String escapeSql(Object value) {
        // String.valueOf turns null into the text "null", which is then stored as that word; It's
        // becomes It''s.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Tries the insert first, and when it reports failure deletes the row instead, so a second tap
     * unsaves. The values must follow the table's column order, and text fields pass through
     * escapeSql so a quote in a title cannot end its literal. The save time is in seconds.
     */
    private void toggleFavorite() {
        String insertSql = "insert into " + DbHelper.saveTable + " values(" +
                "'" + String.valueOf(news.getId()) + "'," +
                "'" + escapeSql(news.getNewsCategory()) + "'," +
                "'" + String.valueOf(news.getMark()) + "'," +
                "'" + String.valueOf(news.getCommentNum()) + "'," +
                "'" + news.getNewsCategoryId() + "'," +
                "'" + escapeSql(news.getTitle()) + "'," +
                "'" + escapeSql(news.getSource()) + "'," +
                "'" + escapeSql(news.getSource_url()) + "'," +
                "'" + System.currentTimeMillis() / 1000 + "'," +
                "'" + escapeSql(news.getSummary()) + "'," +
                "'" + escapeSql(news.getNewsAbstract()) + "'," +
                "'" + escapeSql(news.getComment()) + "'," +
                "'" + escapeSql(news.getLocal()) + "'," +
                "'" + escapeSql(news.getPicListString()) + "'," +
                "'" + escapeSql(news.getPicOne()) + "'," +
                "'" + escapeSql(news.getPicTwo()) + "'," +
                "'" + escapeSql(news.getPicThr()) + "'," +
                "'" + news.getIsLarge() + "'," +
                "'" + news.getCollectStatus() + "'," +
                "'" + news.getLikeStatus() + "'," +
                "'" + news.getInterestedStatus() + "'," +
                "'" + "" + "'," +
                "'" + "" + "'," +
                "'" + "" + "'," +
                "'" + "100" + "'," +
                "'0'," +
                "'0'," +
                "'" + "" + "'," +
                "'" + "" + "'," + "'1'," +
                "'0'," +
                "'" + "" + "'," +
                "'" + "" + "'," +
                "'" + "" + "'" +
                ");";
        DbManager manager = DbManager.getInstance();
        if (manager.changeData(activity, insertSql)) {
        	favButton.setImageResource(R.drawable.article_like_h);
            ToastUtils.makeText(R.drawable.collect_add, "收藏成功");
            SharedPreferences sp = getActivity().getSharedPreferences(Constants.configFileName,
                    Context.MODE_PRIVATE);
            // The first-share flag defaults to true, so the share sheet opens after each save
            // until that preference is changed elsewhere.
            boolean isFirstShowSharePop = UserInfoStore.getIsFirstByPamars(sp, Constants.saveFirstKey,true);
            if (isFirstShowSharePop) {
                initShareView(true);
            }
        } else {
            // The numeric id is concatenated without quotes; a failed delete shows the failure
            // toast and leaves the icon as it was.
            String deleteSql = "delete from " + DbHelper.saveTable + " where _id=" + String.valueOf(news.getId());
            if (manager.changeData(activity, deleteSql)){
            	favButton.setImageResource(R.drawable.article_like_day);
                ToastUtils.makeText(R.drawable.collect_remove, AppApplication.getApp().getString(R.string.circledetailactivity_collectcancel));
            }else{
                ToastUtils.makeText(R.drawable.handle_fail, AppApplication.getApp().getString(R.string.newforumcommentadapter_fail));
            }

        }
    }

    /**
     * Host activity, set in onAttach and used for host views, preferences, casts to the callback
     * interfaces and starting activities.
     */
    Activity activity;

    /**
     * The null check lets the host call this before the view exists.
     */
    public void scrollToTop() {
        if (scrollView != null) {

            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * 添加一条评论
     * @param comment
     */
    public void addComment(Comment comment) {
        // Shows the stored count plus one: "5" shows 6, and an empty count is treated as 0, so it
        // shows 1. Non-numeric text prints the stack trace and leaves the badge unchanged.
        if(TextUtils.isEmpty(commentSum)){
            commentSum = "0";
        }
        try {
            int commentSumF =Integer.parseInt(commentSum.trim())+1;
            if (commentSumF > 0) {
                commentSumText.setVisibility(View.VISIBLE);
                commentSumText.setText(""+commentSumF);
            } else {
                commentSumText.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Closes any comment dialog held by the adapter, then loads a new URL into the WebView and
     * pauses it so the page stops running once the fragment is destroyed.
     */
    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {
        if (commentDialog != null) {
            commentDialog.closeCommentDialog();
        }
        if (webView != null) {
            webView.loadUrl("http//");
            webView.onPause();
        }

        super.onDestroy();
    }

    
    /**
     * Related list items are NewsEntity objects; each opens a new AboutDetailActivity with a
     * right-to-left slide.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsEntity entity = (NewsEntity) aboutListView.getAdapter().getItem(position);
        Intent intent = new Intent(activity, AboutDetailActivity.class);
        intent.putExtra("news", entity);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Category 1 pages post message 1 three seconds after any size change taller than 50px. Other
     * pages, once content exists, post message 1 after 500ms for each positive height, but when
     * the WebView is at least as tall as the scroll view, pending message 1 is removed and the
     * success state is shown at once. With an 1800px scroll view, heights 600 and 1200 each queue
     * a message, and 1900 removes them and shows the content.
     */
    @Override
    public void onViewSizeChanged(int width, int height, int oWidth, int oHeight) {
    	if (news.getNewsCategoryId()==1) {
    		if (height > 50) {
				if (loadView != null) {
					scrollHandler.sendEmptyMessageDelayed(1, 3000);
				}
			}
		}else 
    	if (newsContent != null&& scrollView != null && height>0) {
    		scrollHandler.sendEmptyMessageDelayed(1, 500);

			if ((scrollView.getHeight()>0)&&(height>=scrollView.getHeight())) {
				scrollHandler.removeMessages(1);
				loadView.showSuccess();
			}
		}
    }

    //publish A shareDialog window on TOP

    private void showSharePopup() {
        // Needs the share button bound in onPageFinished and no hint already showing. Outside push
        // launches, the hint appears at most once per calendar day: today's date string is
        // compared with the one saved under share_pop_win, and it is saved when they differ.
        if (shareButton == null) {
            return;
        }
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            return;
        }
        if (!getActivity().getIntent().getBooleanExtra("isPush", false)) {
            String timeString = TimeUtils.getStrTime_ymd("" + System.currentTimeMillis() / 1000);
            SharedPreferences preferences = UserInfoStore.getSharePf();
            String tempString = preferences.getString("share_pop_win", "");
            if(timeString.equals(tempString)){
                return;
            } else {
                preferences.edit().putString("share_pop_win", timeString).commit();
            }
        }
        
        int[] buttonLocationAtScreen = new int[2];

        shareButton.getLocationOnScreen(buttonLocationAtScreen);

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.share_pop,
                null);

        ImageView imageView = (ImageView) contentView.findViewById(R.id.image_share_pop);
        imageView.setOnClickListener(this);
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        sharePopWindow.setOutsideTouchable(true);

        // The constructor's focusable value of true is overridden to false before the popup is
        // shown.
        sharePopWindow.setFocusable(false);
        // Half the image width left of the button and 50dp plus a sixth of the image height above
        // it; a button at (900, 1600), a 200x120 image and 50dp as 150px give (800, 1430).
        sharePopWindow.showAtLocation(shareButton, Gravity.NO_GRAVITY,
                buttonLocationAtScreen[0]
                        - ScreenUtils.getViewW(imageView) * 8 / 16,
                buttonLocationAtScreen[1]
                        - ScreenUtils.Dp2Px(activity, 50.0f) - ScreenUtils.getViewH(imageView) / 6);
    }

    View grayLayout;
    private PopupWindow sharePopWindow;

    /**
     * The first branch covers a hint that was never created and needs shareTriggerReady; the
     * second shows an existing hint again while it is hidden. Neither runs while the activity is
     * finishing.
     */
    @Override
    public void onScrollBottom() {
        if (sharePopWindow == null && shareTriggerReady  && !activity.isFinishing()) {
            showSharePopup();
        } else if (sharePopWindow != null && !sharePopWindow.isShowing() && !activity.isFinishing()) {
            showSharePopup();
        }
    }


    /**
     * Closes only the small hint bubble; umDismissPop closes the share sheet.
     */
    public void dismissPop(){
        if(sharePopWindow!=null&&sharePopWindow.isShowing()){
            sharePopWindow.dismiss();
        }
    }

    /**
     * Link handling depends on the loaded content's category: 0, 2 and 3 hand the URL to an
     * external viewer through ACTION_VIEW, 1 loads it in place and reports it to the host, and any
     * other category loads it in place. Returning true means the WebView never navigates on its
     * own; if no app handles the intent, the exception is printed and the tap does nothing.
     */
    private class DetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (newsContent.getNewsCategoryId()==0) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (newsContent.getNewsCategoryId()==1) {
                view.loadUrl(url);
                resultListener.setUrl(url);
            } else if (newsContent.getNewsCategoryId()==2) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (newsContent.getNewsCategoryId()==3) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * The body runs only for the first finished page. It binds the share button from the host
         * layout, lets the host update its UI, sends message 0, injects the image script and then
         * lifts the network image block set in setupWebView.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!pageLoaded) {
                pageLoaded = true;
                super.onPageFinished(view, url);
                shareButton = (ImageView) activity.findViewById(R.id.imageview_share);
                shareButton.setOnClickListener(NewsDetailFragment.this);
                ((ActivityCallback)activity).changeUI();
                scrollHandler.sendEmptyMessage(0);
                injectImageClickJs();
                view.getSettings().setBlockNetworkImage(false);
            }   
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Registered under the name imagelistner; the WebView calls its annotated method on a
     * background thread, not the main thread.
     */
    public class ImageJsInterface {  
        private Context context; 
        public ImageJsInterface(Context context) {  
            this.context = context;  
        }  
        /** 
         * 打开图片 
         */  
        @JavascriptInterface 
        public void openImage(String img,String index) {  
            // Category 4 content opens the video player with the content's video URL and ignores
            // the image list. Otherwise the list is split on commas, which drops the trailing
            // empty entry, so "a,b," gives [a, b], and index "1" opens the second image. A
            // non-numeric index makes Integer.valueOf throw NumberFormatException.
            if(context != null){
                Intent intent = new Intent();
                
                if (newsContent != null&&newsContent.getError()==0&&newsContent.getNewsCategoryId()==4) {
                	intent.putExtra("videoUrl", newsContent.getVideoUrl());
                	intent.setClass(context, VideoWebActivity.class);
                	context.startActivity(intent);
				}else {
					String[] imageUrls = img.split(",");
                    ArrayList<String> infos = new ArrayList<String>();
                    for (String imageUrl : imageUrls) {
                        infos.add(imageUrl);
                    }
                    intent.putStringArrayListExtra("infos", infos);
                    intent.putExtra("index", Integer.valueOf(index)); 
                    intent.putExtra("title", news.getTitle());
                    intent.setClass(context, ImageShowActivity.class); 
                    context.startActivity(intent); 
				}
            }
        }  
    }  

    /**
     * The slider position becomes the global font size and is saved to the config preferences;
     * when content is loaded, message 0 is sent to shareHandler.
     */
    @Override
    public void onSelect(int position) {
        Constants.fontSize = position;
        SharedPreferences spPreferences = activity.getSharedPreferences(Constants.configFileName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spPreferences.edit();
        editor.putInt(Constants.textSizeKey, position);
        editor.commit();
        if (newsContent != null) {
            try {
                shareHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private SharePopupWindow m_sharePopup;
    /**
     * The share sheet is created once and reused; each time it is shown, the gray overlay becomes
     * visible and a new dismiss listener is attached.
     */
    public void initShareView(final boolean fromFavourite)
    {
        if (activity != null && !activity.isFinishing())
        {
            if (m_sharePopup == null)
            {
                m_sharePopup = new SharePopupWindow(activity, this, this);
            }
            if (activity != null && !activity.isFinishing())
            {
                grayLayout.setVisibility(View.VISIBLE);
                m_sharePopup.setOnDismissListener(new PopupDismissListener(this));
                m_sharePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Closes the share sheet only if it exists and is showing.
     */
    public void umDismissPop(){
        if(m_sharePopup!=null && m_sharePopup.isShowing()){
            m_sharePopup.dismiss();
        }
    }

}
