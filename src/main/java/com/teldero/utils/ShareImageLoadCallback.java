/*
 * Receives the result of loading a share thumbnail into an ImageView and goes on to send the
 * WeChat share in both callbacks. A loaded bitmap is compressed through ImageUtils.compBitmap. If
 * that returns null, or the load itself fails, the app's icon_share drawable is decoded instead,
 * so the message, link and WeChat API handed in at construction are sent with some image either
 * way.
 */
package com.teldero.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

final class ShareImageLoadCallback extends BitmapLoadCallBack<ImageView> {

    /**
     * The message, link and API client are held only to pass along to
     * ShareUtils.sendBitmapToWeChat.
     */
    final WXMediaMessage message;
    final String shareUrl;
    final IWXAPI wxApi;

    ShareImageLoadCallback(WXMediaMessage message, String shareUrl, IWXAPI wxApi) {
        super();
        this.message = message;
        this.shareUrl = shareUrl;
        this.wxApi = wxApi;
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        Bitmap compBitmap = ImageUtils.compBitmap(bitmap);
        if (null != compBitmap) {
            // The compressed copy replaces the loaded bitmap for sending.
            bitmap = compBitmap;
        } else {
            Resources res = AppApplication.getApp().getResources();
            bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_share);
        }
        ShareUtils.sendBitmapToWeChat(bitmap, message, shareUrl, wxApi);
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        Resources res = AppApplication.getApp().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_share);
        ShareUtils.sendBitmapToWeChat(bitmap, message, shareUrl, wxApi);
    }
};
