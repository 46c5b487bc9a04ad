// Stands in for xUtils 2's RequestParams: a form-encoded body, or multipart once a File is added.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.f;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();
	private boolean hasFile;
	private f entity;

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
		hasFile = true;
	}

	public String getContentType() {
		return hasFile ? entity().getContentType() : "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public void writeTo(OutputStream out, f.a info) throws IOException {
		if (hasFile) {
			entity().writeTo(out, info);
			return;
		}
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			Object value = values.get(i);
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode((String) value, "UTF-8"));
		}
		out.write(body.toString().getBytes("UTF-8"));
	}

	private f entity() {
		if (entity == null) {
			entity = new f(names, values);
		}
		return entity;
	}
}
