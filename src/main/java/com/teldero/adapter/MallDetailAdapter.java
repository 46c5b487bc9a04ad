/*
 * Pages through a fixed list of views, adding a page's view to the pager when the page is created
 * and removing it when it is destroyed, with the view itself as the page key.
 */
package com.teldero.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager滚动 加载Adapter
 */
public class MallDetailAdapter extends PagerAdapter {

	private List<View> views;

	public MallDetailAdapter(List<View> views) {
		this.views = views;
	}
	
	@Override
	public int getCount() {
		return (views == null || views.isEmpty())? 0 : views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position is used as given and must lie within the list.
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
