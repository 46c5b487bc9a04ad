/*
 * Shared base for the app's fragment activities. onCreate sets the global swipe flag, registers
 * the activity with AppManager, builds a gesture detector and applies the default theme. Touches
 * reach the detector only while needBackGesture is set. Launches slide in from the right, and back
 * presses close the activity through AppManager. Each resume reports to Baidu and Umeng statistics
 * and re-applies brightness from Constants.apiIndex.
 */
package com.teldero.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.teldero.config.Constants;
import com.teldero.listener.SwipeBackGestureListener;
import com.teldero.utils.BrightnessUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	public Activity activity;
	
	GestureDetector gestureDetector;

	//页面标题
	protected String title = "BaseActivity";
	
	/**
	 * 判断有无滑动手势的标识符
	 */
	private boolean needBackGesture = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Constants.isSwipeEnabled = true;
		activity=this;
		// WXEntryActivity later looks up the last activity through this same manager.
		AppManager.getAppManager().addActivity(activity);
		initGestureDetector();
		setTheme(R.style.AppThemeDefault);
	}
	
	/**
	 * 手势监听类
	 */
	private void initGestureDetector() {
	    // The null check creates the detector only once per instance; it gets the application
	    // context, and its listener gets this activity.
	    if (gestureDetector == null) {
	        gestureDetector = new GestureDetector(getApplicationContext(),
	                new SwipeBackGestureListener(this));
	    }
	}
	
	/**
	 * 根据needBackGesture标识符,决定是否让activity可以实现滑动返回的手势
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// When the gesture is on and the detector consumes the event, || short-circuits and super
		// is skipped, so child views never see that event.
		return needBackGesture ? (gestureDetector.onTouchEvent(ev) || super
				.dispatchTouchEvent(ev)) : super.dispatchTouchEvent(ev);

	}
	
	/**
	 * 设置是否需要拖动关闭这个activity
	 */
	public void setNeedBackGesture(boolean needBackGesture) {
		this.needBackGesture = needBackGesture;
	}
	
	/**
	 * 返回按钮的点击事件
	 */
	public void doBack(View v) {
		onBackPressed();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called; closing is left to AppManager, and the exit
		// animation slides the screen out to the right.
		AppManager.getAppManager().finishActivity();
		overridePendingTransition(0, R.anim.slide_out_right);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//百度统计
		StatService.onResume(this);
		//友盟统计
		MobclickAgent.onResume(this);
		adjustScreenBright();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//百度统计
		StatService.onPause(this);
		//友盟统计
		MobclickAgent.onPause(this);
		
	}
	/**
	 * -1 marks that no brightness has been applied yet, so the first resume always sets it.
	 */
	private int lastScreenBright = -1;
	/**
	 * BrightnessUtils is called only on the first resume or when apiIndex changed: resuming with 5
	 * then 5 applies once, and 5 then 7 applies again.
	 */
	private void adjustScreenBright() {
		//调整屏幕亮度
		if(lastScreenBright == -1){
			lastScreenBright = Constants.apiIndex ;
			BrightnessUtils.setLocalScreenBright( activity, lastScreenBright);
		}else if(lastScreenBright != Constants.apiIndex){
			lastScreenBright = Constants.apiIndex ;
			BrightnessUtils.setLocalScreenBright( activity, lastScreenBright);
		}
	}

}
