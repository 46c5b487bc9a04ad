/*
 * Opens the details screen when any row of the city list is tapped, whichever row it is, and plays
 * a slide-in-from-right transition.
 */
package com.teldero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.micaihu.R;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityListActivity activity;

	CityItemClickListener(CityListActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		Intent intent = new Intent(activity.getApplicationContext(),DetailsActivity.class);
		activity.startActivity(intent);
		// This must run right after startActivity so that the custom animation replaces the
		// default one for this transition.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
