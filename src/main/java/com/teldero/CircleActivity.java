/*
 * Shows one forum circle: a header describing the circle, above a pull-to-refresh list of its
 * threads fetched page by page from the server. onCreate reads the circle from the intent, settles
 * the sort order and sends the first page request. Pull gestures, the sort dialog and the error
 * page all go back through loadPosts, which shares the page counter and the static sortOrder. A
 * thread posted from SendArticleActivity comes back through onActivityResult and is put at the top
 * of the list.
 */
package com.teldero;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.teldero.adapter.HotForumAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ForumChanmelItem;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.SendArticalResult;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.utils.AnimationUtils2;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private HttpUtils httpUtils;
	private LayoutInflater inflater;

	PullToRefreshListView listView;
	List<ForumEntity> entities;
	HotForumAdapter adapter;
	private TextView titleView;
	private ImageView rightButton;
	private AlertDialog sortDialog;
	private View replyCheck;
	private View newestCheck;
	private View replyOption;
	private View newestOption;

	ImageView titleButton;
	private LoadView loadView;

	private ForumChanmelItem circle;

	/** 排序顺序 */
	private static String sortOrder;
	/**
	 * Request code for SendArticleActivity; onActivityResult matches on it.
	 */
	private final int sendRequestCode = 1;
	private boolean initialized = false;
	
	/**
	 * Load-view states taken by showState. Final ints with constant initializers count as
	 * constants, so they can be used as switch labels.
	 */
	public final int stateEmpty = 0;
	public final int stateError = 1;
	public final int stateLoading = 2;
	public final int stateSuccess = 3;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already set while the base class's
		// onCreate runs.
		title = "CircleActivity";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		readCircleFromIntent();
		httpUtils = HttpUtilsProvider.getHttputils();
		inflater = LayoutInflater.from(this);
		// The saved order is read only when the shared static is still unset, so a choice made
		// earlier in the same process wins over the stored one. It falls back to "2" when nothing
		// was saved.
		if (sortOrder == null || "".equals(sortOrder)) {
			sortOrder = AppApplication.getApp().getAppConfigFile().getString(Constants.forumSortKey, "2");
		}
		initViews();
		// The first request uses page 1, since the page field starts at 1.
		loadPosts(true);
	}

	private void readCircleFromIntent() {
		// Reads the same "dataEntity" key that CircleDetailActivity.openCircle writes.
		circle = (ForumChanmelItem) getIntent().getSerializableExtra("dataEntity");
		if(circle ==null){
			// Without an extra, a placeholder circle with fixed text and empty image URLs is built
			// so the header can still be filled. No id is set on it.
			circle = new ForumChanmelItem();
			circle.setCardSum("100");
			circle.setDesc("暂无描述");
			circle.setHeadImg("");
			circle.setImg("");
			circle.setName("无名");
		}
	}
	private void initViews() {
		titleView = (TextView) findViewById(R.id.textView_apptitle);
		// The title shows the current sort mode. It must agree with the check marks set in
		// showSortDialog and changeSortOrder.
		if ("2".equals(sortOrder)) {
			titleView.setText(getResources().getString(R.string.circleactivit_endreply));
		} else {
			titleView.setText(getResources().getString(R.string.circleactivity_endpublish));
		}
		rightButton = (ImageView) findViewById(R.id.imageView_appright);
		// The flag picks one of two drawables for the post button.
		if (Constants.isFirstOpen) {
			rightButton.setImageResource(R.drawable.biz_subject_post);
		} else {
			rightButton.setImageResource(R.drawable.biz_subject_post_night);

		}
		titleButton = (ImageView) findViewById(R.id.textView_apptitle_btn);
		titleButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		
		listView = (PullToRefreshListView)findViewById(R.id.listview);
		loadView = (LoadView) findViewById(R.id.loadview);

		titleView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		titleButton.setOnClickListener(this);
		// Tapping the error page reaches onClick as R.id.error_page and retries the load.
		loadView.setErrorPageClickListener(this);
		DialogUtils.initPullToRefreshListView(activity, listView);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		// While the list has no items, the load view stands in for it, and showState switches it
		// between its pages.
		listView.setEmptyView(loadView);
		
		// Runs after listView is found, since the header goes onto its inner ListView. In the code
		// shown, no adapter has been set yet at this point.
		addCircleHeader();//添加头布局

	}



	/**添加头布局*/
	private void addCircleHeader(){
		// Inflated without a parent, because the list sizes header views itself once they are
		// added.
		View headView = inflater.inflate(R.layout.head_circle_view, null);
		View attentionButton = headView.findViewById(R.id.circle_attention);
		ImageView circleIcon = (ImageView) headView.findViewById(R.id.circle_icon);
		TextView circleTitle = (TextView) headView.findViewById(R.id.circle_title);
		TextView circleNumber = (TextView) headView.findViewById(R.id.circle_number);
		ImageView circleHead = (ImageView) headView.findViewById(R.id.circle_head);
		
		circleTitle.setText(circle.getName());
		// For example, a card sum of "100" shows as 帖子100个.
		circleNumber.setText("帖子"+circle.getCardSum()+"个");
		// An image is requested only for a non-null, non-empty URL, so the placeholder circle's
		// empty URLs leave the default images in place.
		if(circle.getHeadImg()!=null&&!"".equals(circle.getHeadImg())){
			ImageLoader.getInstance().displayImage(circle.getHeadImg(), circleHead, ImageOptions.getNewsListOptions());
		}
		if(circle.getImg()!=null&&!"".equals(circle.getImg())){
			ImageLoader.getInstance().displayImage(circle.getImg(),  circleIcon, ImageOptions.getSmallImgOptions());
		}
		attentionButton.setOnClickListener(this);
		// The header itself gets the click listener, but onClick has no case for its id, so a tap
		// on it does nothing.
		headView.setOnClickListener(this);
		listView.getRefreshableView().addHeaderView(headView);
	}
	
	
	/**
	 * Page number of the next thread request. A pull down resets it to 1 and a pull up adds 1
	 * before sending, so a first pull up asks for page 2.
	 */
	private int page = 1;

	private void loadPosts(boolean isRefresh) {
		RequestParams params = new RequestParams();
		
		// The circle id, the page and the sort order together select the slice of threads.
		// CircleListCallback gets isRefresh to tell a fresh first page apart from an appended one.
		params.addBodyParameter("fid", circle.getId());
		params.addBodyParameter("page", page + ""); 
		params.addBodyParameter("order", sortOrder);
		ApiUrls.addPublicParams(params);
		httpUtils.send(HttpMethod.POST, ApiUrls.circleThreadListUrl, params, new CircleListCallback(this, isRefresh));
	}

	/**
	 * Each state changes the load view only while no threads are held. Once the list has items, a
	 * failed or empty page-up load leaves them on screen instead of replacing them with the error
	 * page.
	 */
	final void showState(int state, String errorMsg) {
		switch (state) {
		case stateEmpty:
			if (entities == null || entities.size() == 0) {
				loadView.showErrorPage();
			}
			break;
		case stateError:
			if (entities == null || entities.size() == 0) {
				loadView.showErrorPage(errorMsg);
			}
			break;
		case stateLoading:
			if (entities == null || entities.size() == 0) {
				loadView.showLoadPage();
			}
			break;
		case stateSuccess:
			if (entities == null || entities.size() == 0) {
				loadView.showSuccess();
			}
			break;
		}
	}

	private void showSortDialog() {
		// The arrow turns on each opening, whether the dialog is new or reused.
		titleButton.startAnimation(AnimationUtils2.getRote180());
		// The dialog is built once and reused. The check marks are set here only on first
		// creation; later changes come from changeSortOrder.
		if (sortDialog == null) {
			sortDialog = new AlertDialog.Builder(activity).create();
			sortDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			View view = inflater.inflate(R.layout.dialog_circle_sort, null);
			replyOption = view.findViewById(R.id.reply);
			newestOption = view.findViewById(R.id.newest);
			replyCheck = view.findViewById(R.id.reply_duigou);
			newestCheck = view.findViewById(R.id.newest_duigou);
			replyOption.setOnClickListener(this);
			newestOption.setOnClickListener(this);
			if ("2".equals(sortOrder)) {
				replyCheck.setVisibility(View.VISIBLE);
				newestCheck.setVisibility(View.GONE);
				replyOption.setBackgroundResource(R.drawable.bg_white_day);
				newestOption.setBackgroundResource(R.drawable.bg_gray_white_day);
			} else {
				replyCheck.setVisibility(View.GONE);
				newestCheck.setVisibility(View.VISIBLE);
				replyOption.setBackgroundResource(R.drawable.bg_gray_white_day);
				newestOption.setBackgroundResource(R.drawable.bg_white_day);
			}
			sortDialog.setOnDismissListener(new CircleDismissListener(this));
			// show() runs before the window's content view is set, so the window exists before the
			// view is put into it.
			sortDialog.show();
			sortDialog.setCanceledOnTouchOutside(true);
			sortDialog.getWindow().setContentView(view);
		} else {
			sortDialog.show();
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadPosts(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		loadPosts(false);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// The title text and the arrow beside it both open the sort dialog.
		case R.id.textView_apptitle_btn:
		case R.id.textView_apptitle:
			showSortDialog();
			break;
		case R.id.imageView_appright:
			intent = new Intent(activity, SendArticleActivity.class);
			if(circle!=null){
				intent.putExtra("fid", circle.getId());
			}
			// The result comes back to onActivityResult under sendRequestCode.
			startActivityForResult(intent, sendRequestCode);
			break;
		// The reply and newest options exist only in the sort dialog, so changeSortOrder can
		// dismiss it without a null check.
		case R.id.reply:
			titleView.setText(getResources().getString(R.string.circleactivit_endreply));
			changeSortOrder("2");
			replyOption.setBackgroundResource(R.drawable.bg_white_day);
			newestOption.setBackgroundResource(R.drawable.bg_gray_white_day);
			break;
		case R.id.newest:
			titleView.setText(getResources().getString(R.string.circleactivity_endpublish));
			changeSortOrder("1");
			replyOption.setBackgroundResource(R.drawable.bg_gray_white_day);
			newestOption.setBackgroundResource(R.drawable.bg_white_day);
			break;
		case R.id.circle_attention:
			ToastUtils.showText(getResources().getString(R.string.circleactivity_gz));
			break;
		
		case R.id.error_page:
			// Skips a retry while a pull refresh is running, so two requests for the same page are
			// not sent.
			if(listView.isRefreshing()){
				return;
			}
			loadPosts(true);
			break;
		}
	}

	/**
	 * Dismisses the dialog, stores the new order in the shared static, updates the check marks,
	 * and reloads from page 1. The order is then saved with commit, which writes synchronously, so
	 * the next onCreate reads it when the static is empty.
	 */
	private void changeSortOrder(String order) {
		sortDialog.dismiss();
		sortOrder = order;
		if ("2".equals(order)) {
			newestCheck.setVisibility(View.GONE);
			replyCheck.setVisibility(View.VISIBLE); 
		} else {
			newestCheck.setVisibility(View.VISIBLE);
			replyCheck.setVisibility(View.GONE);
		}
		page = 1;
		loadPosts(true);
		SharedPreferences.Editor editor = AppApplication.getApp().getAppConfigFile().edit();
		editor.putString(Constants.forumSortKey, order);
		editor.commit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		Intent intent = new Intent(activity, CircleDetailActivity.class);
		try {
			// Position 2 maps to entities[0]. If the list is null or the index is out of range,
			// the exception is caught and the detail screen still opens, without the "news" extra.
			intent.putExtra("news", entities.get(position - 2));//列表前有两个头部视图，所以减去2
			if(circle!=null){
				// The extra key is spelled "circlrName".
				intent.putExtra("circlrName", circle.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(intent);
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case sendRequestCode:
			// The posted thread goes in at index 0, so it shows first whatever the sort order. An
			// adapter is created only if no page has set one yet.
			if (resultCode == RESULT_OK && data != null) {
				SendArticalResult sendResult = (SendArticalResult) data.getSerializableExtra("sendArticl");
				if (sendResult != null && sendResult.getThread() != null) {
					if(entities == null){
						entities = new ArrayList<ForumEntity>();
					}
					entities.add(0, sendResult.getThread());
					if(adapter == null){
						adapter = new HotForumAdapter(entities, activity);
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}
	}
	
}
