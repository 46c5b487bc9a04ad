/*
 * Wallet home screen: it shows the user's balance, links to the conversion, withdrawal, detail and
 * help screens, and refreshes wallet data from the server. onCreate builds the views and posts the
 * balance request. The WalletInfoRequest callback then calls parseWalletInfo and updates the
 * stored user and moneyView. onStart redraws the balance from the stored user, so balances saved
 * by the convert and withdraw screens appear on return.
 */
package com.teldero.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.view.SetRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until a response has been parsed; afterwards it holds either no entries or exactly
     * three: balance, account_binde value and present_condition.
     */
    List<String> walletInfo;
    TextView moneyView;
    /**
     * Names the JSON field read into walletInfo index 1.
     */
    public static String accountBindKey = "account_binde";
    /**
     * Intent extra that carries the withdraw condition to BalanceGet.
     */
    public static String maxKey = "max";
    /**
     * Form field names used in the balance POST body.
     */
    private final String userIdKey = "userid";
    private final String userNameKey = "uname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        moneyView = (TextView) findViewById(R.id.money);
        ((TextView) findViewById(R.id.textView_apptitle)).setText(AppApplication.getApp().getString(R.string.walletactivity_title));
        TextView functionView = (TextView) findViewById(R.id.page_head_function);
        functionView.setVisibility(View.VISIBLE);
        functionView.setText(AppApplication.getApp().getString(R.string.walletactivity_help));
        SetRelativeLayout convertView = (SetRelativeLayout) findViewById(R.id.option_convert);
        SetRelativeLayout getView = (SetRelativeLayout) findViewById(R.id.option_get);
        SetRelativeLayout detailView = (SetRelativeLayout) findViewById(R.id.option_detail);
        convertView.setOnClickListener(this);
        getView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        functionView.setOnClickListener(this);
        // The request is sent during onCreate, so the balance is fetched once per activity
        // creation, while onStart only redraws the stored value.
        loadWalletInfo();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case picks the target screen, and all four cases share the startActivity call
        // below.
        switch (v.getId()) {
            case R.id.option_convert:
                intent.setClass(this, RedPageConvert.class);
                break;
            case R.id.option_get:
                // get(2) throws when walletInfo is null (no response yet) or empty (unparsed
                // body); either way the catch sends "20", the same default parseWalletInfo uses.
                try {
                    intent.putExtra(WalletActivity.maxKey, "" + walletInfo.get(2));
                } catch (Exception e) {
                    intent.putExtra(WalletActivity.maxKey, "20");
                }
                intent.setClass(this, BalanceGet.class);
                break;
            case R.id.option_detail:
                intent.setClass(this, ConvertDetail.class);
                break;
            case R.id.page_head_function:
                intent.setClass(this, RedPageHelp.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // WalletInfoRequest, BalanceGetUpdater and RedPageConvertUpdater update this stored user,
        // so a balance of "12" set there shows here as 12.00.
        if (AppApplication.getApp().getUserInfo() != null) {
            moneyView.setText(AppApplication.getApp().getUserInfo().getWalletMoney() + ".00");
        }
    }

    /**
     * 从网络获取用户钱包信息
     */
    private void loadWalletInfo() {
        UserInfo userInfo = AppApplication.getApp().getUserInfo();
        // Without a logged-in user no request is sent, walletInfo stays null, and the withdraw
        // option falls back to "20".
        if (userInfo == null) {
            ToastUtils.makeText("获取用户信息失败,请重新登录");
            return;
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter(userIdKey, userInfo.getId());
        params.addBodyParameter(userNameKey, userInfo.getUserName());
        // Adds ApiUrls' common parameters to the same form before sending.
        ApiUrls.addPublicParams(params);
        // The callback receives userInfo so it can write the parsed balance and bind value back
        // onto it.
        HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.walletBalanceUrl, params, new WalletInfoRequest(this, userInfo));
    }

    /**
     * 解析用户钱包信息
     *
     * @param result 服务器查询钱包信息返回的数据
     */
    final void parseWalletInfo(String result) {
        // A new list is created on every call and replaces any earlier data, even if this parse
        // then fails.
        walletInfo = new ArrayList<String>();
        try {
            // An empty or null body leaves the list empty. Invalid JSON, or a body without a res
            // object, throws JSONException before anything is added, which also leaves it empty.
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                JSONObject resObject = object.getJSONObject("res");
                // optString fills in defaults for missing fields ("0" balance, "" bind value, "20"
                // condition), so a parsed res always yields three entries.
                walletInfo.add(resObject.optString("wallet_balance", "0"));
                walletInfo.add(resObject.optString(accountBindKey, ""));
                walletInfo.add(resObject.optString("present_condition", "20"));
            }
        } catch (JSONException e) {
        }
    }
}
