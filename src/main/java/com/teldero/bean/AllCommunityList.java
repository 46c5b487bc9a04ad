/*
 * Carries two community lists plus an error code. Both list getters create and store an empty
 * ArrayList on first access, so callers get a non-null list even when nothing was ever set.
 */
package com.teldero.bean;

import java.util.ArrayList;
import java.util.List;

public class AllCommunityList {
	/**
	 * Starts as "1" until a setter replaces it.
	 */
	private String error = "1";
	private List<ForumChanmelItem> myComniList;
	private List<Circle> allCommniList;
	
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	public List<ForumChanmelItem> getMyComniList() {
		if(myComniList == null){
			myComniList = new ArrayList<ForumChanmelItem>();
		}
		return myComniList;
	}
	public void setMyComniList(List<ForumChanmelItem> myComniList) {
		this.myComniList = myComniList;
	}
	public List<Circle> getAllCommniList() {
		if(allCommniList==null){
			allCommniList = new ArrayList<Circle>();
		}
		return allCommniList;
	}
	public void setAllCommniList(List<Circle> allCommniList) {
		this.allCommniList = allCommniList;
	}
	
	
}
