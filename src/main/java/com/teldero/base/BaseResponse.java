/*
 * Holds the common error, message and data envelope of a JSON reply. parseJsonObject fills it with
 * optString, and noError is true only when error is exactly "0".
 */
package com.teldero.base;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	/**
	 * 0：表示没有错误；其他值表示有错误
	*/
	protected String error="1";
	protected String message;
	private String data;

	/**
	 * 判断是否有错误
	 */
	public boolean noError(){
		return "0".equals(error);
	}
	
	public String getError() {
		// A null or empty error reads as "1", so callers never see an empty code.
		return TextUtils.isEmpty(error) ? "1" : error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessage() {
		// The default text is stored into message, so later calls return it too.
		if(TextUtils.isEmpty(message))
		{
			message="数据错误";
		}
		return message;
	}

	public String getMessage(String msg) {
		if(TextUtils.isEmpty(message))
		{
			return msg;
		}
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * 解析一般信息接口返回信息,若解析失败,则默认failed
	 */
	public static BaseResponse parseJsonObject(String jsonStr) {
		BaseResponse baseResponse = new BaseResponse();
		// Null or empty input returns the default object with error "1", meaning failure.
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject obj;
			try {
				obj = new JSONObject(jsonStr);
				// Missing keys default to error "1", so a reply without an error field counts as a
				// failure.
				baseResponse.setError(obj.optString("error","1"));
				baseResponse.setMessage(obj.optString("message", ""));
				baseResponse.setData(obj.optString("data",""));
			} catch (JSONException e) {
				baseResponse.setError("1");
				baseResponse.setMessage("数据错误,请稍后再试");
				e.printStackTrace();
			} catch (Exception e) {
				baseResponse.setError("1");
				baseResponse.setMessage("数据错误,请稍后再试");
				e.printStackTrace();
			}
			
		}
		return baseResponse;
	}
}
