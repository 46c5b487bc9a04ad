/*
 * Shows one cash-priced goods item: its image carousel with indicator dots, price, rules, notice
 * and stock text, plus a button leading to the exchange screen. loadDetail sends a GET request for
 * the id taken from the launching intent, handing the response to a callback bound to this
 * activity. showDetail, showLoading and hideNoData are package-visible so code outside the class
 * can drive the page. While the carousel is not on its first page, the shared
 * Constants.isSwipeEnabled flag is cleared.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.ImagePagerAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MallDetail;
import com.teldero.bean.MallDetailShow;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MallCashDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	@ViewInject(R.id.viewPager1)
	private MyViewPager viewPager;
	@ViewInject(R.id.layout_nodata)
	private RelativeLayout layout_nodata;
	private String goodsId;

	/**
	 * Page views and indicator dots are added in step, so index i in imageViews1 is the dot for
	 * page i.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ImageView> imageViews1 = new ArrayList<ImageView>();
	/**
	 * Must be set before showDetail runs, since the price line reads its first goodsShow entry; it
	 * is also passed on to the exchange screen.
	 */
	MallDetail detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashmall_detail);
		setNeedBackGesture(true);
		initViews();
		loadDetail();
	}

	private void initViews() {
		((TextView) findViewById(R.id.textView_apptitle)).setText(getResources().getString(R.string.mallcashdetailactivity_cash));
		// Injection must run before viewPager is used on the next line.
		ViewUtils.inject(this);
		viewPager.setOnPageChangeListener(this);
		((TextView)findViewById(R.id.tv_ex_ok)).setOnClickListener(this);
	}

	/**
	 * Builds one full image URL per entry, skipping null entries and the literal text "null". For
	 * each URL it adds a pager image and an unselected dot with a 10-pixel left margin, then marks
	 * the first dot selected and attaches the adapter.
	 */
	private void addImages(MallDetailShow detailShow) {
		LinearLayout lin_icons = (LinearLayout) findViewById(R.id.lin_icons);
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < detailShow.getImage().size(); i++) {
			String img = detailShow.getImage().get(i);
			if (img == null || img.equals("null"))
				continue;
			urls.add("http://bbs.shop.example/attachments/" + detailShow.getImage().get(i));
		}
		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(MallCashDetailActivity.this);
			AppApplication.getBitmapUtils()
					.display(imageView, urls.get(i));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);

			ImageView image = new ImageView(MallCashDetailActivity.this);
			image.setImageResource(R.drawable.news_pic_normal);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			image.setLayoutParams(params);
			imageViews1.add(image);
			lin_icons.addView(image);
		}

		// 使用加载ViewPager

		ImagePagerAdapter pag = new ImagePagerAdapter(imageViews);

		if (!imageViews1.isEmpty())
			imageViews1.get(0).setImageResource(R.drawable.news_pic_select);

		// The pager height is set to 300 through ScreenUtils before the adapter is attached.
		ScreenUtils.changeH(viewPager, 300);
		viewPager.setAdapter(pag);
	}

	private void loadDetail() {
		// The id is kept in goodsId so the retry path and the exchange button reuse it.
		goodsId = this.getIntent().getStringExtra("id");
		HttpUtilsProvider
				.getHttputils()
				.send(HttpRequest.HttpMethod.GET,
						ApiUrls.goodsShowFormat + goodsId + "&cat=1",new MallCashDetailCallback(MallCashDetailActivity.this));
	}

	/**
	 * Fills the images and all text fields from detailShow; only the price comes from detail.
	 */
	final void showDetail(MallDetailShow detailShow) {
		addImages(detailShow);
		((TextView) findViewById(R.id.tv_jifen)).setText(detailShow.getMoney());
		((TextView) findViewById(R.id.tv_title)).setText(detailShow.getTitle());
		((TextView) findViewById(R.id.tv_jifen1)).setText("￥"
				+ detail.getGoodsShow().get(0).getPrice());
		((TextView) findViewById(R.id.tv_count)).setText(getResources().getString(R.string.mallcashdetailactivity_count));
		((TextView) findViewById(R.id.tv_time)).setText(String.format(AppApplication
				.getApp().getString(R.string.malldetailactivity_fh),detailShow.getTime()));
		((TextView) findViewById(R.id.tv_rule)).setText(detailShow
				.getRule());
		((TextView) findViewById(R.id.tv_notice1)).setText(detailShow
				.getNotice());
		((TextView) findViewById(R.id.tv_parmars1)).setText(detailShow
				.getContent());
		((TextView) findViewById(R.id.tv_people)).setText(detailShow.getState()
                + AppApplication.getApp().getString(R.string.malldetailactivity_dh)+ detailShow.getCount() + "件)   "+ detailShow.getPay());
	}

	/**
	 * The no-data layout is always made visible. With loading true it shows the progress
	 * indicator; with false it shows the no-network text and icon and makes both clickable, and
	 * onClick then retries.
	 */
	void showLoading(boolean loading) {
		layout_nodata.setVisibility(View.VISIBLE);
		if (loading) {
			((ProgressBar) findViewById(R.id.loading_progress))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.detail_loading))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_nonet))
					.setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.no_net_biaoqing))
					.setVisibility(View.INVISIBLE);
		} else {
			((ProgressBar) findViewById(R.id.loading_progress))
					.setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.detail_loading))
					.setVisibility(View.INVISIBLE);
			TextView tv_na = (TextView) findViewById(R.id.tv_nonet);
			tv_na.setVisibility(View.VISIBLE);
			ImageView img_biaoq = (ImageView) findViewById(R.id.no_net_biaoqing);
			img_biaoq.setVisibility(View.VISIBLE);
			img_biaoq.setOnClickListener(this);
			tv_na.setOnClickListener(this);
		}
	}

	final void hideNoData() {
		layout_nodata.setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Back swipe stays enabled only while the carousel is on its first page.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		int currentPosition = viewPager.getCurrentItem();
		if (currentPosition == 0) {
			Constants.isSwipeEnabled = true;
		} else {
			Constants.isSwipeEnabled = false;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// The flag is set true here, and the next onPageScrolled sets it again from the current
		// page.
		Constants.isSwipeEnabled = true;

		// All dots are reset before the selected one is marked, so exactly one shows as selected.
		for (int i = 0; i < imageViews1.size(); i++) {
			imageViews1.get(i).setImageResource(R.drawable.news_pic_normal);
		}

		imageViews1.get(arg0).setImageResource(R.drawable.news_pic_select);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ex_ok:
			Intent intent = new Intent(MallCashDetailActivity.this,
					CashExGoodsActivity.class);
			intent.putExtra("id", goodsId);
			// The image extra from the launching intent is passed through unchanged.
			intent.putExtra("image", getIntent().getStringExtra("image"));
			intent.putExtra("mall", detail);
			startActivity(intent);
			break;
		case R.id.no_net_biaoqing:
		case R.id.tv_nonet:
			// A retry first shows the loading state, then sends the same request again.
			showLoading(true);
			loadDetail();
			break;
		default:
			break;
		}
	}
}
