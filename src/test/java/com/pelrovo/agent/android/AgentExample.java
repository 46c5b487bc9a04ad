/*
 * Starts the agent and feeds it a configuration string that turns the ANR switch on, then keeps
 * the test thread sleeping as the Android main thread. PelrovoCollector is polled until an anr
 * report arrives or 20 s pass. Each report is printed with otherThreads cut to 150 characters and
 * the stack trace cut to two lines. The ANR module is stopped and the thread's name restored at
 * the end, so later tests in the same JVM see neither.
 */
package com.pelrovo.agent.android;

import android.content.Context;

import com.pelrovo.agent.android.core.ModuleManager;
import com.pelrovo.agent.android.core.service.HarvestConfigManager;
import com.pelrovo.collector.PelrovoCollector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The agent at work: start it, load a configuration, block the main thread and see the ANR it reports.
 * Run: mvn -q test -Dtest=AgentExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowAnrActivityManager.class)
public class AgentExample {

	static final String ANR_MODULE = "com.pelrovo.agent.android.module.anr.AnrModule";

	@Test
	public void main() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// the main thread under its Android name, which the ANR monitor looks for
		String robolectricName = Thread.currentThread().getName();
		Thread.currentThread().setName("main");

		PelroVoAgent.start(context);
		System.out.println("agent started: " + ModuleManager.getModuleInstance(ANR_MODULE));
		String config = "{\"data_token\":[1001,2002],\"anrSwitch\":true,\"blueware_switch\":true,\"data_report_period\":60}";
		System.out.println("configuration loaded: " + HarvestConfigManager.getInstance().parseHarvestConfiguration(config) + " " + config);

		System.out.println("main thread blocked, the watchdog ticks every 6 s ...");
		long start = System.currentTimeMillis();
		List<String> sent = PelrovoCollector.getReceived("anr");
		// These sleeps are what keep the main thread blocked. The loop ends at the first report or
		// after 20000 ms, whichever comes first.
		while (sent.isEmpty() && System.currentTimeMillis() - start < 20000) {
			Thread.sleep(200);
			sent = PelrovoCollector.getReceived("anr");
		}
		System.out.println("after " + (System.currentTimeMillis() - start) + " ms the collector received " + sent.size() + " ANR report(s):");
		for (String body : sent) {
			JSONObject payload = new JSONObject(body);
			JSONObject anr = payload.getJSONArray("anr").getJSONObject(0);
			// Shortening needs at least 150 characters of otherThreads and two stack lines; fewer
			// would throw here.
			anr.put("otherThreads", anr.getString("otherThreads").substring(0, 150) + " ...");
			String[] stack = anr.getString("stackTrace").split("\n");
			anr.put("stackTrace", stack[0] + "\n" + stack[1] + "\n... " + (stack.length - 2) + " more");
			System.out.println(payload.toString(2));
		}
		ModuleManager.getModuleInstance(ANR_MODULE).stop();
		// Restores the name saved at the start, after the module is stopped.
		Thread.currentThread().setName(robolectricName);
	}
}
