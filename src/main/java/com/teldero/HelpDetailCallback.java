/*
 * Loads one help answer and shows it in a WebView. onStart shows a spinner inside the no-network
 * panel. Success wraps the reply's HTML content in a full page and loads it. A failure or an error
 * code other than "0" shows the panel's retry image and text. The parsed reply is kept in the
 * activity's helpReply field.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.HelpQuestionReply;
import com.teldero.config.Constants;

class HelpDetailCallback extends RequestCallBack<String> {
	final HelpDetailActivity activity;

	HelpDetailCallback(HelpDetailActivity helpdetailactivity) {
		activity = helpdetailactivity;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		activity.refreshText.setText(activity.getResources().getString(R.string.detail_refresh));
		// Visibility codes follow View: 0 is visible, 4 is invisible and 8 is gone.
		activity.helpWebView.setVisibility(4);
		activity.noNetView.setVisibility(0);
		activity.noNetImage.setVisibility(0);
		activity.progressBar.setVisibility(8);
		activity.refreshText.setVisibility(0);
	}

	@Override
	public void onStart() {
		activity.helpWebView.setVisibility(4);
		activity.noNetView.setVisibility(0);
		activity.noNetImage.setVisibility(8);
		activity.progressBar.setVisibility(0);
		activity.refreshText.setVisibility(4);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		// A parse exception leaves helpReply unchanged rather than setting it to null.
		try {
			activity.helpReply = JSONObject.parseObject(responseinfo.result, HelpQuestionReply.class);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (activity.helpReply != null && "0".equals(activity.helpReply.getError())) {
			activity.helpWebView.setVisibility(0);
			activity.noNetView.setVisibility(8);
			// The page header sets a UTF-8 meta tag, caps images at 330px wide and gives the body
			// 13px padding. The background colour is appended next.
			String s = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><style>img {max-width:330px;}</style></head><body style=\'margin:0px;padding:13px;background:";
			String s2;
			// Constants.isFirstOpen picks a light background (#f5f5f5) or a dark one (#252525).
			if (Constants.isFirstOpen)
				s2 = "#f5f5f5";
			else
				s2 = "#252525";
			// Builds the page in order: header, colour, the reply's content, then a script that
			// calls lazyload on img.lazy images with a 200px threshold.
			String s1 = (new StringBuilder(
				String.valueOf(s))).append(s2).append(";").append("\'>").append(
					activity.helpReply.getContent()).append("<script type=\"text/javascript\" charset=\"utf-8\">").append("$(function() ").append("{$(\"img.lazy\").lazyload({effect: \"show\", threshold : 200});});").append("</script>").append("</body></html>").toString();
			// Passes a null base URL and history URL and loads the string as UTF-8 HTML.
			activity.helpWebView.loadDataWithBaseURL(null, s1, "text/html", "utf-8", null);
		} else {
			activity.refreshText.setText(activity.getResources().getString(R.string.detail_refresh));
			activity.helpWebView.setVisibility(4);
			activity.noNetView.setVisibility(0);
			activity.noNetImage.setVisibility(0);
			activity.progressBar.setVisibility(8);
			activity.refreshText.setVisibility(0);
		}
	}
}
