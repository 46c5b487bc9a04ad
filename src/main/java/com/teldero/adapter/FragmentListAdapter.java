/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter. getCount and
 * getItem both read the list given to the second constructor. Because getItemPosition always
 * answers POSITION_NONE, every notifyDataSetChanged makes the pager drop all its current pages and
 * instantiate them again.
 */
package com.teldero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter{
	
	private ArrayList<Fragment> fragments;
	
	/**
	 * Leaves the fragment list unset; getCount and getItem need the list, so this form only works
	 * if fragments is set later.
	 */
	public  FragmentListAdapter(FragmentManager fm){
		super(fm);
	}
	
	public FragmentListAdapter(FragmentManager fm,ArrayList<Fragment> fragments){
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}
 @Override
 public int getItemPosition(Object object) {
	   //  在notifyDataSetChanged时返回类对象的position == -2是需要更新的界面，否则不需要进行刷新返回-1;
	   return POSITION_NONE;
	  }
 @Override
 public Object instantiateItem(ViewGroup arg0, int arg1) {
  // Delegates unchanged to FragmentPagerAdapter, which reuses an already added fragment when one
  // exists for this slot.
  return super.instantiateItem(arg0, arg1);
 }

}
