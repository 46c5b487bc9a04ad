/*
 * Shows one picture article as a swipeable full-screen gallery. The article's ImgList comes from
 * the launching intent, and its detail JSON is fetched with a GET request whose result goes to
 * ImagesDetailRequestCallback. loadLocalData reads a saved copy of the same URL, turns each image
 * URL into a PhotoView in the list the pager adapter renders, and then calls updateViews to fill
 * the title, description and "1/N" counter. Paging updates the description and counter and sets
 * the global Constants.isSwipeEnabled flag, which onDestroy resets to true. A popup menu and share
 * window lead to commenting, sharing, favoriting through a local SQL table, and saving the current
 * image.
 */
package com.teldero;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.PhotoPagerAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ImageDetailBean;
import com.teldero.bean.ImgList;
import com.teldero.bean.NewsContent;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.AnimationUtils2;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.view.ImageScrollView;
import com.teldero.view.SharePopupWindow;
import com.teldero.view.SlideSelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class ImagesDetail extends BaseActivity implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener,SlideSelectView.OnSelectListener {
	/**
	 * Index of the last selected page, compared with each new selection to tell whether the user
	 * moved forward.
	 */
	private int currentPage;
	@ViewInject(R.id.viewPager)
	HackyViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * Owned by this activity but also handed to the pager adapter, so loadLocalData adds views
	 * here and then notifies the adapter.
	 */
	List<PhotoView> photoViews;
	@ViewInject(R.id.textView_content)
	TextView demoInfo;
	@ViewInject(R.id.scrollView1)
	ImageScrollView infoLayout;
	@ViewInject(R.id.progressBar1)
	ProgressBar progressBar;
	private ImgList imgList;
	private EditText commentInput;
	private TextView sendButton;
	private PopupWindow menuPopup;
	ImageDetailBean detailBean;
	/**
	 * Passed to commentDialog.sendComment when a comment is sent.
	 */
	private Handler handler = new ImagesDetailCountHandler(this);
	/**
	 * Comment count as text; "0" hides the count badge in updateViews and is also written into the
	 * favorite row.
	 */
	String commentCount = "0";
	@ViewInject(R.id.detail_textview_comment) TextView commentText;
	@ViewInject(R.id.newsDetail_comment_layout) View commentLayout;
	/**
	 * Set by toggleFavorite; showMenu reads it to pick the collect icon.
	 */
	boolean isFavorite;
	ImageView favImage;
	View grayLayout;
	private ImageView shareImage;
	private SharePopupWindow shareMenu;
	TextView countText;
	/**
	 * Flips on every showOrHintView call to choose which of the two animations runs next.
	 */
	private boolean viewsHidden;
	private Dialog loadingDialog;
	private CommentDialogHelper commentDialog;
	TextView commentCountText;
	private TranslateAnimation showAnim;
	private TranslateAnimation hideAnim;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setNeedBackGesture(true);
		setContentView(R.layout.activity_images_detail);
		readIntent();
		initViews();
		checkFavoriteState();
		loadData();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			imgList = (ImgList) intent.getSerializableExtra("imgList");
		} else {
			imgList = new ImgList();
		}
		// Publishes the article id as text in a global shared with other classes; a null id
		// becomes the text "null".
		Constants.pendingUrl = imgList.getId() + "";
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		ViewUtils.inject(this);
		viewPager.setOnPageChangeListener(this);
		photoViews = new ArrayList<PhotoView>();
		// The adapter keeps the same list object, so later additions show up after
		// notifyDataSetChanged.
		pagerAdapter = new PhotoPagerAdapter(photoViews, viewPager,ImagesDetail.this);
		viewPager.setAdapter(pagerAdapter);
		findViewById(R.id.imageView_back).setOnClickListener(this);
		commentCountText = (TextView) findViewById(R.id.newsDetail_tv_commentSum);
		favImage = (ImageView) findViewById(R.id.imageview_fav);
		favImage.setImageResource(R.drawable.article_like_white);
		shareImage = (ImageView) findViewById(R.id.imageview_share);
		favImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		grayLayout=findViewById(R.id.gray_layout);
		countText=(TextView) findViewById(R.id.textView_count);
		showAnim=AnimationUtils2.getOutScreenBottom();
		hideAnim=AnimationUtils2.getInScreenBottom();
	}





	/**
	 * The request URL is the base picArcUrl followed by the article id; the response is handled
	 * entirely by ImagesDetailRequestCallback.
	 */
	private void loadData() {
		HttpUtilsProvider
				.getHttputils()
				.send(HttpRequest.HttpMethod.GET, ApiUrls.picArcUrl + imgList.getId(),
						new ImagesDetailRequestCallback(this));
	}

	final void loadLocalData(){
		// Looks for a stored copy keyed by the same URL that loadData requests, so this path works
		// without the network.
		File file=FileUtils.getOffFileByUrl(ApiUrls.picArcUrl + imgList.getId());
		if(file==null){
			ToastUtils.showText(getResources().getString(R.string.imagesdetail_h5_open_nonetwork));
		}else{
			String result=FileUtils.file2String(file,null);
			// A file that exists but reads back null or empty gets the same no-network toast as a
			// missing file, and nothing is parsed.
			if(result==null|| "".equals(result)){
				ToastUtils.makeText(getResources().getString(R.string.imagesdetail_h5_open_nonetwork));
				return;
			}
			try {
				// If parsing throws, detailBean keeps its earlier value, which is null on first
				// use, and the check below skips building views.
				detailBean = JSONObject.parseObject(result, ImageDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An error field equal to "0" marks a usable response; any other value leaves the
			// pager empty.
			if (detailBean != null && detailBean.getError().equals("0")) {
				for (int i = 0; i < detailBean.getImgurls().size(); i++) {
					PhotoView photoView = new PhotoView(ImagesDetail.this);
					// Each PhotoView gets its bitmap loaded asynchronously, so views are added to
					// the pager before their images arrive.
					AppApplication.getBitmapBig().display(photoView, detailBean.getImgurls().get(i),new ImagesDetailPhotoLoadCallback(this));
					photoViews.add(photoView);
				}
				pagerAdapter.notifyDataSetChanged();
				updateViews();
			}
		}
	}
	final void updateViews() {
		findViewById(R.id.imageView_menu).setOnClickListener(this);
		((TextView) findViewById(R.id.textView_title)).setText(imgList.getTitle());
		// The badge is hidden only for the exact text "0"; for example "12" is shown and "0" is
		// gone.
		commentCountText.setVisibility(TextUtils.equals("0",commentCount)?View.GONE:View.VISIBLE);
		commentCountText.setText(commentCount);
		// The counter always starts at the first page; with 5 image URLs it reads "1/5".
		countText.setText("1/" + detailBean.getImgurls().size());
		// Requires at least one description entry, since index 0 is read without a size check.
		demoInfo.setText(detailBean.getDesc().get(0));
		infoLayout.setView(demoInfo);
	}

	private void showMenu(ImageView menuView) {
		View view = getLayoutInflater().inflate(R.layout.images_detail_menu,
				null);
		((TextView) view.findViewById(R.id.textView_write))
				.setOnClickListener(this);
		((TextView) view.findViewById(R.id.textView_share))
				.setOnClickListener(this);
		TextView favoriteTextView = (TextView) view
				.findViewById(R.id.textView_collect);
		favoriteTextView.setOnClickListener(this);
		Drawable topDrawable = null;
		// The collect item's icon reflects the current favorite state each time the menu is built.
		if (isFavorite) {
			topDrawable = getResources().getDrawable(
					R.drawable.base_action_bar_back);
		} else {
			topDrawable = getResources()
					.getDrawable(R.drawable.base_action_sc);
		}
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
		// taken from its minimum size.
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		favoriteTextView.setCompoundDrawables(topDrawable, null, null, null);
		((TextView) view.findViewById(R.id.textView_save))
				.setOnClickListener(this);
		// A new popup is built on every call; the menu cases in onClick dismiss it and clear the
		// field.
		menuPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0x00000fff));
		menuPopup.showAsDropDown(menuView, 0, 0);
	}

	private NewsContent buildShareContent() {
		NewsContent shareContent = null;
		if (detailBean != null) {
			shareContent = new NewsContent();
			int page=viewPager.getCurrentItem();
			// The description index is capped at the last entry; with 3 descriptions and page 4
			// selected, entry 2 is used.
			shareContent.setShareAbstract(detailBean.getDesc().get(Math.min(page, detailBean.getDesc().size()-1)));
			// Unlike the description, the image is read at the page index itself, so it relies on
			// one image URL per page.
			shareContent.setShareImg(detailBean.getImgurls().get(page));
			shareContent.setShareUrl(detailBean.getShareUrl());
			shareContent.setShareUrl_share(detailBean.getShareUrl());
			shareContent.setShareUrl_wx(detailBean.getShareUrl());
			shareContent.setTitle(imgList.getTitle());
			shareContent.setId(Integer.parseInt(imgList.getId()));
		}
		return shareContent;
	}

	private void saveImage() {
		String url = detailBean.getImgurls().get(viewPager.getCurrentItem());
		String path = Constants.imgDir
				+ Constants.fileSeparator
				+ url.substring(url.lastIndexOf("/") + 1);
		HttpUtilsProvider.getHttputils().download(url, path, true, true,new ImagesDetailSaveCallback(this));
	}

	private void toggleFavorite() {
		// Builds a full row for the save table, with quotes escaped in each value taken from the
		// article. Unused columns are empty strings, and the first three image URLs come from
		// getImageUrl.
		String sql = "insert into "
				+ DbHelper.saveTable
				+ " values('"
				+ escapeSql(imgList.getId()) + "','" + "','0','" + escapeSql(commentCount)
				+ "','0','" + escapeSql(imgList.getTitle()) + "','" + "','" + "','" + ""
				+ "','" + "','" + "','" + "','" + "','" + "','"
				+ "','" + "','" + "','"+"false','false','false','false','"+ escapeSql(getImageUrl(0))+"','"
				+ escapeSql(getImageUrl(1)) + "','" + escapeSql(getImageUrl(2)) + "','"
				+ escapeSql(imgList.getImgSum()) + "','" + escapeSql(imgList.getType()) + "','"
				+ "','" + "','" + "','"+ "2"+"','"+"0','"+"','"+"','');";
		DbManager db = DbManager.getInstance();
		// A successful insert marks the article as a favorite. If the insert is rejected, the row
		// with this id is deleted instead, so one button both adds and removes.
		if (db.changeData(this, sql)) {
			favImage.setImageResource(R.drawable.article_like_h);
			ToastUtils.makeText(R.drawable.collect_add,
					getResources().getString(R.string.circledetailactivity_collectsucceed));
			isFavorite=true;
		} else {
			String tempSql = "delete from " + DbHelper.saveTable + " where _id="
					+ imgList.getId();
			boolean res = db.changeData(this, tempSql);
			if (res) {
				favImage.setImageResource(R.drawable.article_like_white);
				ToastUtils.makeText(R.drawable.collect_remove,
						getString(R.string.circledetailactivity_collectcancel));
			}
			// The flag is cleared even when the delete also fails, while the icon changes only on
			// a successful delete.
			isFavorite=false;
		}
	}

	/**
	 * Doubles single quotes so a value can sit inside an SQL string literal.
	 */
	private static String escapeSql(Object value) {
		// String.valueOf turns null into the text "null", so a missing value is stored as that
		// word rather than as SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	private String getImageUrl(int i) {
		String url = "";
		try {
			// Any failure, such as a null list or fewer URLs than requested, is caught and yields
			// ""; with 2 URLs, index 2 returns "".
			url = imgList.getImgurls().get(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Edge swiping is allowed only while the first page is showing and the adapter reports
		// isGoBack; any other scroll turns it off.
		Constants.isSwipeEnabled=false;
		if (viewPager.getCurrentItem() == 0&&pagerAdapter.isGoBack()) {
			Constants.isSwipeEnabled=true;
        }
	}

	@Override
	public void onPageSelected(int arg0) {
		if (detailBean != null && detailBean.getError().equals("0")) {
			// The index is capped to the last description, and both the description and the
			// counter then use the capped value.
			if(arg0>=detailBean.getDesc().size()){
				arg0=detailBean.getDesc().size()-1;
			}
			demoInfo.setText(detailBean.getDesc().get(arg0));
			countText.setText((arg0 + 1) + "/" + detailBean.getImgurls().size());
		}
		// An analytics event is logged only when the new page index is higher than the previous
		// one.
		if(currentPage<arg0){
			StatService.onEvent(this, "1014", getResources().getString(R.string.imagesdetail_lefeslide), 1);
		}
		currentPage=arg0;
        // The same rule as in onPageScrolled, applied again once a page settles.
        if (arg0 == 0&&pagerAdapter.isGoBack()) {
            Constants.isSwipeEnabled=true;
        }else{
        	Constants.isSwipeEnabled=false;
        }
	}

	/**
	 * 显示评论框
	 */
	private void showCommentDialog() {
		// The helper is created on first use and reused, and the send case in onClick depends on
		// it already existing.
		if(commentDialog==null){
			commentDialog=new CommentDialogHelper(this,this);
		}
		commentDialog.showDialog("",null,null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			onBackPressed();
			break;
		case R.id.imageView_menu:
			showMenu((ImageView) v);
			break;
		case R.id.detail_textview_comment:
			showCommentDialog();
			break;
		case R.id.newsDetail_comment_layout:
			openComments();
			break;
		case R.id.imageview_fav:
			if (imgList != null) {
				toggleFavorite();
			} else {
				ToastUtils
						.makeText(
								R.drawable.handle_fail,
								getResources()
										.getString(R.string.imagesdetail_datalackfail));
			}
			break;
		case R.id.imageview_share:
			initShareView(false);
			break;
		case R.id.imageView_wechatmoments:
			umDismissPop();
			ShareUtils.shareByWeChat(this,buildShareContent(),Constants.typeCode4);
			break;
		case R.id.imageView_wechat:
			umDismissPop();
			ShareUtils.shareByWeChat(this,buildShareContent(),Constants.typeCode3);
			break;
		case R.id.imageView_qq:
			umDismissPop();
			ShareUtils.shareByQQ(buildShareContent(),this);
			break;
		case R.id.imageView_qzone:
			umDismissPop();
			ShareUtils.shareByQZ(buildShareContent(),this);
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
			// Each menu action dismisses the popup and drops the reference, since showMenu builds
			// a fresh one every time.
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
				ToastUtils
						.makeText(
								R.drawable.handle_fail,
								getResources()
										.getString(R.string.imagesdetail_datalackfail));
			}
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.textView_save:
			// Saving needs a successfully parsed detail, because saveImage reads detailBean's
			// image list.
			if(detailBean != null && detailBean.getError().equals("0")){
				saveImage();
			}else{
				ToastUtils.showText(getResources().getString(R.string.imagesdetail_h5_datalack));
			}
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.textView_send:
			// Assumes showCommentDialog has already created commentDialog.
			commentDialog.sendComment(imgList.getId(), "", this, commentDialog, handler);
			break;

		default:
			break;
		}

	}

	public void umDismissPop() {
		if (shareMenu != null && shareMenu.isShowing()) {
			shareMenu.dismiss();
		}
	}

	private void openComments() {
		Intent intent = new Intent(this, ImagesCommentActivity.class);
		intent.putExtra("id", imgList.getId());
		int page=viewPager.getCurrentItem();
		// Uses the same capped description index and the page's image as buildShareContent, so the
		// comment screen gets matching share data.
		intent.putExtra("share_desc", detailBean.getDesc().get(Math.min(page, detailBean.getDesc().size()-1)));
		intent.putExtra("share_imgurls", detailBean.getImgurls().get(page));
		intent.putExtra("share_url", detailBean.getShareUrl());
		intent.putExtra("share_title", imgList.getTitle());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Closes any open dialogs before the window goes away.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog.cancel();
		}
		if(commentDialog!=null){
			commentDialog.dismissDialog();
		}
		// Turns the global swipe flag back on so a disabled state set while paging does not
		// outlive this screen.
		Constants.isSwipeEnabled=true;
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if ("".equals(commentInput.getText().toString())) {
			sendButton.setEnabled(false);
		} else
			sendButton.setEnabled(true);

	}

	private void checkFavoriteState() {
		if (imgList != null) {
			// The query selects the whole save table; the id and ImagesDetailLikeCallback are
			// passed along, and the result is delivered to that callback.
			String sqlString = "select * from " + DbHelper.saveTable;
			DbManager db = DbManager.getInstance();
			db.getDataState(this, sqlString, imgList.getId(),new ImagesDetailLikeCallback(this));
		}
	}

	/**
	 * 显示与隐藏浮动框
	 */
	public void showOrHintView() {
		// The first call runs showAnim and marks the views hidden; the next call runs hideAnim,
		// and the two keep alternating.
		if (!viewsHidden) {
			viewsHidden = true;
			infoLayout.startAnimation(showAnim);
		} else {
			viewsHidden = false;
			infoLayout.startAnimation(hideAnim);
		}
	}

	public void initShareView(boolean isCommentClicked) {
		// The share window is created once and reused; its dismiss listener is set again on every
		// show.
		if (shareMenu == null) {
			shareMenu = new SharePopupWindow(this,this,this);
		}
		// 显示窗口
		if (this != null && !ImagesDetail.this.isFinishing()) {
			// The gray overlay is made visible before the share window appears at the bottom of
			// the decor view.
			grayLayout.setVisibility(View.VISIBLE);
			shareMenu.setOnDismissListener(new ImagesDetailDismissListener(this));
			shareMenu.showAtLocation(
					((Activity) ImagesDetail.this).getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onSelect(int flag) {
		
	}

}
