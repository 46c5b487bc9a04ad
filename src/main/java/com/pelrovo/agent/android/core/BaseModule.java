package com.pelrovo.agent.android.core;

import android.text.TextUtils;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

public abstract class BaseModule {

	public String id;
	public String name;
	public String version;
	public String author;
	public String createTime;
	public String modifyTime;
	public String description;

	/**
	 * Constructor of this class; calls {@link #init()}.
	 */
	public BaseModule() {

		// init() runs inside the base constructor, before subclass field initializers; a subclass
		// field that has its own initializer is set again after init() returns.
		init();
	}

	public abstract void init();


	/**
	 * Start a module.
	 */
	public void start() {

		AgentLogFactory.getAgentLog().debug("module info =>" + toString());
		AgentLogFactory.getAgentLog().debug("module   " + this.id + " start");
	}

	/**
	 * Stop a module.
	 */
	public void stop() {

		AgentLogFactory.getAgentLog().debug("module  " + this.id + " stop");
	}

	/**
	 * Pause a module.
	 */
	public void pause() {

		AgentLogFactory.getAgentLog().debug("module " + this.id + " pause");

	}

	/**
	 * Whether the module is enabled.
	 */
	public abstract boolean enable();

	/**
	 * Whether this module is a valid one, i.e. has a non-empty id.
	 */
	public boolean valid() {

		// A null or empty id makes the module invalid, and ModuleManager then refuses to register
		// it.
		if (!TextUtils.isEmpty(this.id)) {

			return true;
		}

		return false;

	}

	@Override
	public String toString() {
		
		String result = "";
		result += "[module id=" + this.id + "],";
		result += "[module version=" + this.version + "],";
		result += "[module name=" + this.name + "],";
		result += "[module author=" + this.author + "],";
		result += "[module createTime=" + this.createTime + "],";
		result += "[module modifyTime=" + this.modifyTime + "],";
		result += "[module description=" + this.description + "],";

		return result;
	}

}
