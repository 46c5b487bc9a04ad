/*
 * Shows one forum thread with its author, text, images and paged comments, and lets the user like,
 * favourite, share and reply. onCreate reads the thread from the intent, builds the header views,
 * checks the local favourite state and requests the thread detail. Later network and database
 * results reach the activity through callback and listener objects that are given this instance.
 * Favourite and like state come from SQL strings built here and passed to DbManager, with values
 * quoted through escapeSql.
 */
package com.teldero;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.adapter.ForumCommentAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumContent;
import com.teldero.bean.ForumEntity;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.view.CircleImageView;
import com.teldero.view.LoadView;
import com.teldero.view.MyBiaoQinTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments and replies are written in SendCommentActivity. Their text comes back through
 * onActivityResult and is sent by CommentDialogHelper or the comment adapter.
 */
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private CommentDialogHelper commentSender;
	private HttpUtils httpUtils;

	PullToRefreshListView listView;
	LoadView loadView;
	TextView zanCount;
	View headView;
	View shareButton;
	ImageView favButton;
	private AlertDialog shareDialog;
	private PopupWindow sharePopup;

	private ForumEntity news;
	ForumContent detail;
	List<Comment> comments;
	ForumCommentAdapter commentAdapter;
	/**
	 * Like state of the thread. "0" makes laud refuse a second like, and "-1" is the starting
	 * value until queryLaud's listener sets it.
	 */
	String laudState = "-1";
	/**
	 * Page number of the next comment request. A pull down resets it to 1 and a pull up adds 1
	 * before sending.
	 */
	int page = 1;
	private boolean showHeadCircle;
	/**
	 * Given to CommentDialogHelper when a comment is sent, so results come back on the thread that
	 * created this handler.
	 */
	Handler handler = new CommentHandler(this);
	private LayoutInflater inflater;
	/*头布局*/
	ImageView circleIcon;
	TextView circleName;
	TextView circlePeople;
	
	CircleImageView userIcon;
	TextView userName;
				
	TextView newsTime;
	MyBiaoQinTextView newsTitle;
	MyBiaoQinTextView newsContent;
	private LinearLayout picLayout;
	
	View circleLayout;
	
	ImageLoader imageLoader = ImageLoader.getInstance();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate. readNewsFromIntent always leaves news non-null, so
		// news.getTid() is safe on the next line.
		readNewsFromIntent();
		Constants.pendingUrl = "" + news.getTid();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail);
		inflater = LayoutInflater.from(this);
		httpUtils = HttpUtilsProvider.getHttputils();
		comments = new ArrayList<Comment>();
		initViews();
		loadDetail();
	}

	private void readNewsFromIntent() {

		news = (ForumEntity) getIntent().getSerializableExtra("news");
		if (news == null) {
			news = new ForumEntity();
		}
		showHeadCircle = getIntent().getBooleanExtra("isShowHeadCircle", false);

	}

	private void initViews() {
		// Header layout for the thread body. Its child views are looked up from it rather than
		// from the activity layout.
		headView = inflater.inflate(R.layout.head_circledetail_headlist, null);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		loadView = (LoadView) findViewById(R.id.loadview);
		circleIcon = (ImageView) headView.findViewById(R.id.circle_icon);
		circleName = (TextView) headView.findViewById(R.id.circle_name);
		circlePeople = (TextView) headView.findViewById(R.id.circle_people);
		userIcon = (CircleImageView) headView.findViewById(R.id.user_icon);
		userName = (TextView) headView.findViewById(R.id.user_name);
		newsTime = (TextView) headView.findViewById(R.id.news_time);
		newsTitle = (MyBiaoQinTextView) headView.findViewById(R.id.news_title);
		newsContent = (MyBiaoQinTextView) headView.findViewById(R.id.news_content);
		picLayout = (LinearLayout) headView.findViewById(R.id.news_piclayout);
		circleLayout = headView.findViewById(R.id.circle_layout);
		zanCount = (TextView) headView.findViewById(R.id.news_zan);
		
		
		shareButton = findViewById(R.id.imageview_share);
		favButton = (ImageView) findViewById(R.id.imageview_fav);
		View commentView = findViewById(R.id.detail_textview_comment);
		View head = findViewById(R.id.layout_head);
		commentView.setOnClickListener(this);
		head.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		favButton.setOnClickListener(this);
		zanCount.setOnClickListener(this);
		loadView.setErrorPageClickListener(this);
		userIcon.setOnClickListener(this);
		userName.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		DialogUtils.initPullToRefreshListView(this, listView);
		// The favourite query runs during view setup, so favButton already exists when the result
		// arrives.
		loadDataState();
	}

	

	private void loadDataState() {// 查询数据库中收藏状态

		String sql_collect = "select * from " + DbHelper.saveTable;
		// The query selects the whole favourites table. The thread id goes in as a separate
		// argument for DbManager to match.
		DbManager.getInstance().getDataState(this, sql_collect, String.valueOf(news.getTid()), new FavoriteStateListener(this));

	}

	private void loadDetail() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tid", "" + news.getTid());
		params.addBodyParameter("fid", "" + news.getFid());
		// flag=1 is added only when the intent asked for the circle header.
		if (showHeadCircle) {
			params.addBodyParameter("flag", "1");
		}
		ApiUrls.addPublicParams(params);
		httpUtils.send(HttpMethod.POST, ApiUrls.circleViewThreadUrl, params, new DetailLoadCallback(this));
	}

	/**
	 * Adds one ImageView per entry, each tagged with its index so the shared click listener can
	 * tell which image was tapped. The URL is read from detail's image list at the same index, so
	 * detail must be set and hold the same list that is passed in.
	 */
	void showImages(List<String> imgArr){
		if(imgArr == null || imgArr.size() == 0){
			return;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object with a 10 px bottom margin is shared by all the images.
		params.setMargins(0, 0, 0, 10);
		View.OnClickListener listener = new ImageClickListener(this);
		for(int i=0;i<imgArr.size();i++){
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setTag(i);
			iv.setOnClickListener(listener);
			imageLoader.displayImage(detail.getImgArr().get(i), iv, ImageOptions.getImageListOptions(),
					new DetailImageLoadingListener(this));
			try {
				picLayout.addView(iv);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The normal, share and WeChat links are all set to the same download URL. Nothing happens
	 * when detail has not loaded.
	 */
	final void fillShareUrls() {
		if (detail != null) {
			detail.setShareUrl(ApiUrls.shareDownloadUrl);
			detail.setShareUrl_share(ApiUrls.shareDownloadUrl);
			detail.setShareUrl_wx(ApiUrls.shareDownloadUrl);
		}
	}

	void loadComments(boolean isRefresh) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tid", "" + news.getTid());
		params.addBodyParameter("fid", "" + news.getFid());
		params.addBodyParameter("page", page + ""); 
		StringUtils.log("zhh", "?tid=" + news.getTid() + "&fid=" + news.getFid() + "&page=" + page + "&apiCode=");
		ApiUrls.addPublicParams(params);
		// Uses the no-cache HttpUtils, so a refreshed page of comments always comes from the
		// server.
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpMethod.POST, ApiUrls.circleFeedbackUrl, params, new CommentLoadCallback(this, isRefresh));
	}

	final void queryLaud() {
		// The thread id is quoted with escapeSql, so an id such as a'b becomes a''b inside the
		// literal.
		String laudSql = "select * from " + DbHelper.forumLaudTable + " where _id='" + escapeSql(news.getTid()) + "'";
		DbManager.getInstance().queryData_news_laud(this, laudSql, new PraiseResultListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		loadComments(false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same "news" key that the intent extra uses.
		outState.putSerializable("news", news);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.imageView_wechatmoments:

			// The two WeChat buttons differ only in the type code passed. Each share button closes
			// the share dialog after sharing.
			ShareUtils.shareByWeChat(this, detail, Constants.typeCode4);
			shareDialog.dismiss();
			break;
		case R.id.imageView_wechat:
			ShareUtils.shareByWeChat(this, detail, Constants.typeCode3);
			shareDialog.dismiss();
			break;
		case R.id.imageView_qq:
			ShareUtils.shareByQQ1(this, detail);
			shareDialog.dismiss();
			break;
		case R.id.imageView_qzone:
			ShareUtils.shareByQZ1(this, detail);
			shareDialog.dismiss();
			break;
		case R.id.share_cancel:
			shareDialog.dismiss();
			break;
		
		case R.id.layout_head:
			scrollToTop();
			break;
		case R.id.news_zan:
			laud();
			break;
		case R.id.detail_textview_comment:
			// Needs both the login flag and stored user info. Otherwise the login screen opens
			// instead.
			if (AppApplication.getApp().isLogin() && AppApplication.getApp().getUserInfo() != null) {
				intent = new Intent(this, SendCommentActivity.class);// 调回复界面
				intent.putExtra("comtType", "2");// 评论
				intent.putExtra("saveKey", "forum_" + news.getTid());// 前面是区分资讯还是论坛的key
																		// 后面是帖子id
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.translate_slide_in_bottom, 0);
			} else {
				intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.imageview_fav:
			toggleFavorite();
			break;
		case R.id.imageview_share:
			share();
			break;
		case R.id.error_page:
			// A retry from the error page reloads only the detail request.
			loadDetail();
			break;
		case R.id.circle_layout:
			openCircle();
			break;
		case R.id.user_name:
		case R.id.user_icon:
			openUserHome();
			break;
		}
	}

	private void laud(){
		// Needs user info for the uid and username parameters. detail must also have loaded, since
		// its id and fid are read without a null check.
		if(AppApplication.getApp().getUserInfo()==null){
			startActivity(new Intent(this,LoginActivity.class));
			return;
		}
		if("0".equals(laudState)){
			ToastUtils.makeText( AppApplication.getApp().getString(R.string.cashmalladapter_yestop));
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("tid", ""+detail.getId());
		params.addBodyParameter("fid", "" + detail.getFid());
		params.addBodyParameter("uid", AppApplication.getApp().getUserInfo().getId());
		params.addBodyParameter("username", AppApplication.getApp().getUserInfo().getNickname());
		httpUtils.send(HttpMethod.POST, ApiUrls.circleThreadLaudUrl, params, new PraiseRequestCallback(this));
	}
	
	private void openCircle(){
		// Runs only once the detail and its circle have loaded. It passes the circle under
		// "dataEntity", the key CircleActivity reads.
		if(detail!=null&&detail.getCircle()!=null){
			Intent intent = new Intent(this, CircleActivity.class);
			intent.putExtra("dataEntity", detail.getCircle());
			startActivity(intent);
		}
	}
	
	private void openUserHome(){
		if (detail != null && !TextUtils.isEmpty(detail.getUserId())) {
			// A user who is not logged in is sent as an empty string, never null.
			String myId = null;
			if (AppApplication.getApp().isLogin()) {
				myId = AppApplication.getApp().getUserInfo().getId();
			}
			if (myId == null) {
				myId = "";
			}
			Intent intent = new Intent();
			intent.setClass(this, OtherHomePageActivity.class);
			intent.putExtra("intent_key_str_user_id", detail.getUserId());
			intent.putExtra("intent_key_str_my_user_id", myId);
			if (!TextUtils.isEmpty(detail.getAuthor())) {
				intent.putExtra("intent_key_str_nick_name", detail.getAuthor());
			}
			startActivity(intent);
		}
	}

	private void toggleFavorite() {
		// The insert is tried first. If changeData reports failure, the row with this id is
		// deleted instead, so one method both adds and removes the favourite.
		String circleName = "";
		if(detail!=null&&detail.getCircle()!=null&&detail.getCircle().getName()!=null){
			circleName = detail.getCircle().getName();
		}
		// Every text value is passed through escapeSql, and the save time is stored in whole
		// seconds. The column order must match the table layout behind DbHelper.saveTable.
		String sql = "insert into " + DbHelper.saveTable + " values('" + escapeSql(news.getTid()) + "','0','0','0','0'," + "'" + escapeSql(news.getTitle()) + "','','','"
		+ (System.currentTimeMillis() / 1000) + "','','" + escapeSql(news.getNewsAbstract()) + "','','','','','','','','','','','','','','110','0','" + escapeSql(news.getFid()) + "','" + escapeSql(news.getReplies()) + "','"
		+ escapeSql(news.getAuthor()) + "','" + 4 + "','0','" + escapeSql(news.getAuthorHead()) + "','"
		+ escapeSql(news.getLevel()) + "','"+escapeSql(circleName)+"');";// 保存帖子
		
		DbManager instance = DbManager.getInstance();

		if (instance.changeData(this, sql)) {
			favButton.setImageResource(R.drawable.base_action_bar_back);
			ToastUtils.makeText(R.drawable.collect_add,getResources().getString(R.string.circledetailactivity_collectsucceed));
		} else {

			String delete = "delete from " + DbHelper.saveTable + " where _id='" + escapeSql(news.getTid()) + "'";
			// The icon and toast change only when the delete also succeeds. If both statements
			// fail, nothing visible changes.
			if (instance.changeData(this, delete)) {
				favButton.setImageResource(R.drawable.base_action_bar_back_shoucang);
				ToastUtils.makeText(R.drawable.collect_remove,getResources().getString(R.string.circledetailactivity_collectcancel));
			}
		}
	}

	/** 转义SQL字符串中的单引号 */
	private static String escapeSql(Object value) {
		// String.valueOf turns null into the text "null", so missing fields are stored as that
		// word. Each single quote is doubled, so it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}

	private void share() {
	}

	public void scrollToTop() {
		if (listView != null) {
			// Selects the first row of the inner ListView, the header, which is not the
			// pull-to-refresh wrapper.
			listView.getRefreshableView().setSelection(0);
		}
	}

	public void dismissPop() {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 1:
			if (resultCode == 1) {
				if (commentSender == null) {
					commentSender = new CommentDialogHelper();
				}
				// data is read without a null check, so case 1 expects the sender to return an
				// intent whenever it reports result code 1.
				String comment = data.getStringExtra("commentMsg");
				commentSender.sendFourmComment(activity, news, null, comment, handler);
			}
			break;
		case 2:
			if (resultCode == 1) {
				String comment = data.getStringExtra("commentMsg");
				// Request code 2 sends a reply through the comment adapter, so commentAdapter must
				// already exist.
				commentAdapter.sendForumReply(comment, news);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
