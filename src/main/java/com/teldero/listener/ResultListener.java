/*
 * Callback pair for an operation's outcome: success with an info string, or an error message.
 */
package com.teldero.listener;

public interface ResultListener {

	public void onSuccess(String info);
	
	public void onError(String msg);
}
