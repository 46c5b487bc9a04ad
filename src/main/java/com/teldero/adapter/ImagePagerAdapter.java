/*
 * Pages through a fixed list of ImageViews, adding a page's view to the pager when the page is
 * created and removing it when it is destroyed; each page's key object is the view itself.
 */
package com.teldero.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private List<ImageView> images;


	public ImagePagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return (images == null || images.isEmpty())? 0 : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A position past the end is clamped to the last view, e.g. 3 with three views becomes 2.
		if(position >= images.size()){
			position = (images.size()) - 1;
		}
		container.addView(images.get(position));
		return images.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(position >= images.size()){
			position = (images.size()) - 1;
		}
		container.removeView(images.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
