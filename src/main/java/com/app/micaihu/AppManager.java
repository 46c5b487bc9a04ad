/*
 * Keeps opened activities in a static stack so any code can reach the top one, finish activities
 * by instance or class, or close them all before ending the process. The stack is created by the
 * first addActivity call. The other methods that read it, except finishAllActivity, use it without
 * a null check, so addActivity must run first.
 */
package com.app.micaihu;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	public Activity currentActivity() {
		Activity activity = activityStack.lastElement();
		return activity;
	}

	public void finishActivity() {
		// The last remaining activity is never finished here. If the top one is already finishing,
		// it is dropped and the method retries with the next one.
		if(activityStack.size()!=1){
		Activity activity = activityStack.lastElement();
		if(activity!=null){
			if (!activity.isFinishing()) {
				finishActivity(activity);
			} else {
				activityStack.remove(activity);
				finishActivity();
			}
		}
		}
		
	}
	
	public Activity getLastActivity(){
		if(activityStack.size()==0){
			return null;
		}
		Activity activity = activityStack.lastElement();
		return activity;
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		// 遍历副本，避免遍历时移除元素
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
	public boolean isHaveActivity(Class<?> cls){
		for (Activity activity : activityStack) {
			// Matches by exact class name, so subclasses do not count.
			boolean isGoOn = activity.getClass().getName().equals(cls.getName());
			if(isGoOn){
				return true;
			}
		}
		return false;
	}
	
	public void finishAllActivity() {
		if(activityStack!=null){
		int lenth = activityStack.size();
		
		for (int i = 0; i < lenth; i++) {
			if (activityStack.get(i) != null)
				activityStack.get(i).finish();
		}
		activityStack.clear();
		}

	}


	public void AppExit(Context context) {
			finishAllActivity();
			// Runs only after every tracked activity has been asked to finish.
			System.exit(0);
	}
}
