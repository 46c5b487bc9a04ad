/*
 * Turns a JSON harvest-configuration string into a HarvestConfiguration and keeps the raw JSON in
 * the app's preference file. The Context overload hands the text to the two-argument overload with
 * a fresh object and writes the JSON back only after the parsed data token passes its validity
 * check and the text differs from the stored copy. Malformed JSON surfaces as a JSONException to
 * the caller.
 */
package com.pelrovo.agent.android.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovo.agent.android.core.utils.AgentConfigUtils;
import com.pelrovo.agent.android.core.utils.PreferenceUtils;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Harvest配置解析类，用于解析配置的json字符串
 */
public class HarvestConfigParser {
    /**
     * Returns null for empty input; otherwise returns the parsed configuration whether or not it
     * was stored, so callers must check the data token themselves.
     */
    public static HarvestConfiguration saveAndParseHarvestConfiguration(Context context, String json) throws JSONException {
        HarvestConfiguration hc = null;
        if (TextUtils.isEmpty(json)) {
            AgentLogFactory.getAgentLog().warning("  jsonObject  is null ");
        } else {
            hc  = saveAndParseHarvestConfiguration(json, new HarvestConfiguration());
            // Storing is gated on a valid token, so a config with a zero-filled or rejected token
            // never replaces a previously saved one.
            if (hc != null && hc.getDataToken() != null && hc.getDataToken().isValid()) {
                String harvestStr = PreferenceUtils.getString(context, AgentConfigUtils.getPreferenceFileName(context.getPackageName()), "pelrovo_harvestConfiguration", "");
                // Rewriting only on a change avoids a preference write when the server resends
                // identical JSON.
                if (!harvestStr.equals(json)) {
                    PreferenceUtils.putString(context, AgentConfigUtils.getPreferenceFileName(context.getPackageName()), "pelrovo_harvestConfiguration", json);
                    return hc;

                }
                // Reached only when the valid JSON equals the stored copy, so nothing is written.
                AgentLogFactory.getAgentLog().warning("  jsonObject  is exmpy ");
            } else {
                AgentLogFactory.getAgentLog().error( " jsonObject is null or data token is not valid ,will not save");
            }
        }
        return hc;
    }

    /**
     * Fills the given object in place and returns it, or returns null for empty input; hc must be
     * non-null whenever json is non-empty.
     */
    public static HarvestConfiguration saveAndParseHarvestConfiguration(String json,HarvestConfiguration hc) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            hc = null;
        } else {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys fall back to the org.json defaults: 0 for numbers, NaN for optDouble,
            // empty string for optString, false for optBoolean.
            int activity_trace_max_report_attempts = jsonObject.optInt("activity_trace_max_report_attempts");
            int activity_trace_max_size = jsonObject.optInt("activity_trace_max_size");
            double activity_trace_min_utilization = jsonObject.optDouble("activity_trace_min_utilization");
            String at_capture = jsonObject.optString("at_capture");
            boolean collect_crash_errors = jsonObject.optBoolean("collect_crash_errors");
            boolean collect_network_errors = jsonObject.optBoolean("collect_network_errors");
            String cross_process_id = jsonObject.optString("cross_process_id");
            int data_report_period = jsonObject.optInt("data_report_period");
            // optString returns the array's JSON text, which is parsed again below; a value that
            // is not valid array JSON throws from the JSONArray constructor.
            String data_token_array = jsonObject.optString("data_token");
            int error_limit = jsonObject.optInt("error_limit");
            int report_max_transaction_age = jsonObject.optInt("report_max_transaction_age");
            int report_max_transaction_count = jsonObject.optInt("report_max_transaction_count");
            int response_body_limit = jsonObject.optInt("response_body_limit");
            long server_timestamp = jsonObject.optLong("server_timestamp");
            int stack_trace_limit = jsonObject.optInt("stack_trace_limit");
            boolean activity_trace_switch = jsonObject.optBoolean("activity_trace_switch");
            boolean http_transaction_switch = jsonObject.optBoolean("http_transaction_switch");
            boolean http_error_switch = jsonObject.optBoolean("http_error_switch");

            JSONObject usdurJO = jsonObject.optJSONObject("usdur");
            boolean anrSwitch = jsonObject.optBoolean("anrSwitch");
            boolean ajaxSwitch = jsonObject.optBoolean("ajaxSwitch");
            boolean sm_switch = jsonObject.optBoolean("sm_switch");
            // Unlike the other switches, this one defaults to true when the key is absent.
            boolean blueware_switch = jsonObject.optBoolean("blueware_switch", true);

            // A missing usdur object still yields a UsdurConfig, left with its default interval
            // and max.
            UsdurConfig usdurConfig = new UsdurConfig();
            if (usdurJO != null) {
                usdurConfig.setInterval(usdurJO.optLong("interval"));
                usdurConfig.setMax(usdurJO.optLong("max"));
            }
            hc.setActivity_trace_max_report_attempts(activity_trace_max_report_attempts);
            hc.setActivity_trace_max_size(activity_trace_max_size);
            hc.setActivity_trace_min_utilization(activity_trace_min_utilization);
            hc.setAt_capture(at_capture);
            hc.setCollect_crash_errors(collect_crash_errors);
            hc.setCollect_network_errors(collect_network_errors);
            hc.setCross_process_id(cross_process_id);
            hc.setData_report_period(data_report_period);
            if (!TextUtils.isEmpty(data_token_array)) {
                JSONArray jsonArray = new JSONArray(data_token_array);
                // Only a two-element array is accepted; for example "[12,34]" builds
                // DataToken(12,34), while "[12]" or "[1,2,3]" falls through to a zero-filled
                // token.
                if (jsonArray.length() == 2) {
                    int token_a = jsonArray.optInt(0);
                    int token_b = jsonArray.optInt(1);
                    DataToken dataToken = new DataToken(token_a, token_b);
                    // An invalid pair is replaced by new int[2], which holds two zeros.
                    if (dataToken.isValid()) {
                        hc.setData_token(new int[]{token_a, token_b});
                    } else {
                        hc.setData_token(new int[2]);
                    }
                } else {
                    hc.setData_token(new int[2]);
                }
            } else {
                hc.setData_token(new int[2]);
            }
            hc.setError_limit(error_limit);
            hc.setReport_max_transaction_age(report_max_transaction_age);
            hc.setReport_max_transaction_count(report_max_transaction_count);
            hc.setResponse_body_limit(response_body_limit);
            hc.setServer_timestamp(server_timestamp);
            hc.setStack_trace_limit(stack_trace_limit);
            hc.setActivity_trace_switch(activity_trace_switch);
            hc.setHttp_transaction_switch(http_transaction_switch);
            hc.setHttp_error_switch(http_error_switch);
            hc.setUsdur(usdurConfig);
            hc.setAnrSwitch(anrSwitch);
            hc.setAjaxSwitch(ajaxSwitch);
            hc.setSm_switch(sm_switch);

            hc.setBlueware_switch(blueware_switch);

            // Called after every setter so it sees the fully populated configuration.
            hc.reconfigure(hc);

        }
        return hc;
    }
}
