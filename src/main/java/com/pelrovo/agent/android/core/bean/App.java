/*
 * App identity filled by AppCollector; BeanWrapper's fastjson serialization turns its getters into
 * the JSON keys.
 */
package com.pelrovo.agent.android.core.bean;

public class App extends BeanWrapper {

	private String packageName;
	private String name;
	private String versionName;
	/**
	 * Stays 0 when the package lookup failed.
	 */
	private int versionCode;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
