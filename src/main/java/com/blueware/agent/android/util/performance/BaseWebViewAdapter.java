/*
 * Base for the adapters, holding the view only through a weak reference so the adapter does not
 * keep it alive, and setting detached once the view is found missing; detached is never cleared.
 */
package com.blueware.agent.android.util.performance;

import android.view.View;

import java.lang.ref.WeakReference;

public abstract class BaseWebViewAdapter<T extends View> implements WebViewAdapter<T, ValueCallback<String>> {
	WeakReference<T> viewRef = null;
	boolean detached = false;
	
	public BaseWebViewAdapter (T target) {
		if (target != null) {
			viewRef = new WeakReference<T>(target);
			detached = false;
		} else {
			detached = true;
		}
	}
	
	/**
	 * Returns the view's tag only when it is a PelrovoWebViewClientApi bridge, otherwise null.
	 */
	@Override
	public Object getTag () {
		Object result = null;
		T target = getWebView();
		if (target != null) {
			Object obj = target.getTag();
			if(obj instanceof com.blueware.agent.android.util.performance.PelrovoWebViewClientApi) {
				result = obj;
			}
		}
		return result;
	}
	
	/**
	 * Null once the view is collected; detached is set here only when no reference was ever held.
	 */
	public T getWebView () {
		T result = null;
		if (viewRef != null) {
			result = viewRef.get();
		} else {
			detached = true;
		}
		return result;
	}
	
	@Override
	public String getWebViewId() {
		String result = "";
		if (viewRef != null) {
			T view = viewRef.get();
			if (view != null) {
				// A context of class MainActivity gives "WebView@MainActivity", so two views in
				// one activity share an id.
				result = "WebView@" + view.getContext().getClass().getSimpleName();
			} else {
				detached = true;
			}
		} else {
			detached = true;
		}
		return result;
	}
}
