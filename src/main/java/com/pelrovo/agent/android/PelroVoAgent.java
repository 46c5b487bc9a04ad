package com.pelrovo.agent.android;

import android.content.Context;

import com.pelrovo.agent.android.core.ModuleManager;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

/**
 * The agent's entry: keeps the application context, then starts the modules.
 */
public class PelroVoAgent {

	private static Context context;

	/**
	 * Starts the agent; call it first, from Application.onCreate.
	 * 
	 * @return true if the modules named by ModuleConfig were started
	 */
	public static boolean start(Context ctx) {
		// Keeps the application context rather than the caller's, so an Activity passed in is not
		// held for the agent's lifetime.
		context = ctx.getApplicationContext();
		AgentLogFactory.getAgentLog().info("pelrovo agent start in " + context.getPackageName());
		return ModuleManager.getInstance().start();
	}

	public static Context getContext() {
		// Null until start has run.
		return context;
	}
}
