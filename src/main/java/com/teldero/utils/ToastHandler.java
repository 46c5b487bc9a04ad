/*
 * Handles two message codes on the Looper it is given; all other codes are ignored.
 */
package com.teldero.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.micaihu.AppApplication;

final class ToastHandler extends Handler
{

    ToastHandler(Looper param)
    {
        super(param);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // Code 0 checks again every 300 ms while ToastUtils.isUse stays true. Once it
                // turns false, the handler cancels the current toast and clears ToastUtils.mToast.
                if (ToastUtils.isUse)
                {
                    sendEmptyMessageDelayed(0, 300);
                }
                else
                {
                    ToastUtils.cancelToast();
                    ToastUtils.mToast = null;
                }
                break;

            case 1:
                String text = (String) msg.obj;

                if (!TextUtils.isEmpty(text))
                {
                    // Code 1 shows msg.obj as a short toast, since duration 0 is LENGTH_SHORT.
                    // Null or empty text is skipped.
                    Toast.makeText(AppApplication.getApp(), text, 0).show();
                }
                break;
        }

    }
}
