/*
 * Uncaught-exception handler installed by AppApplication.initCatchExcep. The constructor captures
 * whatever default handler existed before, so it must be created before
 * setDefaultUncaughtExceptionHandler replaces it.
 */
package com.app.micaihu;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {
private UncaughtExceptionHandler defaultHandler;
AppApplication app;
public CrashHandler(AppApplication app){
	this.app = app;
	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
}
@Override
public void uncaughtException(Thread thread, Throwable ex) {
	boolean hasException = hasException(ex);
	if(!hasException&&defaultHandler==null){
		defaultHandler.uncaughtException(thread, ex);
	}else{
		// Finishes every tracked activity and then kills the process, rather than returning.
		AppManager appManager = AppManager.getAppManager();
		appManager.finishAllActivity();
		 android.os.Process.killProcess(android.os.Process.myPid());
	}
}

/**
 * 判断是否有异常
 */
private boolean hasException(Throwable ex){
		if(ex == null){
			return false;
		}else{
			return true;
		}

}
}
