/*
 * Runs a search for the tapped history entry, using the click position as the index into the
 * activity's hint list, so that list must match the adapter's order.
 */
package com.teldero;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener2 implements AdapterView.OnItemClickListener {
    final SearchActivity searchActivity;

    SearchItemClickListener2(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
        searchActivity.performSearch(searchActivity.hints.get(index));
    }
}
