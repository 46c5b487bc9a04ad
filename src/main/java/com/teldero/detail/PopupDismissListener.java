/*
 * Hides the fragment's gray overlay layout whenever the popup window is dismissed, whatever caused
 * the dismissal.
 */
package com.teldero.detail;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final NewsDetailFragment fragment;

    PopupDismissListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.grayLayout.setVisibility(View.GONE);
    }
}
