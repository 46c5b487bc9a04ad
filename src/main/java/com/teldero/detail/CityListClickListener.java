/*
 * Click listener that opens CityListActivity, using the fragment's host activity as the context
 * and starting it through the fragment.
 */
package com.teldero.detail;

import android.content.Intent;
import android.view.View;

import com.teldero.CityListActivity;

class CityListClickListener implements View.OnClickListener{
    NewsFragment fragment;
    CityListClickListener(NewsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.mainActivity, CityListActivity.class);
        fragment.startActivity(intent);

    }
}
