/*
 * Shows one exchangeable goods item. onCreate injects the views and sends a GET request whose
 * MallDetailCallback holds this activity; bindDetail, showLoadState and hideEmptyView are
 * package-visible so code outside the class can fill the screen or switch the loading area. The
 * top pager is a looping image carousel: the usable image URLs plus one extra page at each end.
 * The page-change callbacks jump from those extra pages to the matching real page and keep the dot
 * indicators in step. Below it, a two-tab radio group switches a second pager between an HTML
 * description page and a plain-text rule page, and a failed load shows views that repeat the
 * request when tapped.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.ImagePagerAdapter;
import com.teldero.adapter.MallDetailAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MallDetail;
import com.teldero.bean.MallDetailShow;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.MallViewPager;
import com.teldero.view.MallWebView;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the top pager's page changes, all click targets and the tab group itself; the lower
 * pager has a separate listener object.
 */
public class MallDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * With n usable images this carousel holds n+2 pages: page 0 repeats the last image and page
     * n+1 repeats the first.
     */
    @ViewInject(R.id.viewPager1)
    private MyViewPager topPager;
    /**
     * Lower pager whose page 0 is the HTML description and page 1 the rule text, chosen through
     * tabGroup.
     */
    @ViewInject(R.id.viewPager2)
    MallViewPager detailPager;
    @ViewInject(R.id.radioGroup)
    RadioGroup tabGroup;
    @ViewInject(R.id.view_line1)
    private View tabLine1;
    @ViewInject(R.id.view_line2)
    private View tabLine2;
    MallDetailAdapter goodsAdapter;
    @ViewInject(R.id.layout_nodata)
    private RelativeLayout emptyLayout;
    /**
     * Re-read from the launching intent on every loadDetail call and forwarded to ExGoodsActivity.
     */
    private String goodsId;
    MallWebView contentWebView;
    /**
     * Not assigned in this class; bindDetail reads the price from its first goods entry and the
     * exchange button passes it on, so it must be set before either runs.
     */
    MallDetail mallDetail;
    int tabIndex;
    /**
     * Carousel pages, including the two wrap-around copies.
     */
    private List<ImageView> pageImages = new ArrayList<ImageView>();
    /**
     * One dot per real image, so dot k belongs to carousel page k+1.
     */
    private List<ImageView> indicatorImages = new ArrayList<ImageView>();
    /**
     * Usable image URLs only; its size n sets the carousel bounds checked in both page callbacks,
     * and it stays null until showDetail runs.
     */
    private ArrayList<String> imageUrls;
    /**
     * Last position reported by onPageSelected, read when a scroll settles to decide whether to
     * leave a wrap-around page.
     */
    private int pageIndex;
    /**
     * Created at the end of showDetail with both tab layouts and the page list.
     */
    Handler contentHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        setNeedBackGesture(true);
        // Views are injected and listeners attached before the request is sent, so the
        // asynchronous callback finds the fields filled.
        initViews();
        loadDetail();
    }

    private void initViews() {
        ((TextView) this.findViewById(R.id.textView_apptitle)).setText(this.getResources().getString(R.string.malldetailactivity_gift));
        // Fills every @ViewInject field from the content view set in onCreate; the listener calls
        // below would hit null fields if moved above this line.
        ViewUtils.inject(this);
        tabGroup.setOnCheckedChangeListener(this);
        topPager.setOnPageChangeListener(this);
        ((TextView) this.findViewById(R.id.tv_ex_ok)).setOnClickListener(this);
        // The lower pager needs its own listener object because this class already handles the top
        // pager's page changes.
        detailPager.setOnPageChangeListener(new MallDetailPageListener(this));

    }

    /**
     * Builds the carousel and both lower tab pages from one response.
     */
    private void showDetail(MallDetailShow show) {
        LinearLayout lin_icons1 = (LinearLayout) findViewById(R.id.lin_icons);
        imageUrls = new ArrayList<String>();
        for (int i = 0; i < show.getImage().size(); i++) {
            // Entries that are null or the literal text "null" are skipped, so n can be smaller
            // than the raw image list.
            if (show.getImage().get(i) == null || show.getImage().get(i).equals("null")) {
                continue;
            }
            imageUrls.add("http://bbs.shop.example/attachments/" + show.getImage().get(i));
        }
        // For n = 3 images A, B, C, this loop plus the block after it yields pages C, A, B, C, A:
        // a copy of the last image before the first real page, a copy of the first after the last.
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView1 = new ImageView(this);
            // Only on the first pass is the leading wrap-around page added, ahead of the real
            // first image.
            if (i == 0) {
                ImageView imageView2 = new ImageView(this);
                imageView2.setScaleType(ScaleType.FIT_XY);
                AppApplication.getBitmapUtils().display(imageView2,
                        imageUrls.get(imageUrls.size() - 1));
                pageImages.add(imageView2);
            }
            AppApplication.getBitmapUtils().display(imageView1, imageUrls.get(i));
            imageView1.setScaleType(ScaleType.FIT_XY);
            pageImages.add(imageView1);
            // Each real image also gets an unselected dot with a 10-pixel left margin in the
            // indicator row.
            ImageView indicatorImage = new ImageView(this);
            indicatorImage.setImageResource(R.drawable.news_pic_normal);
            LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 0, 0);
            indicatorImage.setLayoutParams(layoutParams);
            indicatorImages.add(indicatorImage);
            lin_icons1.addView(indicatorImage);
        }
        // The trailing copy is added only when at least one image exists, so an empty list leaves
        // the carousel with no pages.
        if (!imageUrls.isEmpty()) {
            final ImageView imageView = new ImageView(this);
            AppApplication.getBitmapUtils().display(imageView, imageUrls.get(0));
            imageView.setScaleType(ScaleType.FIT_XY);
            pageImages.add(imageView);
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(pageImages);
        // The first dot starts selected to match page 1, which is set below.
        if (!indicatorImages.isEmpty()) {
            indicatorImages.get(0).setImageResource(R.drawable.news_pic_select);
        }
        ScreenUtils.changeH(topPager, 280);
        topPager.setAdapter(adapter);
        // Page 1 is the first real image; page 0 is the wrap-around copy of the last.
        topPager.setCurrentItem(1);
        /** 详情 */
        initWebView();
        // Page 0 of the lower pager: a vertical layout that wraps the web view.
        List<View> views = new ArrayList<View>();
        LinearLayout linearLayout1 = new LinearLayout(this);
        LayoutParams lp1 = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout1.setLayoutParams(lp1);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        // contentWebView was created by initWebView just above, so this line depends on that
        // order; the response HTML is loaded directly as UTF-8 text, not fetched from a URL.
        contentWebView.loadDataWithBaseURL(null, show.getContent(), "text/html", "utf-8", null);
        linearLayout1.addView(contentWebView);
        views.add(linearLayout1);
        // Page 1: the rule text in its own vertical layout.
        LinearLayout linearLayout2 = new LinearLayout(this);
        LayoutParams lp2 = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout2.setLayoutParams(lp2);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setText(show.getRule());
        textView.setPadding(20, 10, 20, 10);
        textView.setLineSpacing(20, 1);
        textView.setTextSize(14);
        // Text colour follows the shared Constants.isFirstOpen flag: true picks the normal title
        // colour, false the night variant.
        if (Constants.isFirstOpen) {
            textView.setTextColor(this.getResources()
                    .getColor(R.color.item_title_normal));
        } else {
            textView.setTextColor(this.getResources().getColor(
                    R.color.item_title_normal_night));
        }
        linearLayout2.addView(textView);
        views.add(linearLayout2);
        // The client and handler are attached only after both pages exist; the handler receives
        // the two layouts and the page list, which this method does not give to detailPager.
        contentWebView.setWebViewClient(new MallDetailWebViewClient(this));
        contentHandler = new MallDetailLayoutHandler(this, linearLayout2, linearLayout1, views);
    }

    /**
     * Creates a new web view on each call, with JavaScript enabled and the single-column layout
     * algorithm.
     */
    private void initWebView() {
        contentWebView = new MallWebView(this);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentWebView.setLayoutParams(layoutParams1);
        WebSettings settings = contentWebView.getSettings();
        settings.setRenderPriority(RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Reads the "id" extra and requests the item with "&cat=0" appended; called from onCreate and
     * from both retry targets, so each retry repeats the same request.
     */
    private void loadDetail() {
        goodsId = getIntent().getStringExtra("id");
        HttpUtilsProvider.getHttputils().send(HttpMethod.GET, ApiUrls.goodsShowFormat + goodsId + "&cat=0", new MallDetailCallback(this));
    }

    /**
     * showDetail builds the pager content first, then the labels are filled from the show, except
     * the price, which comes from the first goods entry of mallDetail.
     */
    final void bindDetail(MallDetailShow show) {
        this.showDetail(show);
        ((TextView) this.findViewById(R.id.tv_jifen)).setText(show.getIntegral() + AppApplication.getApp().getString(R.string.sign_jinbi));
        ((TextView) this.findViewById(R.id.tv_title)).setText(show.getTitle());
        ((TextView) this.findViewById(R.id.tv_jifen1)).setText("￥" + mallDetail.getGoodsShow().get(0).getPrice());
        ((TextView) this.findViewById(R.id.tv_count)).setText(AppApplication.getApp().getString(R.string.mallcashdetailactivity_count));
        ((TextView) this.findViewById(R.id.tv_time)).setText(String.format(AppApplication.getApp().getString(R.string.malldetailactivity_fh), show.getTime()));
        ((TextView) this.findViewById(R.id.tv_people)).setText(show.getState() + AppApplication.getApp().getString(R.string.malldetailactivity_dh) + show.getCount() + AppApplication.getApp().getString(R.string.malldetailactivity_count));
    }

    /**
     * true shows the spinner and loading text and hides the no-network views; false does the
     * reverse and makes the no-network text and image retry targets. In both cases the empty
     * layout stays visible until hideEmptyView hides it.
     */
    void showLoadState(boolean success) {
        emptyLayout.setVisibility(View.VISIBLE);
        if (success) {
            ((ProgressBar) this.findViewById(R.id.loading_progress)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.detail_loading)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.tv_nonet)).setVisibility(View.INVISIBLE);
            ((ImageView) this.findViewById(R.id.no_net_biaoqing)).setVisibility(View.INVISIBLE);
        } else {
            ((ProgressBar) this.findViewById(R.id.loading_progress)).setVisibility(View.INVISIBLE);
            ((TextView) this.findViewById(R.id.detail_loading)).setVisibility(View.INVISIBLE);
            ((TextView) this.findViewById(R.id.tv_nonet)).setVisibility(View.VISIBLE);
            ((ImageView) this.findViewById(R.id.no_net_biaoqing)).setVisibility(View.VISIBLE);
            // Listeners are registered only in this branch, so the retry views do nothing while
            // loading is shown.
            this.findViewById(R.id.no_net_biaoqing).setOnClickListener(this);
            this.findViewById(R.id.tv_nonet).setOnClickListener(this);
        }
    }

    final void hideEmptyView() {
        this.emptyLayout.setVisibility(View.GONE);
    }

    /**
     * State 0 is ViewPager's idle state, so the jump waits until the scroll settles and the swap
     * to the real page, made without animation, cannot be seen.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

		/* 当视图在第一个时，将页面号设置为图片的最后一张 */
        if (arg0 == 0) {
            // Example with n = 3: settling on page 0 jumps to page 3, the real last image, and
            // settling on page 4 jumps to page 1, the real first image.
            if (pageIndex < 1) {
                pageIndex = imageUrls.size();
                topPager.setCurrentItem(pageIndex, false);
            } else if (pageIndex > imageUrls.size()) {
                topPager.setCurrentItem(1, false);
            }
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Maps the position to a dot: page 0 gives the last dot, page n+1 the first, any other page p
     * gives dot p-1; for n = 3, page 4 gives dot 0 and page 2 gives dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        pageIndex = position;
        int indictorIndex;
        if (position < 1) {
            indictorIndex = imageUrls.size() - 1;
        } else if (position > imageUrls.size()) {
            indictorIndex = 0;
        } else {
            indictorIndex = position - 1;
        }
        // Every dot is reset before one is selected, so exactly one stays highlighted.
        for (int i = 0; i < indicatorImages.size(); i++) {
            indicatorImages.get(i).setImageResource(R.drawable.news_pic_normal);
        }
        indicatorImages.get(indictorIndex).setImageResource(R.drawable.news_pic_select);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both no-network views repeat the same request.
            case R.id.tv_nonet:
                loadDetail();
                break;
            case R.id.tv_ex_ok:
                // Opens the exchange screen with the goods id, the incoming "image" extra passed
                // on unchanged, and the loaded mallDetail.
                Intent intent = new Intent(this, ExGoodsActivity.class);
                intent.putExtra("id", goodsId);
                intent.putExtra("image", this.getIntent().getStringExtra("image"));
                intent.putExtra("mall", mallDetail);
                startActivity(intent);
                break;
            case R.id.no_net_biaoqing:
                loadDetail();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each tab moves the lower pager and swaps which underline is red; any other id changes
        // nothing.
        switch (checkedId) {
            case R.id.btn_parmars:
                detailPager.setCurrentItem(0);
                tabLine1.setBackgroundResource(R.color.mall_red);
                tabLine2.setBackgroundResource(R.color.white);
                break;
            case R.id.btn_rule:
                detailPager.setCurrentItem(1);
                tabLine2.setBackgroundResource(R.color.mall_red);
                tabLine1.setBackgroundResource(R.color.white);
                break;
        }

    }

}
