/*
 * Device description from Build, serialized by BeanWrapper through its getters as manufacturer,
 * model, osVersion and sdkInt.
 */
package com.pelrovo.agent.android.core.bean;

public class Device extends BeanWrapper {

	private String manufacturer;
	private String model;
	private String osVersion;
	private int sdkInt;

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public int getSdkInt() {
		return sdkInt;
	}

	public void setSdkInt(int sdkInt) {
		this.sdkInt = sdkInt;
	}
}
