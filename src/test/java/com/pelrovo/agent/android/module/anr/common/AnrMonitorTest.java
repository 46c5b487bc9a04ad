/*
 * Checks the ANR path end to end under Robolectric. A fresh agent is started and its own ANR
 * module stopped, and ANR reporting is switched on by configuration. A monitor on its own looper
 * thread and a 200 ms watchdog are then started while the test thread is renamed to look like
 * Android's main thread. The test blocks that thread by sleeping, so the main looper stalls, and
 * expects exactly one ANR report whose stack trace passes through the test method. The second test
 * runs the app's ANR self-test and measures how far it moves the main looper's clock.
 */
package com.pelrovo.agent.android.module.anr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.blueware.agent.android.util.PelroVoTest;
import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.ShadowAnrActivityManager;
import com.pelrovo.agent.android.core.ModuleManager;
import com.pelrovo.agent.android.core.service.HarvestConfigManager;
import com.pelrovo.agent.android.module.anr.AnrManager;
import com.pelrovo.collector.PelrovoCollector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowAnrActivityManager.class)
public class AnrMonitorTest {

	@Test
	public void aMainLooperBlockedPastTheWatchdogTimeGivesOneAnr() throws Exception {
		// the agent as in a new process, its own ANR module (6 s watchdog) stopped for a quicker watchdog below
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the singleton makes start() build the harvest configuration anew, as a new
		// process would, rather than reuse one left by an earlier test.
		ReflectionHelpers.setStaticField(HarvestConfigManager.class, "instance", null);
		PelroVoAgent.start(context);
		ModuleManager.getModuleInstance("com.pelrovo.agent.android.module.anr.AnrModule").stop();
		// The assert stops the test early if the configuration string is rejected, before any
		// watchdog is started.
		assertTrue(HarvestConfigManager.getInstance().parseHarvestConfiguration("{\"data_token\":[41,42],\"anrSwitch\":true}"));
		// Emptying the collector means the count of 1 at the end covers only reports made by this
		// test.
		PelrovoCollector.clear();
		// named as Android names it, which the monitor looks for
		String robolectricName = Thread.currentThread().getName();
		Thread.currentThread().setName("main");

		// The monitor gets a looper on a background thread, so its work can run while the main
		// thread sits in sleep.
		HandlerThread thread = new HandlerThread("anr-test");
		thread.start();
		AnrMonitor monitor = new AnrMonitor(thread.getLooper(), AnrManager.getInstance().getAnrDataHarvester());
		new AnrWatchdog(200, context).start(monitor);
		// this test runs on the main looper's thread: while it sleeps, the looper runs nothing
		List<String> sent = PelrovoCollector.getReceived("anr");
		// Polls at most 50 times at 100 ms, about 5 s, and stops at the first report; each sleep
		// keeps the main looper stalled.
		for (int i = 0; i < 50 && sent.isEmpty(); i++) {
			Thread.sleep(100);
			sent = PelrovoCollector.getReceived("anr");
		}
		// A further 600 ms of stall, three watchdog periods, gives a duplicate report for the same
		// stall time to show up.
		Thread.sleep(600);
		thread.quit();
		// Restores Robolectric's thread name so later tests do not run on a thread called main.
		Thread.currentThread().setName(robolectricName);

		sent = PelrovoCollector.getReceived("anr");
		assertEquals(1, sent.size());
		JSONArray anrs = new JSONObject(sent.get(0)).getJSONArray("anr");
		assertEquals(1, anrs.length());
		// The trace was taken from the blocked thread, which at that moment is inside this method.
		assertTrue(anrs.getJSONObject(0).getString("stackTrace").contains("aMainLooperBlockedPastTheWatchdogTimeGivesOneAnr"));
	}

	@Test
	public void theSelfTestHoldsTheMainThreadOnItsBroadcast() {
		// receivers checked as Android 14+ checks them
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		try {
			long before = SystemClock.uptimeMillis();
			PelroVoTest.createAnrForTest(RuntimeEnvironment.getApplication());
			shadowOf(Looper.getMainLooper()).idle();
			// The self-test's queued work must have moved Robolectric's uptime clock on by at
			// least 20000 ms while idle() ran it.
			assertTrue(SystemClock.uptimeMillis() - before >= 20000);
		} finally {
			// Cleared in finally so the property does not leak into other tests in the same JVM.
			System.clearProperty("robolectric.validateReceiverExportFlags");
		}
	}
}
