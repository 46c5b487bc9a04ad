/*
 * Displays a gallery of images with captions one at a time, using a JSON detail fetched by GET in
 * loadDetail, or read from an offline file by loadFromCache, which then fills the header and
 * starts image loading through appendImages. Moving between images is gesture driven:
 * dispatchTouchEvent measures the vertical drag and, on release, steps currentIndex back when the
 * scroll view is at the top or forward when it is at the bottom. slideToImage and showCurrentImage
 * then run the transition and entry animations. The flags transitioning, atBottom, pullingNext and
 * canPullPrevious are shared by touch handling, checkScrollState and the scroll-bottom callback.
 * Favorites kept in a local table, sharing, commenting and saving the current image are handled
 * from the buttons and a popup menu.
 */
package com.teldero;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ImageDetailBean;
import com.teldero.bean.ImgList;
import com.teldero.bean.NewsContent;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.DialogUtils;
import com.teldero.view.DetailScrollView;
import com.teldero.view.SlideSelectView;
import com.teldero.view.SharePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagesDetail_h5 extends BaseActivity implements TextWatcher, View.OnClickListener,
		Animation.AnimationListener, CompoundButton.OnCheckedChangeListener, DetailScrollView.ScrollViewListener,
		SlideSelectView.OnSelectListener {

	/**
	 * Caption for the current image, set by ViewUtils.inject in initViews, so it is null before
	 * that call.
	 */
	@ViewInject(R.id.textView_content)
	TextView contentText;
	ImageView contentImage, upImage;
	@ViewInject(R.id.progressBar1)
	ProgressBar progressBar;
	private TextView titleText;
	TextView countText;
	View grayLayout;
	private ImgList imgList;
	/**
	 * URLs appended by appendImages; their count bounds currentIndex in every navigation path.
	 */
	List<String> imageUrls;
	private SharePopupWindow sharePopup;
	/**
	 * Set when a forward slide starts or a drag moves down more than 5 px, and cleared once the
	 * content fits or the bottom is reached; while set, ACTION_DOWN will not arm a forward pull.
	 */
	private boolean transitioning;
	/**
	 * Sampled at ACTION_DOWN only after pullingNext has been decided, so a forward pull needs the
	 * bottom to have been reached before the gesture began.
	 */
	private boolean atBottom;
	/**
	 * Vertical drag in pixels since ACTION_DOWN, positive when the finger moves down.
	 */
	private int swipeDistance;
	ImageView favButton;
	private ImageView shareButton;
	LinearLayout linearLayout;
	private CommentDialogHelper commentDialog;
	TextView commentSumText;
	private boolean pullingNext;
	/**
	 * True only when the last release or scroll check found the scroll view at scrollY 0.
	 */
	private boolean canPullPrevious;
	private List<Animation> animations;
	/**
	 * Starts at 0, so the first random pick is never the first animation.
	 */
	private int lastAnimIndex;
	private float touchStartY;
	private CheckBox musicCheckBox;
	private boolean musicChecked;
	private EditText editText;
	private TextView sendButton;
	DetailScrollView scrollView;
	@ViewInject(R.id.detail_textview_comment)
	TextView commentTextView;

	private RelativeLayout upLayout;
	/**
	 * Shared index into imageUrls, bitmaps and the description list; callers change it before
	 * calling slideToImage.
	 */
	int currentIndex;
	boolean favorited;
	RelativeLayout imageLayout;
	TextView moveUpText;
	ProgressBar loadProgress;
	TextView noPicText;
	private PopupWindow menuPopup;
	/**
	 * One slot per image, with null meaning not loaded yet; showCurrentImage reads the slot for
	 * currentIndex.
	 */
	List<Bitmap> bitmaps;
	int pendingPage;
	@ViewInject(R.id.newsDetail_comment_layout)
	View commentLayout;
	/**
	 * Passed to CommentDialogHelper.sendComment when a comment is sent.
	 */
	Handler handler = new ImagesDetailH5Handler(this);

	/**
	 * Keyed by the image index as a string, e.g. "3"; each ImagePreloadTask stores oneValue for
	 * its index.
	 */
	Map<String, String> loadedMap = new HashMap<String, String>();
	String zeroValue = "0";
	private String oneValue = "1";
	String twoValue = "2";
	ImageDetailBean detailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(true);
		setContentView(R.layout.activity_images_detail_h5);
		// Animations come first because the image transitions pick from them, and imgList must be
		// read before queryFavoriteState and loadDetail, which both use its id.
		initAnimations();
		loadIntentData();
		initViews();
		queryFavoriteState();
		setupListeners();
		loadDetail();
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null)
			imgList = (ImgList) intent.getSerializableExtra("imgList");
		else
			imgList = new ImgList();
		// Publishes the gallery id as a string in a shared static field, e.g. id 42 becomes "42".
		Constants.pendingUrl = "" + imgList.getId();
	}

	private void initViews() {
		// Must run before the @ViewInject fields contentText, progressBar, commentTextView and
		// commentLayout are used.
		ViewUtils.inject(this);
		imageUrls = new ArrayList<String>();
		contentImage = (ImageView) findViewById(R.id.image_content);
		imageLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		ImageView backButton = (ImageView) findViewById(R.id.imageView_back);
		scrollView = (DetailScrollView) findViewById(R.id.scrollView1);
		scrollView.setScrollViewListener(this);
		upImage = (ImageView) findViewById(R.id.image_up);
		upImage.setOnClickListener(this);
		noPicText = (TextView) findViewById(R.id.text_no_pic);
		moveUpText = (TextView) findViewById(R.id.text_moveup);
		loadProgress = (ProgressBar) findViewById(R.id.load_progress);
		titleText = (TextView) findViewById(R.id.textView_title);
		upLayout = (RelativeLayout) findViewById(R.id.relayout_up);
		linearLayout = (LinearLayout) findViewById(R.id.lin_layout);
		backButton.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.textView_count);
		musicCheckBox = (CheckBox) findViewById(R.id.check_music);
		// The music toggle is hidden from the start and stays hidden, because hideMusic only sets
		// GONE again.
		musicCheckBox.setVisibility(View.GONE);
		commentSumText = (TextView) findViewById(R.id.newsDetail_tv_commentSum);
		commentSumText = (TextView) findViewById(R.id.newsDetail_tv_commentSum);
		favButton = (ImageView) findViewById(R.id.imageview_fav);
		shareButton = (ImageView) findViewById(R.id.imageview_share);

		favButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		grayLayout = findViewById(R.id.gray_layout);
	}

	private void loadDetail() {
		// The response goes to a callback that holds this activity; the request URL is the id
		// appended to the picture endpoint.
		HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.picArcUrl + imgList.getId(),
				new ImagesDetailH5RequestCallback(this));
	}

	/**
	 * Reads the offline copy stored under the same URL that loadDetail requests. A missing, empty,
	 * unparseable or non-"0" error response only shows the no-network message; otherwise the
	 * header is filled and image loading starts.
	 */
	final void loadFromCache() {
		File file = FileUtils.getOffFileByUrl(ApiUrls.picArcUrl + imgList.getId());
		if (file == null) {
			ToastUtils.showText(getResources().getString(R.string.imagesdetail_h5_open_nonetwork));
		} else {
			String string = FileUtils.file2String(file, null);
			if (string == null || "".equals(string)) {
				String str = getResources().getString(R.string.imagesdetail_h5_open_nonetwork);
				ToastUtils.makeText(str);
				return;
			}
			try {
				// A parse exception is only printed, so detailBean keeps its earlier value, which
				// is null on a first load.
				detailBean = JSONObject.parseObject(string, ImageDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An error field of "0" is the only value treated as success here and in the save and
			// share paths.
			if (detailBean == null || !detailBean.getError().equals("0")) {
				progressBar.setVisibility(View.INVISIBLE);
				ToastUtils.showText(getResources().getString(R.string.imagesdetail_h5_open_nonetwork));
			} else {
				fillViews();
				appendImages(detailBean.getImgurls());
			}
		}
	}

	/**
	 * Requires detailBean to be set. The counter starts at the first image, e.g. five URLs give
	 * "1/5", and the comment count is hidden only when it is exactly "0".
	 */
	final void fillViews() {
		((ImageView) findViewById(R.id.imageView_menu)).setOnClickListener(this);
		titleText.setText(imgList.getTitle());
		String commentNum = imgList.getCommentNum();
		commentSumText.setVisibility(TextUtils.equals("0", commentNum) ? View.GONE : View.VISIBLE);
		commentSumText.setText(commentNum);
		countText.setText("1/" + detailBean.getImgurls().size());
		if (detailBean.getDesc() != null && detailBean.getDesc().size() > 0)
			contentText.setText(detailBean.getDesc().get(0));
	}

	/**
	 * Builds a new popup each time with write, share, collect and save entries; each entry's click
	 * in onClick dismisses it and clears menuPopup.
	 */
	private void showMenu(ImageView textView) {
		View menuView = getLayoutInflater().inflate(R.layout.images_detail_menu, null);
		TextView textWriteView = (TextView) menuView.findViewById(R.id.textView_write);
		TextView textShareView = (TextView) menuView.findViewById(R.id.textView_share);
		TextView textCollectView = (TextView) menuView.findViewById(R.id.textView_collect);
		TextView textSaveView = (TextView) menuView.findViewById(R.id.textView_save);
		textWriteView.setOnClickListener(this);
		textShareView.setOnClickListener(this);
		textCollectView.setOnClickListener(this);
		Drawable drawable;
		if (favorited) {
			drawable = getResources().getDrawable(R.drawable.base_action_bar_back);
		} else {
			drawable = getResources().getDrawable(R.drawable.base_action_sc);
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, so the minimum size is
		// applied first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textCollectView.setCompoundDrawables(drawable, null, null, null);
		textSaveView.setOnClickListener(this);
		// A focusable popup with a background drawable closes on touches outside it.
		menuPopup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0x0fff));
		menuPopup.showAsDropDown(textView, 0, 0);
	}

	/**
	 * Returns null when the detail has not loaded. The abstract is the caption at currentIndex, or
	 * "" when there are fewer descriptions than images, and the image is the URL at currentIndex.
	 */
	private NewsContent buildShareContent() {
		NewsContent content = null;
		if (detailBean != null) {
			content = new NewsContent();
			List<String> desc = detailBean.getDesc();
			content.setShareAbstract(desc != null && currentIndex < desc.size() ? desc.get(currentIndex) : "");
			content.setShareImg(detailBean.getImgurls().get(currentIndex));
			content.setShareUrl(detailBean.getShareUrl());
			content.setTitle(imgList.getTitle());
			content.setShareUrl(detailBean.getShareUrl());
			content.setShareUrl_share(detailBean.getShareUrl());
			content.setShareUrl_wx(detailBean.getShareUrl());
			// Integer.parseInt throws NumberFormatException for an id that is not a plain integer.
			content.setId(Integer.parseInt(imgList.getId()));
		}
		return content;
	}

	private void downloadImage() {
		String string = detailBean.getImgurls().get(currentIndex);
		// Takes the text after the last slash as the file name, e.g. ".../a/pic.jpg" becomes
		// "pic.jpg", saved under Constants.imgDir.
		String fileName = string.substring(string.lastIndexOf("/") + 1);
		String targetFileName = Constants.imgDir + Constants.fileSeparator + fileName;
		HttpUtilsProvider.getHttputils().download(string, targetFileName, true, true,
				new ImagesDetailH5SaveCallback(this));
	}

	/**
	 * The insert's result picks the branch: success means newly favorited; otherwise the row with
	 * this _id is deleted and favorited is cleared.
	 */
	private void toggleFavorite() {
		// Values are positional for the save table, with the first three image URLs taken through
		// getImageUrlAt so missing ones become "", and each value passed through escapeSql.
		String insertSql = "insert into " + DbHelper.saveTable + " values('" + escapeSql(imgList.getId()) + "','','0','"
				+ escapeSql(imgList.getCommentNum()) + "','0','" + escapeSql(imgList.getTitle())
				+ "','','','','','','','','','','','','false','false','false','false','" + escapeSql(getImageUrlAt(0)) + "','"
				+ escapeSql(getImageUrlAt(1)) + "','" + escapeSql(getImageUrlAt(2)) + "','" + escapeSql(imgList.getImgSum()) + "','"
				+ escapeSql(imgList.getType()) + "','','','','2','1','','','');";

		DbManager instance = DbManager.getInstance();
		if (instance.changeData(this, insertSql)) {// 收藏成功
			favButton.setImageResource(R.drawable.article_like_h);
			String text_title = getResources().getString(R.string.circledetailactivity_collectsucceed);
			ToastUtils.makeText(R.drawable.collect_add, text_title);
			favorited = true;
		} else {// 取消收藏
			String deleteSql = "delete from " + DbHelper.saveTable + " where _id='" + escapeSql(imgList.getId()) + "'";
			if (instance.changeData(this, deleteSql)) {
				favButton.setImageResource(R.drawable.article_like_white);
				String text_title = getResources().getString(R.string.circledetailactivity_collectcancel);
				ToastUtils.makeText(R.drawable.collect_remove, text_title);
			}
			// Cleared whether or not the delete succeeded.
			favorited = false;
		}
	}

	/**
	 * 转义 SQL 字符串字面量中的单引号
	 */
	private static String escapeSql(Object value) {
		// Doubles each single quote, e.g. O'Neil becomes O''Neil; a null value becomes the text
		// "null" through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Any exception, such as an index past the end or a null list, yields "" instead of failing
	 * the caller.
	 */
	private String getImageUrlAt(int index) {
		String string;
		try {
			string = imgList.getImgurls().get(index);
		} catch (Exception e) {
			e.printStackTrace();
			string = "";
		}
		return string;
	}

	private void showCommentDialog() {
		// Created once and reused for later calls; onDestroy dismisses it.
		if (commentDialog == null) {
			commentDialog = new CommentDialogHelper(this, this);
		}
		commentDialog.showDialog("", null, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView_back:
			onBackPressed();
			break;
		case R.id.imageView_menu:
			showMenu((ImageView) view);
			break;
		case R.id.image_up:
			// Advances only when a later image exists; on the last image it just pins currentIndex
			// to the last position.
			if (currentIndex < imageUrls.size() - 1) {
				currentIndex++;
				slideToImage(true);
			} else {
				currentIndex = imageUrls.size() - 1;
			}
			break;
		case R.id.detail_textview_comment:
			showCommentDialog();
			break;
		case R.id.newsDetail_comment_layout:
			Intent intent = new Intent(this, ImagesCommentActivity.class);
			intent.putExtra("id", imgList.getId());
			// Passes the first caption, or "" when there are none, with the first image URL as the
			// share picture.
			intent.putExtra("share_desc", detailBean.getDesc() != null && detailBean.getDesc().size() > 0 ? detailBean.getDesc().get(0) : "");
			intent.putExtra("share_imgurls", detailBean.getImgurls().get(0));
			intent.putExtra("share_url", detailBean.getShareUrl());
			intent.putExtra("share_title", imgList.getTitle());
			startActivity(intent);
			break;

		case R.id.imageview_fav:
			if (imgList != null)
				toggleFavorite();
			else
				ToastUtils.makeText(R.drawable.handle_fail, getResources().getString(R.string.imagesdetail_datalackfail));
			break;
		case R.id.imageview_share:
			initShareView(false);
			break;
		case R.id.imageView_wechatmoments:
			umDismissPop();
			ShareUtils.shareByWeChat(this, buildShareContent(), Constants.typeCode4);
			break;
		case R.id.imageView_wechat:
			ShareUtils.shareByWeChat(this, buildShareContent(), Constants.typeCode3);
			break;
		case R.id.imageView_qq:
			umDismissPop();
			ShareUtils.shareByQQ(buildShareContent(), this);
			break;
		case R.id.imageView_qzone:
			umDismissPop();
			ShareUtils.shareByQZ(buildShareContent(), this);
			break;
		case R.id.imageView_sina:
			umDismissPop();
			ShareUtils.shareSinaWeiBo(this, buildShareContent(), true);
			break;
		case R.id.imageView_tencentweibo:
			umDismissPop();
			ShareUtils.shareTenWeiBo(this, buildShareContent(), true);
			break;
		case R.id.share_cancel:
			umDismissPop();
			break;
		case R.id.textView_write:
			showCommentDialog();
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.textView_share:
			initShareView(false);
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.textView_collect:
			if (imgList != null) {
				toggleFavorite();
			} else {
				ToastUtils.makeText(R.drawable.handle_fail,
						getResources().getString(R.string.imagesdetail_datalackfail));
			}
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.textView_save:
			// Saving needs a successfully loaded detail, since downloadImage reads the URL list by
			// currentIndex.
			if (detailBean != null && detailBean.getError().equals("0")) {
				downloadImage();
			} else {
				ToastUtils.showText(getResources().getString(R.string.imagesdetail_h5_datalack));
			}
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.textView_send:
			// commentDialog is created in showCommentDialog, so a send follows opening the dialog;
			// replies go to handler.
			commentDialog.sendComment(imgList.getId(), "", activity, commentDialog, handler);
			break;
		}
	}

	/**
	 * 取消分享
	 */
	public void umDismissPop() {
		// Does nothing when the popup was never created or is already hidden.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
	}

	/**
	 * 初始化分享窗口
	 */
	public void initShareView(boolean issource) {
		// The share popup is created once; its dismiss listener is set again on every show.
		if (sharePopup == null) {
			sharePopup = new SharePopupWindow(this, this, this);
		}
		// Skipped while the activity is finishing; the gray overlay is shown behind the popup.
		if (this != null && !isFinishing()) {
			grayLayout.setVisibility(View.VISIBLE);
			sharePopup.setOnDismissListener(new ImagesDetailH5DismissListener(this));
			sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	protected void onDestroy() {
		if (commentDialog != null) {
			commentDialog.dismissDialog();
		}
		// Resets two shared static flags so later screens start with caching off and swiping on.
		Constants.isCacheEnabled = false;
		Constants.isSwipeEnabled = true;
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Send is enabled only while the input box holds text.
		if ("".equals(editText.getText().toString())) {
			sendButton.setEnabled(false);
		} else {
			sendButton.setEnabled(true);
		}
	}

	private void queryFavoriteState() {
		if (imgList != null) {
			// Passes the whole-table query plus this gallery's id; the favorite state arrives
			// through the callback.
			String querySql = "select * from " + DbHelper.saveTable;
			DbManager instance = DbManager.getInstance();
			instance.getDataState(this, querySql, imgList.getId(),new ImagesDetailH5LikeCallback(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		boolean flag = true;
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 重置滑动距离
			swipeDistance = 0;
			// 记录初始触点位置
			touchStartY = motionEvent.getY();
			// Uses atBottom from before this touch, so pressing just after reaching the bottom
			// arms a forward pull only if no downward drag has set transitioning since.
			if (atBottom && !transitioning)
				pullingNext = true;
			else
				pullingNext = false;
			atBottom = scrollView.isBottom();

			break;
		case MotionEvent.ACTION_UP:
			// A forward swipe also needs the loading bar hidden and no animation running on the
			// image, caption or image layout.
			boolean flag1 = pullingNext && progressBar.getVisibility() == View.INVISIBLE
					&& contentImage.getAnimation() == null && contentText.getAnimation() == null
					&& imageLayout.getAnimation() == null;
			// Pulling down more than 100 px from the top goes back one image, e.g. a finger moving
			// from y 300 to y 450 gives 150. Returning here consumes the release without passing
			// it to child views.
			if (canPullPrevious && swipeDistance > 100 && imageLayout.getAnimation() == null) {
				if (currentIndex > 0) {
					if (linearLayout.getAnimation() != null) {
						linearLayout.getAnimation().cancel();
					}
					currentIndex--;
					slideToImage(false);
				} else {
					currentIndex = 0;
				}
				return flag;
			}
			// Pushing up more than 100 px at the bottom goes forward, e.g. from y 450 to y 300
			// gives -150.
			if (flag1 && swipeDistance < -100 && scrollView.isBottom()) {
				if (currentIndex < imageUrls.size() - 1) {
					currentIndex++;
					// Logs an analytics event for each forward swipe.
					StatService.onEvent(this, "1015", getResources().getString(R.string.imagesdetail_h5_tk), 1);
					slideToImage(true);
				} else {
					currentIndex = imageUrls.size() - 1;
				}
				return flag;
			}
			// flag doubles as the top-of-scroll test, so canPullPrevious becomes true only when
			// released at scrollY 0; flag is then overwritten with the result from super.
			if (scrollView.getScrollY() != 0) {
				flag = false;
			}
			canPullPrevious = flag;
			break;
		case MotionEvent.ACTION_MOVE:
			swipeDistance = (int) (motionEvent.getY() - touchStartY);
			// Any downward drag over 5 px cancels the forward pull for this gesture and marks the
			// view as not at the bottom.
			if (swipeDistance > 5) {
				pullingNext = false;
				atBottom = false;
				transitioning = true;
			}
			break;
		}
		flag = super.dispatchTouchEvent(motionEvent);

		return flag;
	}

	/**
	 * Runs only while the bottom bar is hidden, so repeated bottom callbacks don't restart the
	 * 1000 ms fade-in of the bar and counter.
	 */
	private void showUpButton() {
		if (upLayout.getVisibility() != View.VISIBLE) {
			upLayout.setVisibility(View.VISIBLE);
			upLayout.setAnimation(null);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
			animation.setDuration(1000);
			upLayout.startAnimation(animation);
			countText.setVisibility(View.VISIBLE);
			countText.setAnimation(animation);
			countText.startAnimation(animation);
			if (currentIndex == imageUrls.size() - 1) {
				// A null tag on contentImage means no bitmap has been shown for this index yet, so
				// a spinner replaces the arrow and text.
				if (contentImage.getTag() == null) {
					loadProgress.setVisibility(View.VISIBLE);
					upImage.setVisibility(View.INVISIBLE);
					noPicText.setVisibility(View.INVISIBLE);
					moveUpText.setVisibility(View.INVISIBLE);
				} else {
					loadProgress.setVisibility(View.INVISIBLE);
					if (upImage.getAnimation() != null) {
						upImage.getAnimation().cancel();
					}
					upImage.setAnimation(null);
					upImage.setVisibility(View.INVISIBLE);
					// On the last loaded image the up arrow is hidden and the end-of-gallery text
					// is shown instead.
					noPicText.setVisibility(View.VISIBLE);
					moveUpText.setVisibility(View.GONE);
				}
			} else {
				if (contentImage.getTag() == null) {
					loadProgress.setVisibility(View.VISIBLE);
					upImage.setVisibility(View.INVISIBLE);
					noPicText.setVisibility(View.INVISIBLE);
					moveUpText.setVisibility(View.INVISIBLE);
				} else {
					loadProgress.setVisibility(View.INVISIBLE);
					upImage.setVisibility(View.VISIBLE);
					noPicText.setVisibility(View.GONE);
					moveUpText.setVisibility(View.VISIBLE);
					// The arrow animation is started only if none is attached, so it is not
					// restarted on each call.
					if (upImage.getAnimation() == null) {
						animation = AnimationUtils.loadAnimation(activity, R.anim.iamge_note_up);
						animation.reset();
						upImage.setAnimation(animation);
						upImage.startAnimation(animation);
					}
				}
			}
		}
	}

	/**
	 * Hides the counter and the bottom bar. Going forward plays the next-image animation on the
	 * image layout; going back fades it out over 500 ms, except when the new index is 0, where the
	 * image is shown at once.
	 */
	void slideToImage(boolean next) {
		countText.setVisibility(View.GONE);
		if (next) { // 切换到下一张图片
			transitioning = true;
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.image_next_anim);
			animation.setAnimationListener(new SlideInAnimationListener(this));
			imageLayout.setAnimation(animation);
			imageLayout.startAnimation(animation);
		} else { // 切换到上一张图片
			if (currentIndex != 0) {
				Animation fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
				fadeOutAnim.setDuration(500);
				fadeOutAnim.setAnimationListener(new FadeOutAnimationListener(this));
				imageLayout.setAnimation(fadeOutAnim);
				imageLayout.startAnimation(fadeOutAnim);
			} else {
				showCurrentImage();
			}
		}
		upLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示当前图片
	 */
	final void showCurrentImage() {
		titleText.setVisibility(View.GONE);
		linearLayout.setVisibility(View.GONE);
		contentText.setVisibility(View.GONE);
		Animation animation = pickRandomAnimation();
		contentImage.setVisibility(View.VISIBLE);
		Bitmap bitmap;
		bitmap = bitmaps.get(currentIndex);
		// With no bitmap yet, the image becomes a blank 200 by 200 placeholder with a null tag,
		// and a preload task is started for every empty slot, but only while the URL and bitmap
		// lists have the same length.
		if (bitmap == null) {
			contentImage.setImageBitmap(null);
			contentImage.setTag(null);
			ScreenUtils.changeImageHW(contentImage, 200, 200);
			if (imageUrls != null && imageUrls.size() == bitmaps.size()) {
				for (int i = 0; i < imageUrls.size(); i++) {
					if (bitmaps.get(i) == null) {
						new Thread(new ImagePreloadTask(i)).start();
					}
				}
			}
		} else {
			contentImage.setImageBitmap(bitmap);
			// The tag marks the image as loaded for showUpButton.
			contentImage.setTag(bitmap);
			DialogUtils.chengeViewFullScreenL(contentImage, ScreenUtils.Dp2Px(this, 13));
		}
		// This activity is the listener, so onAnimationStart and onAnimationEnd follow the image's
		// entry animation.
		animation.setAnimationListener(this);
		contentImage.setAnimation(animation);
		contentImage.startAnimation(animation);
		if (detailBean != null && detailBean.getError().equals("0")) {
			if (detailBean.getDesc() != null && currentIndex < detailBean.getDesc().size())
				contentText.setText(detailBean.getDesc().get(currentIndex));
			// The int addition runs before the string concatenation, so index 2 of 5 images shows
			// "3/5".
			countText.setText(currentIndex + 1 + "/" + detailBean.getImgurls().size());
		}
	}

	/**
	 * Redraws until the index differs from the previous one, so no two picks in a row repeat; with
	 * three animations, a random value of 0.5 gives index 1.
	 */
	private Animation pickRandomAnimation() {
		int index;
		do {
			index = (int) (Math.random() * animations.size());
		} while (index == lastAnimIndex);
		lastAnimIndex = index;
		return animations.get(lastAnimIndex);
	}

	/**
	 * The same three Animation objects are reused for every view, which is why callers reset them
	 * and clear their listeners.
	 */
	private void initAnimations() {
		animations = new ArrayList<Animation>();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_in_left);
		animations.add(animation);
		animation = AnimationUtils.loadAnimation(this, R.anim.image_right_in);
		animations.add(animation);
		animation = AnimationUtils.loadAnimation(this, R.anim.image_fade_in);
		animations.add(animation);
	}

	/**
	 * The bitmap list is sized only on the first call. The first URL is displayed straight into
	 * contentImage, and each other index gets its own thread running ImagePreloadTask.
	 */
	void appendImages(List<String> list) {
		if (bitmaps == null) {
			bitmaps = new ArrayList<Bitmap>();
			for (int i = 0; i < list.size(); i++) {
				bitmaps.add(null);
			}
		}
		imageUrls.addAll(list);
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				AppApplication.getBitmapBig().display(contentImage, list.get(i), new ImagesDetailH5BitmapCallback(this));
			} else {
				new Thread(new ImagePreloadTask(i)).start();
			}
		}
	}

	/**
	 * 检查滚动状态
	 */
	final void checkScrollState() {
		if (scrollView.getScrollY() == 0) {
			canPullPrevious = true;
		} else {
			canPullPrevious = false;
		}
		if (scrollView.getHeight() >= contentImage.getLayoutParams().height + contentText.getHeight()
				+ ScreenUtils.Dp2Px(activity, 53)) {
			transitioning = false;
			showUpButton();
			atBottom = true;
		} else {
			transitioning = true;
			atBottom = scrollView.isBottom();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Posting queues the runnable on the scroll view's message queue, so it runs after the
		// current animation start.
		scrollView.post(new ImagesDetailH5ScrollRunnable(this));
	}

	@Override
	public void onAnimationEnd(Animation endedAnimation) {
		// The listener is cleared because the same Animation instance may later be picked for
		// another view.
		endedAnimation.setAnimationListener(null);
		contentImage.setAnimation(null);
		Animation animation = pickRandomAnimation();
		// The title and header only reappear on the first image; the caption animates in on every
		// image.
		if (currentIndex == 0) {
			titleText.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
		}
		contentText.setVisibility(View.VISIBLE);
		animation.setAnimationListener(new ImageAnimationEndListener(this));
		animation.reset();
		if (currentIndex == 0) {
			linearLayout.setVisibility(View.VISIBLE);
			linearLayout.setAnimation(animation);
			linearLayout.startAnimation(animation);
		} else {
			linearLayout.setVisibility(View.GONE);
		}
		contentText.setAnimation(animation);
		contentText.startAnimation(animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onScrollBottom1() {
		// Reaching the bottom lets the next ACTION_DOWN arm a forward pull and shows the bottom
		// bar.
		transitioning = false;
		atBottom = true;
		showUpButton();
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// Checking hides the toggle; unchecking calls stopMusic.
		if (flag) {
			musicChecked = true;
			hideMusic();
		} else {
			stopMusic();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void hideMusic() {
		musicCheckBox.setVisibility(View.GONE);
	}

	private void setupListeners() {
	}

	private void stopMusic() {
	}

	
	@Override
	public void onSelect(int index) {
	}

	/**
	 * Runs on its own thread: it marks its index in loadedMap and then loads the URL at that index
	 * into a throwaway ImageView. The callback receives this task, so it can read index and outer.
	 */
	class ImagePreloadTask implements Runnable {
		int index;
		final ImagesDetail_h5 outer = ImagesDetail_h5.this;

		public ImagePreloadTask(int i) {
			index = i;
		}

		@Override
		public void run() {
			loadedMap.put("" + index, oneValue);
			AppApplication.getBitmapBig().display(new ImageView(ImagesDetail_h5.this), imageUrls.get(index), new ImagesDetailH5ImageCallback(this));
		}
	}

}
