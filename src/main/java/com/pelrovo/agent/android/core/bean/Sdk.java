/*
 * Name and version of the agent itself, set by SdkCollector and serialized through its getters.
 */
package com.pelrovo.agent.android.core.bean;

public class Sdk extends BeanWrapper {

	private String name;
	private String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
