/*
 * Carries the fields of one ANR report for upload. BeanWrapper serializes it with fastjson through
 * its getters. Boolean getters named is... are serialized too, so isRoot yields root. The
 * JSONField annotation keeps isFieldValidate out of the output. The rest of the class is plain
 * accessors.
 */
package com.pelrovo.agent.android.module.anr;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.pelrovo.agent.android.core.bean.BeanWrapper;

/**
 * One application-not-responding report.
 */
public class AnrBean extends BeanWrapper {

	private String describe;
	private String occurPackage;
	private String occurLocation;
	private String message;
	private String otherThreads;
	private String stackTrace;
	/**
	 * Kept apart from stackTrace; isFieldValidate checks only stackTrace.
	 */
	private String trace;
	/**
	 * Stays 0 until set, and isFieldValidate treats 0 or less as missing.
	 */
	private long timestamp;
	private boolean root;
	private long sdcardAvai;
	private long sdcardTotal;
	private long freeSpace;
	private long totalSpace;
	private long freeMemory;
	private long totalMemory;

	/** A report needs the package, the time and the main thread's stack. */
	@JSONField(serialize = false)
	public boolean isFieldValidate() {
		// For example, a bean with its package and stack set but timestamp 0 fails. An empty
		// string counts the same as null for both text fields.
		return !TextUtils.isEmpty(occurPackage) && timestamp > 0 && !TextUtils.isEmpty(stackTrace);
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getOccurPackage() {
		return occurPackage;
	}

	public void setOccurPackage(String occurPackage) {
		this.occurPackage = occurPackage;
	}

	public String getOccurLocation() {
		return occurLocation;
	}

	public void setOccurLocation(String occurLocation) {
		this.occurLocation = occurLocation;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOtherThreads() {
		return otherThreads;
	}

	public void setOtherThreads(String otherThreads) {
		this.otherThreads = otherThreads;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * fastjson picks this up as the key root.
	 */
	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public long getSdcardAvai() {
		return sdcardAvai;
	}

	public void setSdcardAvai(long sdcardAvai) {
		this.sdcardAvai = sdcardAvai;
	}

	public long getSdcardTotal() {
		return sdcardTotal;
	}

	public void setSdcardTotal(long sdcardTotal) {
		this.sdcardTotal = sdcardTotal;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	public long getTotalSpace() {
		return totalSpace;
	}

	public void setTotalSpace(long totalSpace) {
		this.totalSpace = totalSpace;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public void setFreeMemory(long freeMemory) {
		this.freeMemory = freeMemory;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(long totalMemory) {
		this.totalMemory = totalMemory;
	}
}
