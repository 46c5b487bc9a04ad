/*
 * Switches tab fragments inside one container. The constructor adds the first fragment. Given a
 * tab index, onChanged stops the current fragment, adds or restarts the chosen one, then shows it
 * and hides all others. currentTab is the shared state and is updated only in showFragment, after
 * the old fragment has been looked up.
 */
package com.teldero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class MainPagerAdapter {
	private List<Fragment> fragments;//执行fragment替换任务
	private int tabCount;//radioGroup 数量
	private int currentTab;
	private FragmentManager fragmentManager;
	private int containerId;
	private OnRgsExtraCheckedChangedListener listener;
	
	/**
	 * 
	 * @param fragmentManager
	 * @param fragments fragment数组
	 * @param containerId  fragment所在的布局id
	 * @param tabCount tab的个数
	 */
	public MainPagerAdapter(FragmentManager fragmentManager,List<Fragment> fragments,int containerId,int tabCount) {
		// currentTab starts at 0, matching the first fragment added here; the list must hold at
		// least one fragment.
		super();
		this.fragments = fragments;
		this.tabCount = tabCount;
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(containerId, fragments.get(0));
		ft.commit();
	}
	
	/**
	 * 获取点击的radioGroup的索引，并找到对应的fragment并替换
	 * @param checkId
	 */
	public void onChanged(int checkId){
		int index = checkId;
		// Choosing the current tab again does nothing, and so does an index outside 0 to tabCount
		// - 1, because no loop pass matches it.
		if (currentTab!=index) {
			for (int i = 0; i < tabCount; i++) {
				if (index==i) {
					Fragment fm = fragments.get(i);
					FragmentTransaction ft = createTransaction(i);
					// Read before showFragment changes currentTab, so this is the fragment being
					// left.
					Fragment f = getCurrentFragment();
					f.onStop();//切换前改变状态
					if (fm.isAdded()) {
						fm.onStart();
					}
					else {//add默认状态为start
						ft.add(containerId,fm);
					}
					showFragment(i);
					ft.commit();
				}
			}
		}
	}

	/**
	 * Commits a separate transaction for each fragment, showing the one at index and hiding the
	 * rest with a fade, then records index as the current tab.
	 */
	private void showFragment(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fm = fragments.get(i);
			FragmentTransaction ft = createTransaction(index);
			if (index==i) {
				ft.show(fm);
			}else {
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.hide(fm);
			}
			ft.commit();
		}
		currentTab = index;
	}

	private FragmentTransaction createTransaction(int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (index>currentTab) {
			ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
		}else {
			ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
		}
		return ft;
	}

	public int getCurrentTab() {
		return currentTab;
	}
	
	public Fragment getCurrentFragment(){
		return fragments.get(currentTab);
	}
	
	/**
	 * Callback giving the radio group, the checked id and the chosen index.
	 */
	public static interface OnRgsExtraCheckedChangedListener{
		/**选中项的id和 选中的项的索引
		 */
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup,int checkId,int index);
	}


	public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
		return listener;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.listener = listener;
	}
}
