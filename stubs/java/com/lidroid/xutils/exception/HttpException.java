// Stands in for xUtils 2's HttpException: why a request failed.
package com.lidroid.xutils.exception;

/**
 * Has no getExceptionCode(), where xUtils' exception carries the HTTP status code.
 */
public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
