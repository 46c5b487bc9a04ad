/*
 * Fills SaveActivity's saved-item lists from a DbManager query. A null or empty list shows the
 * no-data layout. Otherwise the function button appears, and items are split by their all-type
 * code into article and image data before being appended to the two list views.
 */
package com.teldero;

import android.view.View;

import com.teldero.bean.SaveBean;
import com.teldero.db.DbManager;

import java.util.List;

class SaveListCallback implements DbManager.QueryCallback {
	final SaveActivity activity;

	SaveListCallback(SaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<SaveBean> list) {
		if (list == null || list.size() == 0) {
			activity.noDataLayout.setVisibility(View.VISIBLE);
		} else {
			activity.functionButton.setVisibility(View.VISIBLE);
			activity.noDataLayout.setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) {
				SaveBean ne = list.get(i);
				// Codes 1 and 4 go to articleData and 2 to imageData; other codes are dropped, and
				// a non-numeric code makes parseInt throw NumberFormatException.
				int type = Integer.parseInt(ne.getAllType());
				if (type == 1 || type == 4)
					activity.articleData.add(ne);
				else if (type == 2)
					activity.imageData.add(ne);
			}
			activity.imageListView.addData(activity.imageData);
			activity.articleListView.addData(activity.articleData);
		}
	}

	@Override
	public void onFail(Exception e) {
		activity.noDataLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String msg) {
	}
}
