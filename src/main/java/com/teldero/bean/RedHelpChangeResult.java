/*
 * Wraps one res list of HelpQuestion items behind a getter and setter.
 */
package com.teldero.bean;

import java.util.List;

public class RedHelpChangeResult {

	private List<HelpQuestion> res;

	public List<HelpQuestion> getRes() {
		return res;
	}

	public void setRes(List<HelpQuestion> res) {
		this.res = res;
	}
}
