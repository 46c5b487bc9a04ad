/*
 * Holds the three JavaScript sources the bridge injects and returns them unchanged through static
 * getters. The bridge script has to run first, because the hook and timing scripts look for
 * window.WebViewJavascriptBridge and do nothing when it is absent.
 */
package com.blueware.agent.android.util;

/**
 * The scripts the WebView bridge runs in the page: the bridge itself, the hooks that report ajax timings, JS
 * errors, images and console.log through it, and the page's navigation timing.
 */
public class WebViewScripts {

	private static final String BRIDGE = "(function(){"
			+ "if(window.WebViewJavascriptBridge)return;"
			+ "var queue=[],callbacks={},handlers={},uid=1,frame=document.createElement('iframe');"
			+ "frame.style.display='none';document.documentElement.appendChild(frame);"
			+ "function send(m,callback){if(callback){var id='js_cb_'+(uid++);callbacks[id]=callback;m.callbackId=id;}"
			+ "queue.push(m);frame.src='wvjbscheme://__WVJB_QUEUE_MESSAGE__';}"
			+ "handlers.registerWebViewId=function(id,respond){window.pelrovoWebViewId=id;respond(id);};"
			+ "window.WebViewJavascriptBridge={"
			+ "send:function(data,callback){send({data:data},callback);},"
			+ "registerHandler:function(name,handler){handlers[name]=handler;},"
			+ "callHandler:function(name,data,callback){send({handlerName:name,data:data},callback);},"
			+ "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];return s;},"
			+ "_handleMessageFromJava:function(json){var m=JSON.parse(json),respond=function(){};"
			+ "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
			+ "if(m.callbackId){var cid=m.callbackId;respond=function(data){send({responseId:cid,responseData:data});};}"
			+ "var h=m.handlerName?handlers[m.handlerName]:null;if(h)h(m.data,respond);}};"
			+ "})();";

	/**
	 * Runs once per page, guarded by window.pelrovoHooked. Wraps XMLHttpRequest open and send so
	 * each request is timed until loadend. Listens for error events in the capture phase so failed
	 * images are reported apart from script errors. Reports images already loaded through resource
	 * timing, and forwards console.log lines while still logging them.
	 */
	private static final String HOOK = "(function(){"
			+ "var B=window.WebViewJavascriptBridge;if(!B||window.pelrovoHooked)return;window.pelrovoHooked=true;"
			+ "function report(name,data){B.callHandler(name,JSON.stringify(data));}"
			+ "var X=XMLHttpRequest.prototype,open=X.open,send=X.send;"
			+ "X.open=function(method,url){this.pelrovo={method:method,url:url};return open.apply(this,arguments);};"
			+ "X.send=function(){var x=this,a=x.pelrovo||{};a.start=Date.now();"
			+ "x.addEventListener('loadend',function(){a.duration=Date.now()-a.start;a.status=x.status;report('ajax',a);});"
			+ "return send.apply(this,arguments);};"
			+ "window.addEventListener('error',function(e){var t=e.target;"
			+ "if(t&&t.tagName==='IMG')report('imageMetric',{url:t.src,failed:true});"
			+ "else report('error',{message:e.message,file:e.filename,line:e.lineno,column:e.colno});},true);"
			+ "(performance.getEntriesByType?performance.getEntriesByType('resource'):[]).forEach(function(r){"
			+ "if(r.initiatorType==='img')report('imageMetric',{url:r.name,duration:Math.round(r.duration)});});"
			+ "var log=console.log;console.log=function(){B.callHandler('log',Array.prototype.join.call(arguments,' '));"
			+ "return log.apply(console,arguments);};"
			+ "})();";

	/**
	 * Sends the URL and performance.timing with no handler name, so the Java side routes it to its
	 * default handler.
	 */
	private static final String PERFORMANCE = "(function(){"
			+ "var B=window.WebViewJavascriptBridge,t=window.performance&&performance.timing;"
			+ "if(B&&t)B.send(JSON.stringify({url:location.href,timing:t}),function(){});"
			+ "})();";

	public static String getBridgeString() {
		return BRIDGE;
	}

	public static String getHookString() {
		return HOOK;
	}

	public static String getPerformanceString() {
		return PERFORMANCE;
	}
}
