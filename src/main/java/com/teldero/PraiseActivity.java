/*
 * Shows one points-exchange product and lets a logged-in user submit an exchange for it. onCreate
 * injects the views and sends a GET for the product whose id arrives in the "id" intent extra. The
 * result goes to a callback built with this activity. The non-private methods showDetail,
 * showLoadingState, hideEmptyLayout, showProgress and hideProgress are package-visible, so such
 * callbacks can call them. Submitting posts the receiver name, phone and address that
 * showAddressDialog reads from the "useInfo" preferences, and onStart opens that dialog only when
 * the global Constants.isRecordingEnabled flag is set.
 */
package com.teldero;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.ImagePagerAdapter;
import com.teldero.adapter.PeopleListAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MallDetail;
import com.teldero.bean.MallDetailShow;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the banner's page listener and as the single click listener for the confirm button,
 * the retry text and the address dialog buttons, with onClick choosing by view id.
 */
public class PraiseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    @ViewInject(R.id.viewPager1)
    private ViewPager viewPager; // 展示轮播图片的viewpager

    @ViewInject(R.id.listView)
    private MListView listView;

    @ViewInject(R.id.layout_nodata)
    private RelativeLayout layoutNodata;

    @ViewInject(R.id.tv_ex_ok)
    private TextView okView;


    /**
     * Holds one ImageView per banner image; index i here matches dot i in indicatorViews, which
     * onPageSelected relies on.
     */
    private List<ImageView> pageViews = new ArrayList<ImageView>(); // viewpager的数据源(图片)


    private List<ImageView> indicatorViews = new ArrayList<ImageView>(); // 底部指示器数据源(小圆点)

    private ProgressDialog progressDialog;


    /**
     * The receiver fields are filled only by showAddressDialog from stored preferences, and they
     * stay null until it runs with a saved phone; submitExchange posts them as they are.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String goodsId;

    /**
     * Must be loaded before showAddressDialog or submitExchange runs, since both read
     * getGoodsShow().get(0).
     */
    MallDetail mallDetail;

    /**
     * Must be true for the tv_ex_ok button to start an exchange; the dialog's tv_ok1 button does
     * not check it.
     */
    boolean canSubmit;

    /**
     * While true, submitExchange returns at once, so another tap sends no second request.
     */
    boolean submitting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praisemall_detail);
        setNeedBackGesture(true);
        initViews();
        requestDetail();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.textView_apptitle)).setText(getResources().getString(R.string.mallpraiseactivity_jfconvert));
        // Cleared on each create, so the onStart that follows this onCreate never opens the
        // address dialog; only a later onStart, after the flag has been set true again, does.
        Constants.isRecordingEnabled = false;
        // Injection must run before the listener calls below, because viewPager and okView stay
        // null until the @ViewInject fields are filled.
        ViewUtils.inject(this);
        viewPager.setOnPageChangeListener(this);
        okView.setOnClickListener(this);


    }

    // 显示广告图
    private void showBanner(MallDetailShow mall) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.lin_icons);
        List<String> images = new ArrayList<String>();

        // 填充广告图
        for (int i = 0; i < mall.getImage().size(); i++) {
            // Each image string from the response is appended to a fixed attachments base URL to
            // form the address the bitmap loader fetches.
            images.add("http://forum.example/attachments/" + mall.getImage().get(i));
        }
        // The lists are appended to and not cleared here, so a second call adds its pages and dots
        // after the existing ones.
        for (int i = 0; i < images.size(); i++) {
            ImageView view = new ImageView(this);// 创建一个imageview对象
            AppApplication.getBitmapUtils().display(view, images.get(i));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(view);

            // 小圆点数据
            view = new ImageView(this);
            view.setImageResource(R.drawable.news_pic_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10 px left margin spaces the dots apart in the row.
            lp.setMargins(10, 0, 0, 0);
            view.setLayoutParams(lp);
            indicatorViews.add(view);
            layout.addView(view);

        }
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(pageViews);
        // The guard keeps an empty image list from indexing dot 0; with three images, dot 0 starts
        // selected and dots 1 and 2 stay normal.
        if (!indicatorViews.isEmpty()) {
            indicatorViews.get(0).setImageResource(R.drawable.news_pic_select);
        }

        ScreenUtils.changeH(viewPager, 300);
        viewPager.setAdapter(pagerAdapter);

    }

    private void requestDetail() {
        goodsId = getIntent().getStringExtra("id");
        // The id is concatenated straight onto the URL format string; a missing extra gives null,
        // which Java concatenation turns into the text "null".
        HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.goodsShowFormat + goodsId, new MallDetailCallback2(this));

    }

    final void showDetail(MallDetailShow mall) {
        showBanner(mall);
        ((TextView) findViewById(R.id.tv_jifen)).setText(mall.getIntegral());
        ((TextView) findViewById(R.id.tv_title)).setText(mall.getTitle());
        ((TextView) findViewById(R.id.tv_jifen1)).setText("");
        ((TextView) findViewById(R.id.tv_count)).setText(getResources().getString(R.string.mallcashdetailactivity_count));
        ((TextView) findViewById(R.id.tv_time)).setText(String.format(AppApplication.getApp().getString(R.string.malldetailactivity_fh), mall.getTime()));
        TextView rule = (TextView) findViewById(R.id.tv_rule);
        ((TextView) findViewById(R.id.tv_notice1)).setText(mall.getRule());
        ((TextView) findViewById(R.id.tv_people)).setText(mall.getState() + AppApplication.getApp().getString(R.string.malldetailactivity_dh) + mall.getCount() + AppApplication.getApp().getString(R.string.malldetailactivity_count));

        List<String> list = new ArrayList<String>();
        // The award list is ten copies of the same resource string, not data from the response.
        for (int i = 0; i < 10; i++) {
            list.add(getResources().getString(R.string.praiseactivity_awarduser));
        }
        PeopleListAdapter peopleListAdapter = new PeopleListAdapter(list, PraiseActivity.this);
        listView.setAdapter(peopleListAdapter);


    }

    void showLoadingState(boolean loading) {
        // The no-data layout is shown in both states; loading shows the spinner, otherwise the
        // retry text is shown and made clickable.
        layoutNodata.setVisibility(View.VISIBLE);

        if (loading) {
            ((ProgressBar) findViewById(R.id.loading_progress)).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_loading).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_nonet)).setVisibility(View.INVISIBLE);
        } else {
            ((ProgressBar) findViewById(R.id.loading_progress)).setVisibility(View.INVISIBLE);
            findViewById(R.id.detail_loading).setVisibility(View.INVISIBLE);
            TextView nonet = (TextView) findViewById(R.id.tv_nonet);
            nonet.setVisibility(View.VISIBLE);
            // A click on tv_nonet reaches onClick, which switches back to the loading state and
            // repeats requestDetail.
            nonet.setOnClickListener(this);
        }
    }

    final void hideEmptyLayout() {
        layoutNodata.setVisibility(View.GONE);
    }

    private void showAddressDialog() {
        SharedPreferences sp = getSharedPreferences("useInfo", Context.MODE_PRIVATE);
        String phone = sp.getString("ex_good_phone", "");
        // Without a saved phone the dialog is skipped, and the receiver fields keep whatever
        // values they had.
        if (phone == null || "".equals(phone)) {
            return;
        }
        receiverPhone = phone;
        receiverName = sp.getString("ex_good_name", "");
        receiverAddress = sp.getString("ex_good_address", "");
        View view = getLayoutInflater().inflate(R.layout.dialog_show_address, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_name) + sp.getString("ex_good_name", ""));
        ((TextView) view.findViewById(R.id.tv_hint)).setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_ts) + mallDetail.getGoodsShow().get(0).getIntegral() + AppApplication.getApp().getString(R.string.cashexgoodsactivity_jbok));
        ((TextView) view.findViewById(R.id.tv_phone)).setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_phone) + phone);
        ((TextView) view.findViewById(R.id.tv_address)).setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_address) + sp.getString("ex_good_address", ""));
        ((TextView) view.findViewById(R.id.tv_ok1)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_cancel1)).setOnClickListener(this);
        TextView tv = (TextView) view.findViewById(R.id.tv_hint);
        // Replaces the points text set a few lines above; onClick treats clicks on this text like
        // cancel and dismisses the dialog.
        tv.setText(getResources().getString(R.string.praiseactivity_uptateaddress));
        tv.setOnClickListener(this);
        DialogUtils.creatDiaglog(this, view);
    }

    private void submitExchange() {
        if (submitting) {
            return;
        }
        // Logged-out users are sent to LoginActivity instead, and nothing is posted.
        if (AppApplication.getApp().isLogin()) {
            HttpUtils utils = HttpUtilsProvider.getHttpUtilsNoCache();
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", AppApplication.getApp().getUserInfo().getId());
            params.addBodyParameter("id", mallDetail.getGoodsShow().get(0).getId());
            // The quantity is fixed at one per submission.
            params.addBodyParameter("count", "1");
            params.addBodyParameter("name", receiverName);
            params.addBodyParameter("phone", receiverPhone);
            params.addBodyParameter("address", receiverAddress);
            utils.send(HttpRequest.HttpMethod.POST, ApiUrls.integralExchangeUrl, params, new IntegralFormCallback(this));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    final void showProgress() {
        // The dialog is built once and reused by later calls; before the first show, hideProgress
        // does nothing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getResources().getString(R.string.phoneattestation_attesinfo));
            progressDialog.setMessage(getResources().getString(R.string.phoneattestation_phoneatteswait));
        }
        progressDialog.show();
    }

    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //****************************滑动处理****************************
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

        // isSwipeEnabled is true only while the current page is index 0, and false on any later
        // page during scrolling.
        if (viewPager.getCurrentItem() == 0) {
            Constants.isSwipeEnabled = true;
        } else {
            Constants.isSwipeEnabled = false;
        }
    }


    // 设置选中的小圆点
    @Override
    public void onPageSelected(int arg0) {
        // Each selection sets the flag true again until the next onPageScrolled on a non-zero page
        // clears it.
        Constants.isSwipeEnabled = true;

        // 设置底部小点选中状态
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(R.drawable.news_pic_normal);
        }
        // arg0 is a page index and reaches the matching dot because showBanner adds exactly one
        // dot per page.
        indicatorViews.get(arg0).setImageResource(R.drawable.news_pic_select);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ex_ok:
                if (canSubmit) {
                    submitExchange();
                }
                break;
            case R.id.tv_nonet:
                showLoadingState(true);
                requestDetail();
                break;
            case R.id.tv_ok1:
                // Confirm inside the address dialog submits without the canSubmit check.
                submitExchange();
                break;
            case R.id.tv_hint:
            case R.id.tv_cancel1:
                DialogUtils.dismissDialog();
                break;

        }
    }

    @Override
    protected void onStart() {
        // Checked before super.onStart; the flag is reset after one dialog, so each time it is set
        // the dialog opens once.
        if (Constants.isRecordingEnabled) {
            showAddressDialog();
            Constants.isRecordingEnabled = false;
        }
        super.onStart();
    }


}
