// Stands in for xUtils 2's MultipartEntity (obfuscated multipart.f): a multipart/form-data body of text and file parts.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.a.b;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class f {
	private static final byte[] CRLF = {'\r', '\n'};
	private final String boundary = "xUtils" + Long.toHexString(System.nanoTime());
	private final List<byte[]> heads = new ArrayList<byte[]>();
	private final List<b> parts = new ArrayList<b>();

	public f(List<String> names, List<Object> values) {
		for (int i = 0; i < names.size(); i++) {
			Part part = new Part(values.get(i));
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\"";
			if (part.file != null) {
				head += "; filename=\"" + part.getFilename() + "\"\r\nContent-Type: " + part.getMimeType();
			}
			heads.add((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			parts.add(part);
		}
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void writeTo(OutputStream out, a info) throws IOException {
		byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		info.total = tail.length;
		for (int i = 0; i < parts.size(); i++) {
			info.total += heads.get(i).length + parts.get(i).getContentLength() + CRLF.length;
		}
		for (int i = 0; i < parts.size(); i++) {
			out.write(heads.get(i));
			info.pos += heads.get(i).length;
			parts.get(i).setCallBackInfo(info);
			parts.get(i).writeTo(out);
			out.write(CRLF);
			info.pos += CRLF.length;
		}
		out.write(tail);
		info.pos += tail.length;
		info.doCallBack(true);
	}

	/** xUtils' MultipartEntity.CallBackInfo: the upload's size and progress. */
	public static abstract class a {
		public long total;
		public long pos;

		public abstract void doCallBack(boolean forceUpdateUI);
	}

	/** A text part, or a file part when the value is a File. */
	static class Part implements b {
		final File file;
		final byte[] text;
		private a info;

		Part(Object value) {
			file = value instanceof File ? (File) value : null;
			text = (value == null ? "" : value.toString()).getBytes(StandardCharsets.UTF_8);
		}

		public String getMimeType() {
			return file != null ? "application/octet-stream" : "text/plain";
		}

		public long getContentLength() {
			return file != null ? file.length() : text.length;
		}

		public String getFilename() {
			return file != null ? file.getName() : null;
		}

		public void setCallBackInfo(a callBackInfo) {
			info = callBackInfo;
		}

		public void writeTo(OutputStream out) throws IOException {
			InputStream in = file != null ? new FileInputStream(file) : new ByteArrayInputStream(text);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					info.pos += n;
					info.doCallBack(false);
				}
			} finally {
				in.close();
			}
		}
	}
}
