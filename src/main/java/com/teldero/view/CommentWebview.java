/*
 * Loads comment HTML inside a page shell whose background and text colours depend on
 * Constants.isFirstOpen. Before loading, it strips img tags or their heights, cuts out a resource
 * string, and appends a lazy-load script and the closing tags.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.config.Constants;
import com.teldero.utils.NetworkUtils;

public class CommentWebview extends WebView{

	public CommentWebview(Context context) {
		super(context);
	}

	public CommentWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		String append = "";
		if (Constants.isFirstOpen) {
			append = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><style>p {color:#555555;margin-bottom:0px;} img {max-width:260px;magin-bottom:0px} </style></head><body style='margin:0px;background:#f5f5f5;'>";
		}else {
			append = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><style>p {color:#999999;margin-bottom:0px;} img {max-width:260px;magin-bottom:0px} </style></head><body style='margin:0px;background:#252525;'>";
		}
		data = append + data;
		// When images are off, every img tag is dropped. Otherwise only the height attribute is
		// removed, e.g. <img src="a" height="90" width="50"> becomes <img src="a" width="50">, so
		// the 260px max-width cap also scales the height.
		if (!NetworkUtils.isLoadImage()) {
			data = data.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "");
		}else {
			data = data.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*\\S+", "$1");
		}
		data = data.replace(AppApplication.getApp().getString(R.string.commentwebview), "");
		
		data += "" +
		"<script type=\"text/javascript\" charset=\"utf-8\">" +
		"$(function() {" +
		"$(\"img.lazy\").lazyload({" +
		"effect: \"show\", " +
		"threshold : 200" +
		"});" +
		"});" +
		"</script>" +
		"</body></html>";
		
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without calling super keeps the WebView from consuming touches, so they
		// go to its parent.
		return false;
	}
}
