/*
 * Loads four prompt texts for the SignInActivity screen over HTTP. A spinner shows while loading.
 * Resource strings are the defaults, and server prompts replace them and fill tipStrings. The four
 * texts then go to showQuotation. On a network failure the task tip text is also set. Each reply
 * stores count + 1 in preferences.
 */
package com.teldero;

import android.text.Html;
import android.view.View;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SignInAdjutantCallback extends RequestCallBack<String> {

    final SignInActivity signInActivity;

    /**
     * The stored request counter, read by the caller before the request; only a reply saves it
     * again as count + 1.
     */
    final int count;

    SignInAdjutantCallback(SignInActivity signInActivity, int count) {
        this.signInActivity = signInActivity;
        this.count = count;
    }

    @Override
    public void onStart() {
        // The quotation starts as a resource placeholder, so text exists even if the reply never
        // supplies one.
        signInActivity.quotation = signInActivity.getResources().getString(
                R.string.signinactivity_qboff);
        signInActivity.loadProgress.setVisibility(View.VISIBLE);
        signInActivity.quotationText.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        signInActivity.loadProgress.setVisibility(View.GONE);
        signInActivity.quotationText.setVisibility(View.VISIBLE);
        signInActivity.quotationText.setText(Html.fromHtml(AppApplication.getApp().getString(
                R.string.signinactivity_ycnetwork)));
        // Only the failure path sets the task tip here; success leaves that view to showQuotation.
        signInActivity.renwuTipText.setText(AppApplication.getApp().getString(
                R.string.signinactivity_looktask));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        signInActivity.loadProgress.setVisibility(View.GONE);
        signInActivity.quotationText.setVisibility(View.VISIBLE);
        // Defaults stay unless the reply has error "0"; prompts are read in order, so each one
        // read before a failure keeps its server value.
        String renwu = signInActivity.getResources().getString(R.string.signinactivity_taskjflush);
        String choujiang = signInActivity.getResources().getString(R.string.signinactivity_hggift);
        String shangcheng = signInActivity.getResources().getString(R.string.signinactivity_cj);
        // A missing key throws a JSONException, which swaps the quotation for an error string
        // while earlier tipStrings keep their server values; a missing shangchenPrompt leaves tips
        // 0 to 2 from the server.
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            String error = object.getString("error");
            if ("0".equals(error)) {
                String quotation = object.getString("justantPrompt");
                signInActivity.quotation = quotation;
                signInActivity.tipStrings[0] = signInActivity.quotation;
                renwu = object.getString("renwuPrompt");
                signInActivity.tipStrings[1] = renwu;
                choujiang = object.getString("choujiangPrompt");
                signInActivity.tipStrings[2] = choujiang;
                shangcheng = object.getString("shangchenPrompt");
                signInActivity.tipStrings[3] = shangcheng;
            }
        } catch (JSONException e) {
            signInActivity.quotation = signInActivity.getResources().getString(
                    R.string.signinactivity_qberrpr);
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Runs on every reply, including failed parses, so the spinner is always replaced by text.
        signInActivity.showQuotation(signInActivity.quotation, renwu, choujiang, shangcheng);
        // The counter moves only when a reply arrives, and commit writes it synchronously.
        signInActivity.prefsEditor.putInt("sign_adjutant_textCount", count + 1);
        signInActivity.prefsEditor.commit();
    }
}
