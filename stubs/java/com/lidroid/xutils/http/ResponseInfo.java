// Stands in for xUtils 2's ResponseInfo; a is the obfuscated name of result, both hold the answer.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;
	public final T a;

	public ResponseInfo(T result) {
		this.result = result;
		this.a = result;
	}
}
