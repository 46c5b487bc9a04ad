/*
 * Builds an App bean for the running package. The package name is always set; the version name,
 * version code and label come from the package manager.
 */
package com.pelrovo.agent.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.pelrovo.agent.android.core.bean.App;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

public class AppCollector {

	private Context context;

	public AppCollector(Context context) {
		this.context = context;
	}

	public App collect() {
		App app = new App();
		app.setPackageName(context.getPackageName());
		// If the lookup throws, the bean keeps only the fields set before the failure.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			app.setVersionName(info.versionName);
			app.setVersionCode(info.versionCode);
			app.setName(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
		} catch (Exception e) {
			// Prefixing an empty string turns a null message into the text null.
			AgentLogFactory.getAgentLog().error("" + e.getMessage(), e);
		}
		return app;
	}
}
