/*
 * Click listener that forwards every click, whatever the view, to
 * WebToDetailsActivity.openDetails.
 */
package com.teldero;

import android.view.View;

class DetailsClickListener2 implements View.OnClickListener {
    private final WebToDetailsActivity activity;

    DetailsClickListener2(WebToDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDetails();
    }
}
