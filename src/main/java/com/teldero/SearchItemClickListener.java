/*
 * Opens DetailsActivity for the tapped search result, passing that news item as the Serializable
 * extra named news, and slides it in from the right.
 */
package com.teldero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.micaihu.R;

import java.io.Serializable;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Guards the get below when there are no results to index.
		if (activity.results == null || activity.results.isEmpty())
			return;

		Intent intent = new Intent(activity, DetailsActivity.class);
		intent.putExtra("news", (Serializable) activity.results.get(arg2));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
