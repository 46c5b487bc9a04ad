/*
 * Holds an ad configuration record: a lower and an upper bound kept as strings, a list of channel
 * names and an on/off flag. Nothing here checks or defaults them beyond Java's own defaults, so
 * the list stays null and the flag false until they are set.
 */
package com.teldero.bean;

import java.util.List;

public class AdConfig {
	/**
	 * Both bound fields are stored as text and nothing here parses or compares them, so any
	 * numeric or ordering check must happen in the caller.
	 */
	private String config_support_range_android_min;
	private String config_support_range_android_max;
	private List<String> include_channels;
	private boolean switch_btn;
	public String getConfig_support_range_android_min() {
		return config_support_range_android_min;
	}
	public void setConfig_support_range_android_min(
			String config_support_range_android_min) {
		this.config_support_range_android_min = config_support_range_android_min;
	}
	public String getConfig_support_range_android_max() {
		return config_support_range_android_max;
	}
	public void setConfig_support_range_android_max(
			String config_support_range_android_max) {
		this.config_support_range_android_max = config_support_range_android_max;
	}
	
	public List<String> getInclude_channels() {
		return include_channels;
	}
	public void setInclude_channels(List<String> include_channels) {
		this.include_channels = include_channels;
	}
	public boolean isSwitch_btn() {
		return switch_btn;
	}
	public void setSwitch_btn(boolean switch_btn) {
		this.switch_btn = switch_btn;
	}
	
}
