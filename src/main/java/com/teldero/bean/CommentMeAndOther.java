/*
 * Holds a response envelope: code, description, error, login state, last message id and a list of
 * CommenMeAndOthertList entries. Because it implements Serializable, Java serialization of an
 * instance also writes the data list, and that fails unless those entries are serializable too. No
 * getter supplies defaults, so data may be null.
 */
package com.teldero.bean;

import java.io.Serializable;
import java.util.List;

public class CommentMeAndOther implements Serializable{
	private String code;
	private String code_desc;
	private String error;
	private String is_login;
	private String last_msgid;
	private List<CommenMeAndOthertList> data;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode_desc() {
		return code_desc;
	}
	public void setCode_desc(String code_desc) {
		this.code_desc = code_desc;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getIs_login() {
		return is_login;
	}
	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}
	public String getLast_msgid() {
		return last_msgid;
	}
	public void setLast_msgid(String last_msgid) {
		this.last_msgid = last_msgid;
	}
	public List<CommenMeAndOthertList> getData() {
		return data;
	}
	public void setData(List<CommenMeAndOthertList> data) {
		this.data = data;
	}
	

}
