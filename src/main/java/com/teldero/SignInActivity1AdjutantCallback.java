/*
 * Loads four prompt texts for the SignInActivity1 screen over HTTP. A spinner shows while loading.
 * Resource strings are the defaults, and server prompts replace them and fill the labels array.
 * The four texts then go to setQuotation. Each reply also stores count + 1 in preferences.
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

class SignInActivity1AdjutantCallback extends RequestCallBack<String> {
    final SignInActivity1 signInActivity1;

    /**
     * The stored request counter, read by the caller before the request; only a reply saves it
     * again as count + 1.
     */
    final int count;

    SignInActivity1AdjutantCallback(SignInActivity1 signInActivity1, int count) {
        this.signInActivity1 = signInActivity1;
        this.count = count;
    }

    @Override
    public void onStart() {
        // The quotation starts as a resource placeholder, so the screen has text even if the reply
        // never supplies one.
        signInActivity1.adjutantText = signInActivity1.getResources().getString(
                R.string.signinactivity_qboff);
        signInActivity1.loadProgress.setVisibility(View.VISIBLE);
        signInActivity1.adjutantQuotationsText.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        signInActivity1.loadProgress.setVisibility(View.GONE);
        signInActivity1.adjutantQuotationsText.setVisibility(View.VISIBLE);
        signInActivity1.adjutantQuotationsText.setText(Html.fromHtml(AppApplication.getApp()
                .getString(R.string.signinactivity_ycnetwork)));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        signInActivity1.loadProgress.setVisibility(View.GONE);
        signInActivity1.adjutantQuotationsText.setVisibility(View.VISIBLE);
        // Defaults stay unless the reply has error "0"; prompts are read in order, so each one
        // read before a failure keeps its server value.
        String renwu = signInActivity1.getResources().getString(R.string.signinactivity_taskjflush);
        String choujiang = signInActivity1.getResources().getString(R.string.signinactivity_hggift);
        String shangcheng = signInActivity1.getResources().getString(R.string.signinactivity_cj);
        // A missing key throws a JSONException, which swaps the quotation for an error string
        // while earlier labels keep their server values; a missing choujiangPrompt leaves labels 0
        // and 1 from the server and choujiang at its default.
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            String error = object.getString("error");
            if ("0".equals(error)) {
                String quotation = object.getString("justantPrompt");
                signInActivity1.adjutantText = quotation;
                signInActivity1.labels[0] = signInActivity1.adjutantText;
                renwu = object.getString("renwuPrompt");
                signInActivity1.labels[1] = renwu;
                choujiang = object.getString("choujiangPrompt");
                signInActivity1.labels[2] = choujiang;
                shangcheng = object.getString("shangchenPrompt");
                signInActivity1.labels[3] = shangcheng;
            }
        } catch (JSONException e) {
            signInActivity1.adjutantText = signInActivity1.getResources().getString(
                    R.string.signinactivity_qberrpr);
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Runs on every reply, including failed parses, so the spinner is always replaced by text.
        signInActivity1.setQuotation(signInActivity1.adjutantText, renwu, choujiang, shangcheng);
        // The counter moves only when a reply arrives, not on network failure, and commit writes
        // it synchronously.
        signInActivity1.prefsEditor.putInt("sign_adjutant_textCount", count + 1);
        signInActivity1.prefsEditor.commit();
    }
}
