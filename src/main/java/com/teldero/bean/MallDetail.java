/*
 * Holds an error string and a goodsShow list of MallDetailShow items; it is Serializable, and so
 * is the MallDetailShow element type.
 */
package com.teldero.bean;

import java.io.Serializable;
import java.util.List;

public class MallDetail implements Serializable {

	private String error;
	private List<MallDetailShow> goodsShow;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<MallDetailShow> getGoodsShow() {
		return goodsShow;
	}

	public void setGoodsShow(List<MallDetailShow> goodsShow) {
		this.goodsShow = goodsShow;
	}
}
