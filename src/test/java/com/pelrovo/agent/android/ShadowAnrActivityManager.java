/*
 * Stands in for Robolectric's activity manager and reports exactly one process in error state.
 * That process is this app's own package, marked as not responding, with an input-dispatch timeout
 * as its short and long messages. Code that asks the activity manager which processes are in
 * trouble therefore finds its own ANR.
 */
package com.pelrovo.agent.android;

import android.app.ActivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Collections;
import java.util.List;

/**
 * The system's side of an ANR, which Robolectric lacks: the activity manager lists this process as not responding.
 */
@Implements(ActivityManager.class)
public class ShadowAnrActivityManager extends ShadowActivityManager {

	@Implementation
	protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
		ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
		info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
		// The process name is the running test application's package, so a check matching error
		// entries against its own process name finds this one.
		info.processName = RuntimeEnvironment.getApplication().getPackageName();
		info.tag = info.processName + "/com.teldero.MainActivity";
		info.shortMsg = "Input dispatching timed out";
		info.longMsg = "ANR in " + info.processName + "\nReason: Input dispatching timed out";
		// A one-element immutable list; a caller that tries to add to it gets an exception.
		return Collections.singletonList(info);
	}
}
