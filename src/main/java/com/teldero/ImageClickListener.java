/*
 * Opens the full-screen image viewer for a circle post's images, starting at the one that was
 * tapped.
 */
package com.teldero;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;

	ImageClickListener(CircleDetailActivity circledetailactivity) {
		activity = circledetailactivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.detail == null || activity.detail.getImgArr() == null) {
			return;
		} else {
			// The tapped view's tag must hold an Integer index into the image list.
			int i = ((Integer) view.getTag()).intValue();
			// The cast requires getImgArr to return an ArrayList, which putStringArrayListExtra
			// takes.
			ArrayList<String> arraylist = (ArrayList) activity.detail.getImgArr();
			Intent intent = new Intent();
			intent.putStringArrayListExtra("infos", arraylist);
			intent.putExtra("index", i);
			intent.setClass(activity.activity, ImageShowActivity.class);
			activity.startActivity(intent);
			return;
		}
	}
}
