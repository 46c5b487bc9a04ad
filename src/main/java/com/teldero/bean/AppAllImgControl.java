/*
 * Holds app-wide startup settings: two domain names, launch and sign images, a first-channel list,
 * a bottom-control flag, a text value and a nested AdConfig. Only the domain getters add logic.
 * They replace a missing value with a built-in host and keep it.
 */
package com.teldero.bean;

import android.text.TextUtils;

import java.util.List;

public class AppAllImgControl {
	/**
	 * Starts as "1" until set.
	 */
	private String error = "1";
	private String domainName1;
	private String domainName2;
	private String lunchHeadImg;
	private List<FirstPublishBean> firstChannelList;
	/**
	 * Defaults to true, unlike a plain boolean field, so it stays on unless a setter clears it.
	 */
	private boolean lunchBottomControl = true;
	private String SignHeadImg;
	private String SignAdajutantImg;
	private String weixinStr;
	private AdConfig adConfig;
	public String getDomainName1() {
		// TextUtils.isEmpty is true for both null and "". The default is written into the field,
		// so after the first call the field holds the default rather than null.
		if(TextUtils.isEmpty(domainName1)){
			domainName1 = "http://oldapi.news.example";
		}
		return domainName1;
	}

	public void setDomainName1(String domainName1) {
		this.domainName1 = domainName1;
	}

	public String getDomainName2() {
		if(TextUtils.isEmpty(domainName2)){
			domainName2 = "http://api.news.example";
		}
		return domainName2;
	}

	public void setDomainName2(String domainName2) {
		this.domainName2 = domainName2;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getLunchHeadImg() {
		return lunchHeadImg;
	}

	public void setLunchHeadImg(String lunchHeadImg) {
		this.lunchHeadImg = lunchHeadImg;
	}

	public String getSignHeadImg() {
		return SignHeadImg;
	}

	/**
	 * Assigns the capitalized field directly, since the parameter name differs from it only in
	 * case.
	 */
	public void setSignHeadImg(String signHeadImg) {
		SignHeadImg = signHeadImg;
	}
	public String getSignAdajutantImg() {
		return SignAdajutantImg;
	}

	public void setSignAdajutantImg(String signAdajutantImg) {
		SignAdajutantImg = signAdajutantImg;
	}

	public boolean isLunchBottomControl() {
		return lunchBottomControl;
	}

	public void setLunchBottomControl(boolean lunchBottomControl) {
		this.lunchBottomControl = lunchBottomControl;
	}

	public String getWeixinStr() {
		return weixinStr;
	}

	public void setWeixinStr(String weixinStr) {
		this.weixinStr = weixinStr;
	}

	public List<FirstPublishBean> getFirstChannelList() {
		return firstChannelList;
	}

	public void setFirstChannelList(List<FirstPublishBean> firstChannelList) {
		this.firstChannelList = firstChannelList;
	}

	public AdConfig getAdConfig() {
		return adConfig;
	}

	public void setAdConfig(AdConfig adConfig) {
		this.adConfig = adConfig;
	}

}
