// Stands in for xUtils 2's ContentDescriptor (obfuscated multipart.a.c): what a multipart part holds.
package com.lidroid.xutils.http.client.multipart.a;

public interface c {

	String getMimeType();

	long getContentLength();
}
