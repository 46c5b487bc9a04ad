/*
 * Pages a ViewPager through a fixed list of prebuilt views. Each page is the view at its position:
 * it is added to the container when instantiated, removed when destroyed, and matched to its key
 * by identity.
 */
package com.teldero.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter2 extends PagerAdapter {
	private ArrayList<View> views;

	public ImagePagerAdapter2(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		if (views != null && !views.isEmpty()) {
			return views.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {

		return view == obj;
	}

}
