/*
 * Parses a topic reply into a TopicBean holding the topic header (sepec) and its article list.
 * parserData checks the error code, then calls parserSepec and parserArticle on the same root
 * object. Every failure on the way is caught, so callers get either a complete bean or null.
 */
package com.teldero.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicBean {

	private String				error;

	private TopicSepec			sepec;

	private List<TopicArticles>	articles;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public TopicSepec getSepec() {
		return sepec;
	}

	public void setSepec(TopicSepec sepec) {
		this.sepec = sepec;
	}

	public List<TopicArticles> getArticles() {
		return articles;
	}

	public void setArticles(List<TopicArticles> articles) {
		this.articles = articles;
	}

	/**
	 * Returns null unless error is "0" and both sepec and articles parse. An exception from either
	 * helper is swallowed, which discards the bean created just before it.
	 */
	public static TopicBean parserData(String json) {
		TopicBean topicBean = null;
		try {
			JSONObject src = new JSONObject(json);
			// getString throws when error is missing, and the catch turns that into a null result.
			if (src.getString("error").equals("0")) {
				topicBean = new TopicBean();
				// Sets "0" directly, since only a successful reply gets this far.
				topicBean.setError("0");

				// parser Sepec
				TopicSepec sepec = parserSepec(src);
				topicBean.setSepec(sepec);

				// parser Articles
				List<TopicArticles> list = parserArticle(src);
				topicBean.setArticles(list);

			}
		} catch (Exception e) {
		}
		return topicBean;
	}

	/**
	 * getJSONObject throws when sepec is absent or not an object, which fails the whole parse; its
	 * inner keys default to empty strings.
	 */
	private static TopicSepec parserSepec(JSONObject obj) throws JSONException {
		TopicSepec sepec = new TopicSepec();
		JSONObject soj = obj.getJSONObject("sepec");
		sepec.setPicOne(soj.optString("picOne", ""));
		sepec.setPublishTime(soj.optString("publishTime", ""));
		sepec.setSubtitle(soj.optString("subtitle", ""));
		sepec.setSummary(soj.optString("summary", ""));
		sepec.setTitle(soj.optString("title", ""));
		return sepec;
	}

	/**
	 * getJSONArray throws when articles is absent. An empty array gives an empty list. Article
	 * strings default to "", numbers to 0 and flags to false.
	 */
	private static List<TopicArticles> parserArticle(JSONObject obj) throws JSONException {
		List<TopicArticles> list = new ArrayList<TopicArticles>();
		JSONArray arr = obj.getJSONArray("articles");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject aoj = arr.getJSONObject(i);
			TopicArticles articles = new TopicArticles();
			articles.setTitle(aoj.optString("title", ""));
			articles.setSummary(aoj.optString("summary", ""));
			// The JSON key is aid, not id; a missing aid gives id 0.
			articles.setId(aoj.optInt("aid", 0));
			articles.setTimeAgo(aoj.optString("timeAgo", ""));
			articles.setPicOne(aoj.optString("picOne", ""));
			articles.setPicTwo(aoj.optString("picTwo", ""));
			articles.setPicThr(aoj.optString("picThr", ""));
			articles.setMark(aoj.optInt("mark", 0));
			articles.setComment(aoj.optString("comment", ""));
			articles.setCommentNum(aoj.optInt("commentNum", 0));
			articles.setNewsCategoryId(aoj.optInt("newsCategoryId", 0));
			articles.setIsLarge(aoj.optBoolean("isLarge", false));
			articles.setGuideSoft(aoj.optBoolean("guideSoft", false));
			list.add(articles);
		}
		return list;
	}

}
