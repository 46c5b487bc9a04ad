/*
 * Runs a looping image banner inside a MyViewPager: the adapter hands out the prepared ImageViews
 * as pages, and it also acts as the pager's page-change and click listener. The list is read as
 * one extra page at each end around the real banners. Index 0 stands in for the last real banner
 * and index size-1 for the first. When scrolling settles on one of these edge pages, the pager
 * jumps without animation to the matching real page, so swiping looks endless. Each selection
 * moves the indicator dot and the title to the real banner. A tap opens DetailsActivity for the
 * NewsPic stored in the tapped view's tag.
 */
package com.teldero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.DetailsActivity;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.NewsPic;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	private ArrayList<ImageView> images;
	
	private ViewGroup indicatorGroup;
	
	private Context context;
	
	private MyViewPager viewPager;
	
	/**
	 * Last pager index reported to onPageSelected; onPageScrollStateChanged reads it once
	 * scrolling stops to decide whether to jump.
	 */
	private int currentPosition;
	
	private TextView titleView;
	
	private List<NewsPic> newsPics;
	
	public BannerPagerAdapter(ArrayList<ImageView> images,ViewGroup indicatorGroup,List<NewsPic> newsPics,TextView txt,Context context,MyViewPager viewPager){
		this.images=images;
		this.viewPager=viewPager;
		this.context=context;
		this.indicatorGroup=indicatorGroup;
		this.titleView=txt;
		this.newsPics=newsPics;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages, so the pager shows nothing rather than failing.
		return images!=null&&!images.isEmpty()?images.size():0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(images.get(position));
		// The listener is attached each time a page is created; onClick relies on the view's tag,
		// which this adapter never sets, so the tag must already hold a NewsPic.
		images.get(position).setOnClickListener(this);
		return images.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is the ImageView itself, so identity comparison is enough.
		return arg0==arg1;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is the idle state. For example, with 5 views, settling on index 0 jumps to 3 and
		// settling on index 4 jumps to 1; passing false skips the scroll animation so the swap is
		// not seen.
		if(state==0){
			if(currentPosition<1){
				viewPager.setCurrentItem(images.size()-2, false);
			}else if(currentPosition>images.size()-2){
				viewPager.setCurrentItem(1, false);
			}
			
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		currentPosition=arg0;
		int page;
		int size=images.size();
		// Maps the pager index to a real banner number. With 5 views (3 real), index 0 gives 2,
		// index 4 gives 0, and indexes 1 to 3 give 0 to 2; this number indexes both the dots and
		// newsPics.
		if(arg0<1){
			page=size-3;
		}else if(arg0>size-2){
			page=0;
		}else{
			page=arg0-1;
		}
		// Exactly one dot, the one at the mapped page, gets the selected image, and all others are
		// reset.
		for (int i = 0; i < indicatorGroup.getChildCount();i++){//遍历页点，更新选中状态
			if(i==page){
				((ImageView)indicatorGroup.getChildAt(i)).setImageResource(R.drawable.news_pic_select);
			}else {
				((ImageView)indicatorGroup.getChildAt(i)).setImageResource(R.drawable.news_pic_normal);
			}
			titleView.setText(newsPics.get(page).getTitle());
		}
	}
	@Override
	public void onClick(View arg0) {
		NewsPic newsPic=(NewsPic)arg0.getTag();
		NewsEntity  news=new NewsEntity();
		// The id string is trimmed before Integer.valueOf; a non-numeric id throws
		// NumberFormatException here.
		news.setId(Integer.valueOf(newsPic.getId().trim()));
		news.setTitle(newsPic.getTitle());
		news.setPicOne(newsPic.getImg());
		news.setTimeAgo(newsPic.getTimeAgo());
		// Marked large so the opened entity is treated as a large-image item.
		news.setIsLarge(true);
		Intent intent = new Intent(context, DetailsActivity.class);
		intent.putExtra("news", news);
		// The cast below needs the context passed to the constructor to be an Activity.
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
