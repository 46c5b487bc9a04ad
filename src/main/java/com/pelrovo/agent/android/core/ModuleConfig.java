package com.pelrovo.agent.android.core;

import java.util.ArrayList;

/**
 * The modules the agent runs, by class name.
 */
public class ModuleConfig {

	public static ArrayList<String> getModuleIds() {
		ArrayList<String> ids = new ArrayList<String>();
		// Only the ANR module runs. Each entry must be a full class name.
		ids.add("com.pelrovo.agent.android.module.anr.AnrModule");
		return ids;
	}
}
