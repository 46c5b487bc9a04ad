/*
 * Dismisses the fragment's popup on a move gesture while the scroll view is not in its half state.
 */
package com.teldero.detail;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

    final NewsDetailFragment fragment;

    TouchDismissListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 2 is ACTION_MOVE
        if (event.getAction() == 2 && !fragment.scrollView.isHalf()) {
            fragment.dismissPop();
        }
        // Returning false lets the view still handle the touch itself.
        return false;
    }
}
