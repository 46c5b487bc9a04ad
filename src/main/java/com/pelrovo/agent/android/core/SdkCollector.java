/*
 * Returns a new Sdk bean with this agent's fixed name and version string.
 */
package com.pelrovo.agent.android.core;

import android.content.Context;

import com.pelrovo.agent.android.core.bean.Sdk;

public class SdkCollector {

	public SdkCollector(Context context) {
	}

	public Sdk collect() {
		Sdk sdk = new Sdk();
		sdk.setName("pelrovo-android-agent");
		sdk.setVersion("1.0");
		return sdk;
	}
}
