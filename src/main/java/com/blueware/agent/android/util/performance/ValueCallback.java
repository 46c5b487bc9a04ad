/*
 * Result callback shared by the wrappers for both WebView types.
 */
package com.blueware.agent.android.util.performance;

public interface ValueCallback<T> {

	void onReceiveValue(T value);
}
