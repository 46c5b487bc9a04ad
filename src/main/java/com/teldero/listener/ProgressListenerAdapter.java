/*
 * Gives empty onStart and onLoading defaults, so subclasses implement only the ResultListener
 * callbacks.
 */
package com.teldero.listener;

public abstract class ProgressListenerAdapter implements ResultListener{

	public void onStart(){};
	
	public void onLoading(long length, long current, boolean isSuccess){};
}
