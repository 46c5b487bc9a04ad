/*
 * Holds an error string and a news list of strings, with no methods.
 */
package com.teldero.bean;

import java.util.List;

public class SearchKeywords {

	@SuppressWarnings("unused")
	private String		error;

	@SuppressWarnings("unused")
	private List<String>	newsList;
}
