/*
 * Sends GET and POST requests through one of two shared clients from HttpUtilsProvider and turns
 * their outcomes into handler messages. Each send method stamps the current time and wraps the
 * listener in a matching callback. That callback later calls deliverSuccess or deliverError, which
 * pad the elapsed time up to 800 ms. They then post a RequestBean tagged 0 or 1 to ResultHandler,
 * which invokes the listener.
 */
package com.teldero.utils;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.bean.RequestBean;
import com.teldero.listener.ProgressListenerAdapter;

public class HttpRequestSender {

	public void sendGet(String url, ProgressListenerAdapter adapter) {
		final long beginTime=System.currentTimeMillis();
		HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, url,
				new HttpGetCallback(this,adapter,beginTime,url));
	}

	public void sendPost(String url, RequestParams params, ProgressListenerAdapter adapter) {
		final long beginTime=System.currentTimeMillis();
		HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.POST, url, params,
				new HttpPostCallback(this,adapter,beginTime,url));
	}

	public void sendGetNoCache(String url, ProgressListenerAdapter adapter) {
		final long beginTime=System.currentTimeMillis();
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url,
				new HttpGetNoCacheCallback(this,adapter,beginTime,url));

	}

	public void sendPostNoCache(String url, RequestParams params,ProgressListenerAdapter adapter) {
		final long beginTime=System.currentTimeMillis();
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, url, params,
				new HttpPostNoCacheCallback(this,adapter,beginTime,url));

	}

	/**
	 * Built with the default Handler constructor, so it binds to the Looper of the thread that
	 * constructs this sender. That thread needs a Looper, and listener callbacks run on it.
	 */
	private Handler handler = new ResultHandler(this);

	/**
	 * 分发出请求
	 */
	final void deliverSuccess(long beginTime, String what,
			ProgressListenerAdapter listener,String result) {
		long hasTime=System.currentTimeMillis()-beginTime;
		// 请求不足800毫秒时延迟到800毫秒再回调
		long delay=0;
		if(hasTime<=0){
			delay=400;
		}else if(hasTime<800){
			delay=800-hasTime;
		}
		RequestBean request = new RequestBean();
		request.setRequest(result);
		request.setUrl(what);
		request.setListener(listener);
		Message msg = Message.obtain();
		// Tag 0 selects the onSuccess branch in ResultHandler.
		msg.what = 0;
		msg.obj = request;
		handler.sendMessageDelayed(msg, delay);
	}
	/**
	 * 分发出错误请求
	 */
	final void deliverError(long beginTime, String what,
			ProgressListenerAdapter listener,String result) {
		long hasTime=System.currentTimeMillis()-beginTime;
		long delay=0;
		if(hasTime<=0){
			delay=400;
		}else if(hasTime<800){
			delay=800-hasTime;
		}
		RequestBean request = new RequestBean();
		request.setRequest(result);
		request.setUrl(what);
		request.setListener(listener);
		Message msg = Message.obtain();
		// Tag 1 routes the text to onError; the delay rules are the same as in deliverSuccess.
		msg.what = 1;
		msg.obj = request;
		handler.sendMessageDelayed(msg, delay);
	}

}
