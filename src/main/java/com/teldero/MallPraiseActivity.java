/*
 * Shows a prize goods item loaded by a GET request with "&cat=2" appended, with a one-to-one image
 * carousel, rule and notice text, and a list of winners. Tapping the main button starts a draw
 * through a POST to the lottery URL. Once the awarded flag is true, the same button opens a dialog
 * with the shipping name, phone and address kept in SharedPreferences. Confirming that dialog
 * validates the three values and posts them together with the exchange id from praiseBean. Results
 * arrive through callback objects holding this activity, which use the package-visible loading,
 * dialog and progress methods; awarded and praiseBean are read here but not assigned in this
 * class.
 */
package com.teldero;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.ImagePagerAdapter;
import com.teldero.adapter.PeopleListAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MallDetail;
import com.teldero.bean.MallDetailShow;
import com.teldero.bean.PraiseBean;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.view.MListView;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallPraiseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @ViewInject(R.id.viewPager1)
    private MyViewPager topPager;
    @ViewInject(R.id.layout_nodata)
    private RelativeLayout emptyLayout;
    @ViewInject(R.id.listView)
    private MListView listView;
    /**
     * Main action button; what a tap does depends on awarded, as handled in onClick.
     */
    @ViewInject(R.id.tv_ex_ok)
    TextView exchangeButton;
    /**
     * Not assigned in this class; submitExchange reads its exchange id, so it must be set before
     * the address form is confirmed.
     */
    PraiseBean praiseBean;
    /**
     * Title-bar label that shows the user's gold count, filled only for a logged-in user.
     */
    TextView goldText;
    private String goodsId;
    MallDetail mallDetail;
    /**
     * The three shipping fields are reloaded from preferences each time the address dialog opens;
     * submitExchange validates and sends these values.
     */
    private String userPhone;
    private String userName;
    private String userAddress;
    /**
     * Created lazily by showProgress and reused for both of its messages.
     */
    private ProgressDialog progressDialog;
    private List<ImageView> pageImages = new ArrayList<ImageView>();
    private List<ImageView> indicatorImages = new ArrayList<ImageView>();
    /**
     * Read by the main button and by back handling: when true, the button opens the address dialog
     * and back asks for confirmation.
     */
    boolean awarded;
    /**
     * Set when the form is posted; while true, submitExchange returns without sending again.
     */
    boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praisemall_detail);
        setNeedBackGesture(true);
        initViews();
        loadDetail();
    }

    private void initViews() {
        initTitleBar();
        Constants.isRecordingEnabled = false;
        // Injection has to come before the listener calls below, which use injected fields.
        ViewUtils.inject(this);
        topPager.setOnPageChangeListener(this);
        exchangeButton.setOnClickListener(this);
    }

    /**
     * Sets the title and, only for a logged-in user, shows the gold count in white; otherwise the
     * label keeps its layout state.
     */
    private void initTitleBar() {
        ((TextView) this.findViewById(R.id.textView_apptitle)).setText(this.getResources().getString(R.string.mallpraiseactivity_jfconvert));
        goldText = (TextView) this.findViewById(R.id.page_head_function);
        if (AppApplication.getApp().isLogin()) {
            goldText.setText(AppApplication.getApp().getUserInfo().getGold() + AppApplication.getApp().getString(R.string.sign_jinbi));
            goldText.setVisibility(View.VISIBLE);
            goldText.setTextColor(this.getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds exactly one page and one dot per usable image, with no wrap-around copies, so page k
     * pairs with dot k in onPageSelected.
     */
    private void bindImages(MallDetailShow show2) {
        LinearLayout lin_icons1 = (LinearLayout) findViewById(R.id.lin_icons);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < show2.getImage().size(); i++) {
            // Null entries and the literal text "null" are skipped before the base URL is
            // prepended.
            if (show2.getImage().get(i) == null || show2.getImage().get(i).equals("null")) {
                continue;
            }
            list.add("http://bbs.shop.example/attachments/" + show2.getImage().get(i));
        }
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView1 = new ImageView(this);
            AppApplication.getBitmapUtils().display(imageView1, list.get(i));
            imageView1.setScaleType(ScaleType.FIT_XY);
            pageImages.add(imageView1);
            ImageView indicatorImage = new ImageView(this);
            indicatorImage.setImageResource(R.drawable.news_pic_normal);
            LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dots are spaced by a 10-pixel left margin.
            layoutParams.setMargins(10, 0, 0, 0);
            indicatorImage.setLayoutParams(layoutParams);
            indicatorImages.add(indicatorImage);
            lin_icons1.addView(indicatorImage);
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(pageImages);
        // The first dot starts selected to match the pager's initial page 0.
        if (!indicatorImages.isEmpty()) {
            indicatorImages.get(0).setImageResource(R.drawable.news_pic_select);
        }
        ScreenUtils.changeH(topPager, 300);
        topPager.setAdapter(adapter);
    }

    /**
     * Re-reads the "id" extra and requests the item with "&cat=2"; called on creation and on each
     * no-network tap.
     */
    private void loadDetail() {
        goodsId = this.getIntent().getStringExtra("id");
        HttpUtilsProvider.getHttputils().send(HttpMethod.GET, ApiUrls.goodsShowFormat + goodsId + "&cat=2", new MallPraiseDetailCallback(this));
    }

    /**
     * Images are built first, then the labels are set, including price, rule and notice from the
     * show itself, and finally the winners list.
     */
    void bindDetail(MallDetailShow show) {
        this.bindImages(show);
        ((TextView) this.findViewById(R.id.tv_jifen)).setText(show.getIntegral() + AppApplication.getApp().getString(R.string.mallpraiseactivity_count));
        ((TextView) this.findViewById(R.id.tv_title)).setText(show.getTitle());
        ((TextView) this.findViewById(R.id.tv_jifen1)).setText("￥" + show.getPrice());
        ((TextView) this.findViewById(R.id.tv_count)).setText(this.getResources().getString(R.string.mallcashdetailactivity_count));
        ((TextView) this.findViewById(R.id.tv_time)).setText(String.format(AppApplication.getApp().getString(R.string.malldetailactivity_fh), show.getTime()));
        ((TextView) this.findViewById(R.id.tv_rule)).setText(show.getRule());
        ((TextView) this.findViewById(R.id.tv_notice1)).setText(show.getNotice());
        ((TextView) this.findViewById(R.id.tv_people)).setText(show.getState() + AppApplication.getApp().getString(R.string.malldetailactivity_award) + show.getCount() + AppApplication.getApp().getString(R.string.malldetailactivity_count));
        // Each winner name is prefixed with the localized user label; an empty name list gives an
        // empty list view.
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < show.getName_list().size(); i++) {
            datas.add(AppApplication.getApp().getString(R.string.malldetailactivity_user) + show.getName_list().get(i));
        }
        PeopleListAdapter adapter = new PeopleListAdapter(datas, this);
        listView.setAdapter(adapter);
    }

    /**
     * true shows the spinner and loading text and hides the no-network text; false does the
     * reverse and registers that text as a retry target. The empty layout becomes visible in both
     * cases.
     */
    void showLoadState(boolean success) {
        emptyLayout.setVisibility(View.VISIBLE);
        if (success) {
            ((ProgressBar) this.findViewById(R.id.loading_progress)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.detail_loading)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.tv_nonet)).setVisibility(View.INVISIBLE);
        } else {
            ((ProgressBar) this.findViewById(R.id.loading_progress)).setVisibility(View.INVISIBLE);
            ((TextView) this.findViewById(R.id.detail_loading)).setVisibility(View.INVISIBLE);
            ((TextView) this.findViewById(R.id.tv_nonet)).setVisibility(View.VISIBLE);
            this.findViewById(R.id.tv_nonet).setOnClickListener(this);
        }
    }

    final void hideEmptyView() {
        this.emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Reloads the shipping fields from the "useInfo" preferences, each defaulting to an empty
     * string, so the dialog and a later submit use the latest saved values.
     */
    private void showAddressDialog() {
        SharedPreferences sharedPreferences = getSharedPreferences("useInfo", MODE_PRIVATE);
        userPhone = sharedPreferences.getString("ex_good_phone", "");
        userName = sharedPreferences.getString("ex_good_name", "");
        userAddress = sharedPreferences.getString("ex_good_address", "");
        View view = this.getLayoutInflater().inflate(R.layout.dialog_praise_address, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_name) + userName);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_phone) + userPhone);
        ((TextView) view.findViewById(R.id.tv_address)).setText(AppApplication.getApp().getString(R.string.cashexgoodsactivity_address) + userAddress);
        ((TextView) view.findViewById(R.id.tv_ok1)).setOnClickListener(this);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_hint);
        // An empty phone picks the add-address hint and any other value the update-address hint;
        // tapping either only dismisses the dialog, per onClick.
        if (userPhone == null || "".equals(userPhone)) {
            textView2.setText(this.getResources().getString(R.string.malldetailactivity_addaddress));
        } else {
            textView2.setText(this.getResources().getString(R.string.malldetailactivity_updateaddress));
        }

        textView2.setOnClickListener(this);
        DialogUtils.creatDiaglog(this, view);
    }

    /**
     * Offers a retry, which dismisses the dialog and draws again, and a cancel that only dismisses
     * it.
     */
    private void showFailDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_pra_fail, null);
        ((TextView) view.findViewById(R.id.tv_try_again)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_cancel1)).setOnClickListener(this);
        DialogUtils.creatDiaglog(this, view);
    }

    /**
     * true opens the address dialog, false the failure dialog.
     */
    void showExchangeDialog(boolean is) {
        if (is) {
            this.showAddressDialog();
        } else {
            this.showFailDialog();
        }
    }

    /**
     * Checks run in order: a submit already in flight, login, phone format, then name and address.
     * The first failing check decides the outcome, and nothing is sent.
     */
    private void submitExchange() {
        if (submitting) {
            return;
        }
        if (AppApplication.getApp().isLogin()) {
            if (isPhone(userPhone)) {
                if (validateAddress(userName, userAddress)) {
                    // The flag is set before the request goes out, so a second tap on confirm
                    // cannot post the form twice.
                    submitting = true;
                    // A separate HttpUtils is created here, and its response text is decoded as
                    // GBK.
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.configResponseTextCharset("gbk");
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("uid", AppApplication.getApp().getUserInfo().getId());
                    // praiseBean must already be set here, since its exchange id is sent with the
                    // form.
                    params.addBodyParameter("exchange_id", praiseBean.getExchange_id());
                    params.addBodyParameter("name", userName);
                    params.addBodyParameter("phone", userPhone);
                    params.addBodyParameter("address", userAddress);
                    httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.lotteryExchangeUrl, params, new MallPraiseFormCallback(this));
                }
            } else {
                ToastUtils.makeText(this.getResources().getString(R.string.addressactivity_phone));
            }
        } else {
            // A logged-out user is sent to the login screen instead.
            Intent intent2 = new Intent(this, LoginActivity.class);
            this.startActivity(intent2);
        }

    }

    /**
     * Creates the dialog once and reuses it; true sets the malldetailactivity_beginaward message,
     * false the malldetailactivity_givedata message.
     */
    final void showProgress(boolean isAward) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (isAward) {
            progressDialog.setMessage(this.getResources().getString(R.string.malldetailactivity_beginaward));
        } else {
            progressDialog.setMessage(this.getResources().getString(R.string.malldetailactivity_givedata));
        }
        progressDialog.show();
    }

    /**
     * One-button notice whose button listener receives this activity.
     */
    final void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.cashexgoodsactivity_tsinfo));
        builder.setMessage(this.getResources().getString(R.string.cashexgoodsactivity_ok));
        builder.setPositiveButton(this.getResources().getString(R.string.drawerview_sure), new MallPraiseNoOpDialogListener(this));
        builder.create().show();
    }

    /**
     * The null check covers calls made before showProgress has ever created the dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the goods id and user id to the lottery URL, with GBK response decoding, and hands the
     * result to MallPraiseCallback; a logged-out user is sent to login.
     */
    private void exchange() {
        if (AppApplication.getApp().isLogin()) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configResponseTextCharset("gbk");
            RequestParams params = new RequestParams();
            params.addBodyParameter("id", goodsId);
            params.addBodyParameter("uid", AppApplication.getApp().getUserInfo().getId());
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.lotteryUrl, params, new MallPraiseCallback(this));
        } else {
            Intent intent2 = new Intent(this, LoginActivity.class);
            this.startActivity(intent2);
        }

    }

    /**
     * Accepts only an 11-digit string: a leading 1, a second digit from 3 to 8, then nine more
     * digits. For example, "15012345678" passes, while "12012345678" (second digit 2) and the
     * 10-digit "1501234567" fail.
     */
    public static Boolean isPhone(String phone) {
        if (phone.startsWith("1")) {
            // With anchors at both ends, find() succeeds only when the whole string matches, not a
            // substring.
            Pattern pat = Pattern.compile("^[1][3-8]\\d{9}$");
            Matcher mat = pat.matcher(phone);
            boolean rs = mat.find();
            if (rs) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Name is checked before address, so with both empty only the name toast appears; returns true
     * only when both are non-empty.
     */
    private boolean validateAddress(String nameText, String addressText) {
        if (nameText == null || "".equals(nameText)) {
            ToastUtils.makeText(this.getResources().getString(R.string.addressactivity_name));
            return false;
        }
        if (addressText == null || "".equals(addressText)) {
            ToastUtils.makeText(this.getResources().getString(R.string.addressactivity_address));
            return false;
        }
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * On every scroll callback, sets the shared Constants.isSwipeEnabled flag to true only when
     * the current item is page 0.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (topPager.getCurrentItem() == 0) {
            Constants.isSwipeEnabled=true;
        } else {
            Constants.isSwipeEnabled=false;

        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting any page sets the flag back to true before the dots are updated.
        Constants.isSwipeEnabled=true;
        for (int i = 0; i < indicatorImages.size(); i++) {
            indicatorImages.get(i).setImageResource(R.drawable.news_pic_normal);
        }
        // Page k selects dot k directly, since this carousel has no wrap-around pages.
        indicatorImages.get(position).setImageResource(R.drawable.news_pic_select);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Before an award, the button starts a draw; after it, the button reopens the shipping
            // dialog.
            case R.id.tv_ex_ok:
                if (awarded) {
                    showAddressDialog();
                } else {
                    exchange();
                }
                break;
            // The hint only closes the address dialog.
            case R.id.tv_hint:
                DialogUtils.dismissDialog();
                break;
            case R.id.tv_try_again:
                DialogUtils.dismissDialog();
                exchange();
                break;
            case R.id.tv_cancel1:
                DialogUtils.dismissDialog();
                break;
            // Switches to the loading view before retrying, so the no-network text is hidden
            // during the new request.
            case R.id.tv_nonet:
                showLoadState(true);
                loadDetail();
                break;
            // Confirming the address dialog submits the shipping data loaded when the dialog
            // opened.
            case R.id.tv_ok1:
                submitExchange();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // After an award, leaving asks for confirmation, with exit and cancel listeners that
        // receive this activity; otherwise back behaves normally.
        if (awarded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getResources().getString(R.string.cashexgoodsactivity_tsinfo));
            builder.setMessage(this.getResources().getString(R.string.malldetailactivity_sure));
            builder.setPositiveButton(this.getResources().getString(R.string.confrim), new MallPraiseExitDialogListener(this));
            builder.setNegativeButton(this.getResources().getString(R.string.change_pass_cancel), new MallPraiseCancelDialogListener(this));
            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }
}
