/*
 * Pairs names with image ids. The two-list constructor builds a flat list of child BiaoQing
 * entries, each with one name and one id and a null list of its own.
 */
package com.teldero.bean;

import java.util.ArrayList;
import java.util.List;

public class BiaoQing {
	private String name;
	private Integer imgId;
	private List<BiaoQing> list;

	public BiaoQing() {
		super();
	}

	public BiaoQing(List<String> names, List<Integer> imgIds) {
		super();
		if (names != null && imgIds != null) {
			list = new ArrayList<BiaoQing>();
			// Only as many pairs as the shorter list holds are made, e.g. 3 names and 2 ids give 2
			// entries. If either list is null, list stays null.
			int t = names.size() > imgIds.size() ? imgIds.size() : names.size();
			for (int i = 0; i < t; i++) {
				BiaoQing b = new BiaoQing();
				b.setName(names.get(i));
				b.setImgId(imgIds.get(i));
				list.add(b);
			}
		}

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getImgId() {
		return imgId;
	}

	public void setImgId(Integer imgId) {
		this.imgId = imgId;
	}

	public List<BiaoQing> getList() {
		return list;
	}

	public void setList(List<BiaoQing> list) {
		this.list = list;
	}

}
