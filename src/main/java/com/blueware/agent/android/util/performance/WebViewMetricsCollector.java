package com.blueware.agent.android.util.performance;

import java.util.ArrayList;
import java.util.List;

/**
 * The page metrics the bridge hands over, as the page's JSON texts.
 */
class WebViewMetricsCollector {

	/**
	 * Plain ArrayLists with no locking and no size limit.
	 */
	final List<String> ajax = new ArrayList<String>();
	final List<String> errors = new ArrayList<String>();
	final List<String> imageMetrics = new ArrayList<String>();

	void addAjax(String json) {
		ajax.add(json);
	}

	void onError(String json) {
		errors.add(json);
	}

	void addImageMetric(String json) {
		imageMetrics.add(json);
	}
}
