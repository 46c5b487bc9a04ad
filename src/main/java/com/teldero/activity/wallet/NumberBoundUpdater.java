/*
 * Finishes a binding request: it dismisses the dialog, shows a toast with the message NumberBound
 * parses from the response, and leaves the screen when bindSuccess is set.
 */
package com.teldero.activity.wallet;

import com.lidroid.xutils.http.ResponseInfo;
import com.teldero.utils.ToastUtils;

class NumberBoundUpdater implements Runnable {
    final ResponseInfo result;
    final NumberBoundRequest request;

    NumberBoundUpdater(NumberBoundRequest request, ResponseInfo result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        request.dialog.dismiss();
        String msg = request.activity.parseBindResponse((String) result.result);
        ToastUtils.makeText(msg);
        // bindSuccess is read after parseBindResponse returns, so the screen closes only if the
        // flag is true at that point.
        if (request.activity.bindSuccess) {
            request.activity.onBackPressed();
        }
    }
}
