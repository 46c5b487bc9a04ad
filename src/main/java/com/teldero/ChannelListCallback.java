/*
 * Parses the channel-list response and, when it succeeds with a non-empty list that differs from
 * the user's stored channels, hands the server list to ChannelManage to update the local data. The
 * parse, the error-code check, the emptiness check and the comparison run in that order, and any
 * failing step ends the callback without changes. A failed request does nothing at all.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ChannelItem;
import com.teldero.bean.ChannelList;
import com.teldero.bean.ChannelManage;

import java.util.List;

/**
 * Handles the server response for the channel list request.
 * Updates the local channel data if the server list differs from the user's channels.
 */
class ChannelListCallback extends RequestCallBack<String> {

    private final LunchActivity activity;

    ChannelListCallback(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ChannelList channelList = null;
        try {
            // A parse exception is printed and leaves channelList null, which the check below
            // treats like a failed response.
            channelList = JSONObject.parseObject(responseInfo.result, ChannelList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (channelList != null && "0".equals(channelList.getError())) {
            List<ChannelItem> list = channelList.getChannelList();
            if (list != null && list.size() > 0) {
                // List.equals compares the sizes and then each item in order with
                // ChannelItem.equals, so a server list with the same items in another order also
                // counts as different.
                boolean nosame = !list.equals(ChannelManage.getManage(AppApplication
                        .getApp().getSQLHelper()).getUserChannel());
                if (nosame) {
                    ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
                            .updateServicesChannel(channelList.getChannelList());
                }
            }
        }
    }
}
