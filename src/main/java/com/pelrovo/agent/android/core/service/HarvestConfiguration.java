/*
 * Starts from the defaults that the constructor applies through setDefaultValues, and takes new
 * values field by field through setters or through reconfigure. Every field has a setter. Only the
 * data token, the ANR switch and blueware_switch can be read back, through the four getters.
 * AgentConfigUtils reads the account id and the ANR switch from the instance that
 * HarvestConfigManager holds.
 */
package com.pelrovo.agent.android.core.service;

/**
 * The configuration the collector sends to the agent.
 */
public class HarvestConfiguration {

	private int activity_trace_max_report_attempts;
	private int activity_trace_max_size;
	private double activity_trace_min_utilization;
	private String at_capture;
	private boolean collect_crash_errors;
	private boolean collect_network_errors;
	private String cross_process_id;
	private int data_report_period;
	/**
	 * Two slots: the account id at index 0 and the agent id at index 1, as getDataToken and
	 * AgentConfigUtils.getAccountId read them.
	 */
	private int[] data_token;
	private int error_limit;
	private int report_max_transaction_age;
	private int report_max_transaction_count;
	private int response_body_limit;
	private long server_timestamp;
	private int stack_trace_limit;
	private boolean activity_trace_switch;
	private boolean http_transaction_switch;
	private boolean http_error_switch;
	private UsdurConfig usdur;
	private boolean anrSwitch;
	private boolean ajaxSwitch;
	private boolean sm_switch;
	private boolean blueware_switch;

	public HarvestConfiguration() {
		setDefaultValues();
	}

	public static HarvestConfiguration getDefaultHarvestConfiguration() {
		return new HarvestConfiguration();
	}

	/**
	 * Defaults: data_report_period 60, error_limit 50, stack_trace_limit 100, response_body_limit
	 * 2048, activity_trace_max_size 65534. Every switch is off except crash and network error
	 * collection and blueware_switch.
	 */
	public void setDefaultValues() {
		activity_trace_max_report_attempts = 1;
		activity_trace_max_size = 65534;
		activity_trace_min_utilization = 0.3;
		at_capture = "";
		collect_crash_errors = true;
		collect_network_errors = true;
		cross_process_id = "";
		data_report_period = 60;
		// A zeroed token makes getDataToken build DataToken(0, 0), which isValid rejects until the
		// collector sends real ids.
		data_token = new int[2];
		error_limit = 50;
		report_max_transaction_age = 600;
		report_max_transaction_count = 1000;
		response_body_limit = 2048;
		server_timestamp = 0;
		stack_trace_limit = 100;
		activity_trace_switch = false;
		http_transaction_switch = false;
		http_error_switch = false;
		// A fresh UsdurConfig, with interval and max at 0.
		usdur = new UsdurConfig();
		anrSwitch = false;
		ajaxSwitch = false;
		sm_switch = false;
		blueware_switch = true;
	}

	/** Takes every value of the given configuration. */
	public void reconfigure(HarvestConfiguration c) {
		// data_token and usdur are assigned by reference, so afterwards this instance shares those
		// objects with c.
		activity_trace_max_report_attempts = c.activity_trace_max_report_attempts;
		activity_trace_max_size = c.activity_trace_max_size;
		activity_trace_min_utilization = c.activity_trace_min_utilization;
		at_capture = c.at_capture;
		collect_crash_errors = c.collect_crash_errors;
		collect_network_errors = c.collect_network_errors;
		cross_process_id = c.cross_process_id;
		data_report_period = c.data_report_period;
		data_token = c.data_token;
		error_limit = c.error_limit;
		report_max_transaction_age = c.report_max_transaction_age;
		report_max_transaction_count = c.report_max_transaction_count;
		response_body_limit = c.response_body_limit;
		server_timestamp = c.server_timestamp;
		stack_trace_limit = c.stack_trace_limit;
		activity_trace_switch = c.activity_trace_switch;
		http_transaction_switch = c.http_transaction_switch;
		http_error_switch = c.http_error_switch;
		usdur = c.usdur;
		anrSwitch = c.anrSwitch;
		ajaxSwitch = c.ajaxSwitch;
		sm_switch = c.sm_switch;
		blueware_switch = c.blueware_switch;
	}

	public DataToken getDataToken() {
		// Needs an array of at least two entries. A shorter array throws
		// ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
		return new DataToken(data_token[0], data_token[1]);
	}

	public int[] getData_token() {
		// Returns the held array itself, so writes into it change this configuration.
		return data_token;
	}

	public boolean getAnrSwitch() {
		return anrSwitch;
	}

	public boolean getBlueware_switch() {
		return blueware_switch;
	}

	public void setActivity_trace_max_report_attempts(int activity_trace_max_report_attempts) {
		this.activity_trace_max_report_attempts = activity_trace_max_report_attempts;
	}

	public void setActivity_trace_max_size(int activity_trace_max_size) {
		this.activity_trace_max_size = activity_trace_max_size;
	}

	public void setActivity_trace_min_utilization(double activity_trace_min_utilization) {
		this.activity_trace_min_utilization = activity_trace_min_utilization;
	}

	public void setAt_capture(String at_capture) {
		this.at_capture = at_capture;
	}

	public void setCollect_crash_errors(boolean collect_crash_errors) {
		this.collect_crash_errors = collect_crash_errors;
	}

	public void setCollect_network_errors(boolean collect_network_errors) {
		this.collect_network_errors = collect_network_errors;
	}

	public void setCross_process_id(String cross_process_id) {
		this.cross_process_id = cross_process_id;
	}

	public void setData_report_period(int data_report_period) {
		this.data_report_period = data_report_period;
	}

	/**
	 * Keeps the caller's array itself; getDataToken later reads indexes 0 and 1 from it.
	 */
	public void setData_token(int[] data_token) {
		this.data_token = data_token;
	}

	public void setError_limit(int error_limit) {
		this.error_limit = error_limit;
	}

	public void setReport_max_transaction_age(int report_max_transaction_age) {
		this.report_max_transaction_age = report_max_transaction_age;
	}

	public void setReport_max_transaction_count(int report_max_transaction_count) {
		this.report_max_transaction_count = report_max_transaction_count;
	}

	public void setResponse_body_limit(int response_body_limit) {
		this.response_body_limit = response_body_limit;
	}

	public void setServer_timestamp(long server_timestamp) {
		this.server_timestamp = server_timestamp;
	}

	public void setStack_trace_limit(int stack_trace_limit) {
		this.stack_trace_limit = stack_trace_limit;
	}

	public void setActivity_trace_switch(boolean activity_trace_switch) {
		this.activity_trace_switch = activity_trace_switch;
	}

	public void setHttp_transaction_switch(boolean http_transaction_switch) {
		this.http_transaction_switch = http_transaction_switch;
	}

	public void setHttp_error_switch(boolean http_error_switch) {
		this.http_error_switch = http_error_switch;
	}

	public void setUsdur(UsdurConfig usdur) {
		this.usdur = usdur;
	}

	public void setAnrSwitch(boolean anrSwitch) {
		this.anrSwitch = anrSwitch;
	}

	public void setAjaxSwitch(boolean ajaxSwitch) {
		this.ajaxSwitch = ajaxSwitch;
	}

	public void setSm_switch(boolean sm_switch) {
		this.sm_switch = sm_switch;
	}

	public void setBlueware_switch(boolean blueware_switch) {
		this.blueware_switch = blueware_switch;
	}
}
