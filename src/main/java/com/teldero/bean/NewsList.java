/*
 * Holds an int error with two separate lists, newsList of NewsEntity and picsList of NewsPic; the
 * int error differs from the String error in ForumList and similar holders.
 */
package com.teldero.bean;

import java.util.List;

public class NewsList {

	private int error;
	private List<NewsEntity> newsList;
	private List<NewsPic> picsList;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public List<NewsEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	public List<NewsPic> getPicsList() {
		return picsList;
	}

	public void setPicsList(List<NewsPic> picsList) {
		this.picsList = picsList;
	}
}
