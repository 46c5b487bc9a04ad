/*
 * Shows one forum thread inside the host activity. The ForumEntity comes from the activity's
 * "news" intent extra, the body is fetched over HTTP and rendered in a WebView, and like, dislike,
 * favorite and share actions hang off the header and the action bar. The package helpers
 * ForumContentCallback, LaudStateCallback, ForumDetailHandler, ScrollTopCallback and
 * DetailTouchListener read and write this fragment's package-private fields directly, so those
 * fields are shared state. The code relies on onAttach, which the framework calls before onCreate,
 * to set activity. onCreateView binds the views before it configures the WebView and sends the
 * content request. Page completion, the first scroll to the top and reaching the bottom each start
 * later steps.
 */
package com.teldero.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.AboutForumDetailActivity;
import com.teldero.ImageShowActivity;
import com.teldero.adapter.CommentAdapter2;
import com.teldero.callback.ActivityCallback;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumContent;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.ShareGridBean;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.TimeUtils;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.listener.ViewSizeListener;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.teldero.view.DetailScrollView;
import com.teldero.view.MyGridView;
import com.teldero.view.MyListView;
import com.teldero.view.MyWebView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("JavascriptInterface")
public class ForumDetailFragment extends Fragment implements
		OnClickListener, OnItemClickListener, ViewSizeListener, DetailScrollView.ScrollBottomListener {

	// xUtils http请求框架
	private HttpUtils httpHelper;
	/**
	 * Thread summary from the intent. Its tid keys every request URL and database row here, and
	 * ForumContentCallback copies the author and reply count into it.
	 */
	ForumEntity forumEntity;
	/**
	 * Stays null until a load succeeds. ForumDetailHandler message 0 and onViewSizeChanged read
	 * it.
	 */
	ForumContent forumContent;
	/**
	 * False until the first scroll to the top. It makes the share-data request run once, and it
	 * gates both the first popup and the hot-comment fill.
	 */
	boolean canShowPop = false;
	/**
	 * -1 means no stored vote, 0 a stored like and 1 a stored dislike, as set by
	 * LaudStateCallback. voteOn refuses a new vote unless it is -1.
	 */
	int pendingLaud = -1;
	/**
	 * Dispatches by code: 0 sets up the page after load, 1 hides the no-network view, 2 fills the
	 * hot comments.
	 */
	Handler handler = new ForumDetailHandler(this);
	private ViewGroup rootView;
	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(activity);
		this.httpHelper = HttpUtilsProvider.getHttputils();
		// Expects a ForumEntity under "news". Every later tid lookup depends on it.
		forumEntity = (ForumEntity) activity.getIntent().getSerializableExtra(
				"news");
		// Stores the thread id as a string in a static field, so the most recently created
		// fragment's id is what it holds.
		Constants.pendingUrl = forumEntity.getTid() + "";
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// The host activity must implement ForumResultCallback or this cast throws
		// ClassCastException.
		resultCallback = (ForumResultCallback) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_forum_detail,
				null);
		// Order matters: the views must exist before initWebView configures webView and before the
		// content callback writes into them.
		initViews(rootView);
		initWebView();
		loadForumContent();
		return rootView;
	}

	/**
	 * Selects this thread's row from the local laud table by tid. LaudStateCallback receives the
	 * stored state and sets pendingLaud and the vote icons.
	 */
	final void queryLaudState() {
		DbManager dbManager = DbManager.getInstance();
		String sql = "select * from " + DbHelper.forumLaudTable + " where _id="
				+ forumEntity.getTid();
		dbManager.queryData_news_laud(activity, sql, new LaudStateCallback(this));

	}

	/**
	 * Formats the tid into the view-thread URL. The retry emoji in onClick calls this again.
	 */
	private void loadForumContent() {
		httpHelper.send(HttpMethod.GET,
				String.format(ApiUrls.viewThreadFormat, Integer.valueOf(forumEntity.getTid())),
				new ForumContentCallback(this));
	}

	/**
	 * Network images stay blocked during the first load and are unblocked in onPageFinished, so
	 * the text renders first. ImageJsBridge is exposed to page script as window.imagelistner, the
	 * name the injected click script calls.
	 */
	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(RenderPriority.HIGH);
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(true);
		webView.setBackgroundResource(R.color.transparent);
		webView.addJavascriptInterface(new ImageJsBridge(activity.getApplicationContext()),
				"imagelistner");
		webView.setWebViewClient(new DetailWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.setOnViewSizeChangedListener(this);

	}

	View zanCaiLayout;
	View commentLayout;
	View noNetView;
	View noNetEmojiView;
	private ProgressBar shareProgress;
	private ProgressBar hotProgress;
	ProgressBar detailProgress;
	TextView refreshTextView;
	DetailScrollView scrollView;
	TextView timeView;
	TextView nameView;
	CircleImageView iconView;
	MyWebView webView;
	TextView zanView;
	TextView caiView;
	private View zanLayout;
	private View caiLayout;
	private TextView commentTextView;
	TextView commentSumView;
	ListView relatedListView;
	private View moreCommentView; // 更多评论
	MyListView hotCommentListView;
	private MyGridView shareGridView;
	private TextView peopleCountView;
	private TextView noShareView;
	View recommendLayout;
	View shareLayout;
	TextView titleView;

	private void initViews(ViewGroup rootView) {
		zanCaiLayout = rootView.findViewById(R.id.newsDetail_zancailayout);
		commentLayout = rootView.findViewById(R.id.newsDetail_comment);

		noNetView = rootView.findViewById(R.id.detail_noNet);
		noNetEmojiView = rootView.findViewById(R.id.no_net_biaoqing);
		shareProgress = (ProgressBar) rootView
				.findViewById(R.id.share_progress);
		hotProgress = (ProgressBar) rootView.findViewById(R.id.hot_progress);
		refreshTextView = (TextView) rootView
				.findViewById(R.id.detail_textview_refresh);
		detailProgress = (ProgressBar) rootView.findViewById(R.id.detail_progress);
		scrollView = (DetailScrollView) rootView
				.findViewById(R.id.newsDetail_scrollView);
		scrollView.setScrollListener(new ScrollTopCallback(this));
		scrollView.setOnTouchListener(new DetailTouchListener(this));
		scrollView.setScrollBottomListener(this);
		titleView = (TextView) rootView
				.findViewById(R.id.newsDetail_textView_title);
		timeView = (TextView) rootView
				.findViewById(R.id.newsDetail_textView_time1);
		nameView = (TextView) rootView.findViewById(R.id.textView_name);
		iconView = (CircleImageView) rootView
				.findViewById(R.id.imageView_icon);
		webView = (MyWebView) rootView.findViewById(R.id.detail_webview);
		zanView = (TextView) rootView
				.findViewById(R.id.newsDetail_textView_zhan);
		caiView = (TextView) rootView
				.findViewById(R.id.newsDetail_textView_cai);
		zanLayout = rootView
				.findViewById(R.id.newsDetail_textView_zhanLayout);
		caiLayout = rootView.findViewById(R.id.newsDetail_textView_caiLayout);
		commentTextView = (TextView) rootView
				.findViewById(R.id.detail_textview_comment);
		// The comment count, back button and favorite icon live in the activity layout rather than
		// rootView, so they are looked up on activity.
		commentSumView = (TextView) activity
				.findViewById(R.id.newsDetail_textView_commentSum);
		relatedListView = (ListView) rootView
				.findViewById(R.id.aboutRemment_listview);
		moreCommentView = rootView
				.findViewById(R.id.detail_more_comment);
		moreCommentView.setOnClickListener(this);
		hotCommentListView = (MyListView) rootView
				.findViewById(R.id.hotcomment_listview);
		shareGridView = (MyGridView) rootView
				.findViewById(R.id.share_gridView);
		recommendLayout = rootView
				.findViewById(R.id.newsDetail_reclayout);
		peopleCountView = (TextView) rootView
				.findViewById(R.id.tv_peopleCount);
		noShareView = (TextView) rootView.findViewById(R.id.tv_noshare);
		shareLayout = rootView.findViewById(R.id.share_layout);

		relatedListView.setOnItemClickListener(this);
		noNetEmojiView.setOnClickListener(this);
		activity.findViewById(R.id.imageView_back).setOnClickListener(this);
		zanLayout.setOnClickListener(this);
		caiLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		favImage = (ImageView) activity.findViewById(R.id.imageview_fav);
		favImage.setOnClickListener(this);
		// Starts with the not-favorited icon, which toggleFavorite also uses after a delete.
		// queryFavoriteState's BackButtonUpdater receives the stored state.
		favImage.setImageResource(R.drawable.base_action_bar_back_shoucang);
		queryFavoriteState();
	}

	/**
	 * Returning true from shouldOverrideUrlLoading keeps every link navigation out of the WebView,
	 * so the loaded body stays on screen.
	 */
	private class DetailWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Message 0 reveals the comment, share and vote sections. The share icon is wired only
			// here, so sharing waits for the body to finish loading.
			handler.sendEmptyMessage(0);

			activity.findViewById(R.id.imageview_share)
					.setOnClickListener(ForumDetailFragment.this);

			shareImage = (ImageView) activity
					.findViewById(R.id.imageview_share);
			((ActivityCallback) activity).changeUI();
			injectImageClickJs();
			view.getSettings().setBlockNetworkImage(false);
		}
	}

	/**
	 * Joins every img src into one comma-separated string and tags each image with its index as
	 * myid. A click passes that string and the index to openImage: with three images the string is
	 * "a,b,c," and clicking the second passes myid "1".
	 */
	private void injectImageClickJs() {
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\");"
				+ "var imgurl=''; "
				+ "for(var i=0;i<objs.length;i++)  "
				+ "{imgurl+=objs[i].src+',';objs[i].setAttribute('myid',''+i);objs[i].onclick=function()     "
				+ " {  var myid=this.getAttribute('myid');"
				+ "  window.imagelistner.openImage(imgurl,myid);      "
				+ "}  }" + "})()");
	}

	public class ImageJsBridge {
		private Context context;

		public ImageJsBridge(Context context) {
			this.context = context;
		}

		/**
		 * String.split drops the trailing empty entry left by the final comma, so the list holds
		 * one URL per image. The URLs go to ImageShowActivity under "infos" and the clicked
		 * position under "index".
		 */
		@JavascriptInterface
		public void openImage(String urls, int index) {
			String[] imgUrls = urls.split(",");
			ArrayList<String> images = new ArrayList<String>();
			for (String item:imgUrls) {
				images.add(item);
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("infos", images);
			intent.putExtra("index", Integer.valueOf(index));
			intent.setClass(activity, ImageShowActivity.class);
			activity.startActivity(intent);
		}

	}

	ImageLoader imageLoader = ImageLoader
			.getInstance();

	/**
	 * One dispatcher keyed by view id serves the header, the action bar, the share dialog buttons
	 * and the popup image. The comment area and "more comments" both send message 1 to the
	 * activity's handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_net_biaoqing:
			loadForumContent();
			break;
		case R.id.imageView_back:
			activity.onBackPressed();
			break;
		case R.id.imageview_fav:
			toggleFavorite();
			break;
		case R.id.imageview_share:
			showShare();
			break;
		case R.id.detail_more_comment:
			((ActivityCallback) activity).getHandler().sendEmptyMessage(1);
			break;
		case R.id.imageView_wechatmoments:
			ShareUtils.shareByWeChat(getActivity(),forumContent, Constants.typeCode4);
			shareDialog.dismiss();
			break;
		case R.id.imageView_wechat:
			ShareUtils.shareByWeChat(getActivity(), forumContent, Constants.typeCode3);
			shareDialog.dismiss();
			break;
		case R.id.imageView_qq:
			ShareUtils.shareByQQ1(getActivity(), forumContent);
			shareDialog.dismiss();
			break;
		case R.id.imageView_qzone:
			ShareUtils.shareByQZ1(getActivity(), forumContent);
			shareDialog.dismiss();
			break;
		case R.id.share_cancel:
			shareDialog.dismiss();
			break;
		case R.id.newsDetail_textView_zhanLayout:
			voteOn(zanView);
			break;
		case R.id.newsDetail_textView_caiLayout:
			voteOn(caiView);
			break;
		case R.id.newsDetail_comment:
			((ActivityCallback) activity).getHandler().sendEmptyMessage(1);
			break;
		case R.id.tv_noshare:
			showShare();
			break;
		case R.id.image_share_pop:
			showShare();
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the like or dislike URL by comparing the view's id with zanView's id. PraiseCallback
	 * then receives the result along with that view.
	 */
	private void voteOn(TextView view) {
		if (pendingLaud == 0) {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.cashmalladapter_yestop));
		} else if (pendingLaud == 1) {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.forumdetailfragment_yesdown));
		} else {
			String url;

			if (view.getId() == zanView.getId()) {
				url = String.format(ApiUrls.threadLaudStampFormat,
						Integer.valueOf(forumEntity.getTid()));
			} else {
				url = String.format(ApiUrls.threadStampFormat,
						Integer.valueOf(forumEntity.getTid()));
			}

			httpHelper.send(HttpMethod.GET, url, new PraiseCallback(this,view));
		}
	}

	private AlertDialog shareDialog;
	 ImageView favImage;
	ShareGridBean shareBean;
	private void showShare() {
	
	}

	// 转义单引号，避免内容破坏SQL语句
	private static String escapeSql(String value) {
		// For example, "it's" becomes "it''s".
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Tries to insert a favorite row first. If changeData reports failure, the row keyed by tid is
	 * deleted instead, so a second tap removes the favorite. Values are positional, so their order
	 * must match saveTable's column order.
	 */
	private void toggleFavorite() {
		String sql = "insert into " + DbHelper.saveTable + " values('"+String.valueOf(forumEntity.getTid())
				+ "','0','0','0','0','" + escapeSql(forumEntity.getTitle())
				+ "','','','0','"+forumEntity.getTimeAgo()+"','','','','','','','','','','','','','','','110',"
				+ "'0','" + forumEntity.getTid() + "','"+forumEntity.getReplies()+"','"+escapeSql(forumEntity.getAuthor())+"','"
				+ 3 + "','0','" + escapeSql(forumEntity.getAuthorHead()) + "','" + forumEntity.getLevel() + "','" + escapeSql(forumEntity.getCircleName()) + "');";

		DbManager dbManager = DbManager.getInstance();
		if (dbManager.changeData(activity, sql)) {
			favImage.setImageResource(R.drawable.base_action_bar_back);

			ToastUtils.makeText(R.drawable.collect_add, AppApplication.getApp().getString(R.string.circledetailactivity_collectsucceed));
		} else {
			sql = "delete from " + DbHelper.saveTable + " where _id="
					+ String.valueOf(forumEntity.getTid());
			if (dbManager.changeData(activity, sql)) {
				favImage.setImageResource(R.drawable.base_action_bar_back_shoucang);

				ToastUtils.makeText(R.drawable.collect_remove, AppApplication.getApp().getString(R.string.circledetailactivity_collectcancel));
			}
		}
	}

	/**
	 * Sets canShowPop before the request, so ScrollTopCallback does not start it again. The
	 * uncached share-data GET for this tid is handled by ForumShareCallback.
	 */
	final void resetScrollState() {
		canShowPop = true;
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.GET, ApiUrls.articleShareAltUrl + forumEntity.getTid() + "&web=2", new ForumShareCallback(this));
	}

	/**
	 * Reads the whole saveTable and passes the tid, so getDataState can report whether this thread
	 * is saved.
	 */
	private void queryFavoriteState() {
		DbManager dbManager = DbManager.getInstance();
		String sql = "select * from " + DbHelper.saveTable;
		dbManager.getDataState(activity, sql, String.valueOf(forumEntity.getTid()), new BackButtonUpdater(this));
	}
	/**
	 * Swaps the share and hot-comment progress bars for their content. ForumDetailHandler message
	 * 2 calls it.
	 */
	final void showContentViews() {
		hotProgress.setVisibility(View.GONE);
		shareProgress.setVisibility(View.GONE);
		shareGridView.setVisibility(View.VISIBLE);
		hotCommentListView.setVisibility(View.VISIBLE);
		moreCommentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Comment count as the server's string, parsed again by addComment.
	 */
	String commentSum;
	public void scrollToTop() {
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}

	}

    /**
     * Updates only the displayed count: with commentSum " 7" the view shows 8 plus the suffix. A
     * non-numeric value is logged and the old text stays.
     */
    public void addComment(Comment comment) {
		try{
			if (commentSum != null) {
			int sum = Integer.parseInt(commentSum.trim()) + 1;
			commentSumView.setText(sum + AppApplication.getApp().getString(R.string.forumfragment_countpl));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the tapped related thread in AboutForumDetailActivity under the same "news" key,
		// with a slide transition.
		ForumEntity news = (ForumEntity) relatedListView.getAdapter().getItem(
				position);
		Intent intent = new Intent(activity, AboutForumDetailActivity.class);
		intent.putExtra("news", news);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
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
	public void onDestroy() {
		// Closes any comment dialog the hot-comment adapter opened, before the fragment goes away.
		if (commentAdapter != null)
			commentAdapter.closeCommentDialog();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	ForumResultCallback resultCallback;
	
	/**
	 * Receives each successfully loaded ForumContent. The host activity implements it.
	 */
	public interface ForumResultCallback {
		 public void sendResult(ForumContent forumContent);
	}

	CommentAdapter2 commentAdapter;

	/**
	 * Hides the no-network overlay once the web content fills the scroll view. Message 1 is queued
	 * 500 ms ahead as a fallback and withdrawn when the height already reaches the scroll view's.
	 * With h 1800 and a scroll height of 1200 it hides at once; with h 600 the delayed message
	 * hides it.
	 */
	@Override
	public void onViewSizeChanged(int w, int h, int oldw, int oldh) {
		if (forumContent != null) {
			if (scrollView != null && h > 0) {
				// 内容未撑满时延迟隐藏无网络提示
				handler.sendEmptyMessageDelayed(1, 500);
				if (scrollView.getHeight() > 0) {
					if (h >= scrollView.getHeight()) {
						handler.removeMessages(1);
						if (noNetView != null && noNetView.getVisibility() != View.GONE) {
							noNetView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	private PopupWindow sharePopup;
	private ImageView shareImage;
	/**
	 * Shows the popup at most once per day. Today's date from TimeUtils is compared with the one
	 * stored under "share_pop_win1" and saved before the popup shows. The popup is placed from the
	 * share icon's screen position, shifted left by half the image width and up by 50dp plus a
	 * sixth of the image height.
	 */
	private void showSharePopup() {
		int[] location = new int[2];
		if (shareImage != null) {
			if (sharePopup == null || !sharePopup.isShowing()) {
				String time = "" + System.currentTimeMillis() / 1000;
				String day = TimeUtils.getStrTime_ymd(time);
				SharedPreferences sp = UserInfoStore.getSharePf();
				String strDay = sp.getString("share_pop_win1", "");
				if (!day.equals(strDay)) {
					sp.edit().putString("share_pop_win1", day).commit();
					shareImage.getLocationOnScreen(location);
					View view = getActivity().getLayoutInflater().inflate(
							R.layout.share_pop, null);
					ImageView popImage = (ImageView) view
							.findViewById(R.id.image_share_pop);
					popImage.setOnClickListener(this);
					sharePopup = new PopupWindow(view,
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, true);
					sharePopup.setOutsideTouchable(true);
					// Overrides the focusable flag passed to the constructor before showing.
					sharePopup.setFocusable(false);
					sharePopup.showAtLocation(
							shareImage,
							Gravity.NO_GRAVITY,
							location[0]
									- ScreenUtils.getViewW(popImage) * 8 / 16,
							location[1]
									- ScreenUtils.Dp2Px(activity, 50)
									- ScreenUtils.getViewH(popImage) / 6);
				}
			}
		}
	}

	@Override
	public void onScrollBottom() {
		if (sharePopup == null && canShowPop) {
			if (!activity.isFinishing()) {
				showSharePopup();
			}
		} else {
			if (sharePopup != null) {
				if (!sharePopup.isShowing()) {
					if (!activity.isFinishing()) {
						showSharePopup();
					}
				}
			}
		}
	}

	public void dismissPop() {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
	}
}
