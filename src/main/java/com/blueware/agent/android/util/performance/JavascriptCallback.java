/*
 * Receives the string result of a script the bridge ran.
 */
package com.blueware.agent.android.util.performance;

public interface JavascriptCallback {

	void onReceiveValue(String value);
}
