/*
 * Holds the agent's harvest configuration and decides which copy to serve. The order is the
 * in-memory copy if its data token is valid, then the JSON saved in preferences, then defaults.
 * parseHarvestConfiguration takes new configuration JSON and replaces the in-memory copy only when
 * the parsed token is valid. It skips JSON identical to a copy accepted in the last 30 minutes.
 * getInstance builds one shared instance from the agent context, though the public constructor
 * allows others.
 */
package com.pelrovo.agent.android.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.utils.AgentConfigUtils;
import com.pelrovo.agent.android.core.utils.HashUtils;
import android.util.LruCache;
import com.pelrovo.agent.android.core.utils.PreferenceUtils;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

import org.json.JSONException;

public class HarvestConfigManager {
    
    private Context context = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HarvestConfigManager instance = null;
    private HarvestConfiguration harvestConfig = new HarvestConfiguration();
    public static final String CONFIGURE_SAVE_STATE_FILE = "pelrovo_harvestConfiguration";
    /**
     * Maps the MD5 of accepted JSON to the millis when it was accepted, keeping at most 10
     * entries; it is static, so every instance shares it.
     */
    private static final LruCache<String, Long> parseTimeCache = new LruCache<String, Long>(10);

    public HarvestConfigManager(Context context) {
        super();
        this.context = context;
    }

    public static HarvestConfigManager getInstance() {
        
        // Double-check locking
        if (instance == null) {
            synchronized (HarvestConfigManager.class) {
                if (instance == null) {
                    instance = new HarvestConfigManager(PelroVoAgent.getContext());
                }
            }
        }
        return instance;
    }

    public void clear() {
        if (context != null) {
            // This clears the whole preference file named after the package, not only the saved
            // configuration entry.
            PreferenceUtils.clear(context, AgentConfigUtils.getPreferenceFileName(context.getPackageName()));
        }
        harvestConfig.setDefaultValues();
    }

    public HarvestConfiguration getHarvestConfiguration() {
        if (context == null) {
            return HarvestConfiguration.getDefaultHarvestConfiguration();
        } else {
            try {
                // A valid data token short-circuits the lookup, so saved preferences are read only
                // when the token is missing or invalid.
                if (harvestConfig != null && harvestConfig.getDataToken() != null && harvestConfig.getDataToken().isValid()) {
                    return harvestConfig;
                } else {
                    String currentHarvestConfiguration = PreferenceUtils.getString(context, AgentConfigUtils.getPreferenceFileName(context.getPackageName()), CONFIGURE_SAVE_STATE_FILE, "");
                    if (!TextUtils.isEmpty(currentHarvestConfiguration)) {
                        // The saved string is reparsed with the current configuration passed in,
                        // and the result becomes the in-memory copy.
                        harvestConfig = HarvestConfigParser.saveAndParseHarvestConfiguration(currentHarvestConfiguration, harvestConfig);
                        return harvestConfig;
                    } else {
                        // With nothing saved, defaults are used and returned at the end of the try
                        // block.
                        harvestConfig = HarvestConfiguration.getDefaultHarvestConfiguration();
                    }
                }

            } catch (JSONException e) {
                // On a parse error, harvestConfig keeps its previous value, which may hold an
                // invalid token, and that value is returned.
                AgentLogFactory.getAgentLog().error(e.getMessage(), e);
            }
            return harvestConfig;
        }

    }

    /**
     * Returns true only when the JSON parses to a configuration with a valid data token.
     */
    public  boolean parseHarvestConfiguration(String json) {
        boolean result = false;
        if (TextUtils.isEmpty(json)) {
            AgentLogFactory.getAgentLog().debug(" parse harvest configuration ,response is empty or null ");
            result = false;
        } else {
            
            String key=HashUtils.generateMD5Code(json);
            
            Long cache=parseTimeCache.get(key);
            
            // The window is 1,800,000 ms: JSON accepted at time t is rejected if sent again at
            // t+10 min and parsed again at t+31 min. Only successful parses are cached, so
            // rejected JSON is retried on every call.
            if(cache!=null&&System.currentTimeMillis()<(cache+1000 * 60*30)){
                
                AgentLogFactory.getAgentLog().debug(" parse harvest configuration  return data less than 30 minutes ,will not parse ,return null .");
                
                result = false;
                
            }else{
                
                try {
                    HarvestConfiguration nhc = HarvestConfigParser.saveAndParseHarvestConfiguration(PelroVoAgent.getContext(), json);
                    if (nhc != null && nhc.getDataToken() != null) {
                        if (nhc.getDataToken().isValid()) {
                            this.harvestConfig = nhc;
                            parseTimeCache.put(HashUtils.generateMD5Code(json),System.currentTimeMillis());
                            result = true;

                        } else {
                            result = false;
                        }

                    } else {
                        AgentLogFactory.getAgentLog().error(" parseHarvestConfiguration method parse return  null value or data token is not valid .");
                        result = false;
                    }

                } catch (JSONException e) {
                    // This error goes to the stack trace rather than the agent log.
                    e.printStackTrace();
                    result = false;
                }
            }
            
            
        }
        return result;
    }

    
}
