/*
 * Wraps a channel list, an error code that starts as "1" and a control flag that starts false. The
 * list getter creates an empty ArrayList when none was set, so it never returns null.
 */
package com.teldero.bean;

import java.util.ArrayList;
import java.util.List;

public class ChannelList {
	private String error = "1";
	private List<ChannelItem> channelList;
	private boolean control;

	public List<ChannelItem> getChannelList() {
		if(channelList == null){
			channelList = new ArrayList<ChannelItem>();
		}
		return channelList;
	}

	public void setChannelList(List<ChannelItem> channelList) {
		this.channelList = channelList;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public boolean isControl() {
		return control;
	}

	public void setControl(boolean control) {
		this.control = control;
	}

}
