/*
 * Robolectric tests that start the agent before each test, then check four things: that starting
 * loads the ANR module and its "pelrovo-anr" thread; that a harvest configuration with a zero in
 * its token is refused while a valid one is kept; that a configuration with the switch off lets a
 * shutdown request end that thread; and that a harvester's payload carries the parsed token. Setup
 * clears the configuration manager singleton by reflection and removes shutdown observers, so each
 * test begins with a fresh agent. Teardown stops the ANR module and joins its thread, so no later
 * test finds a leftover thread by name.
 */
package com.pelrovo.agent.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelrovo.agent.android.core.BaseModule;
import com.pelrovo.agent.android.core.ModuleManager;
import com.pelrovo.agent.android.core.service.HarvestConfigManager;
import com.pelrovo.agent.android.core.service.HarvestConfiguration;
import com.pelrovo.agent.android.module.ShutdownNotifier;
import com.pelrovo.agent.android.module.anr.AnrBean;
import com.pelrovo.agent.android.module.anr.AnrDataHarvester;
import com.pelrovo.agent.android.module.anr.AnrModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgentTest {

	/**
	 * Class name that ModuleManager looks the module up by, both in the tests and when stopping it
	 * after each test.
	 */
	static final String ANR_MODULE = "com.pelrovo.agent.android.module.anr.AnrModule";
	Context context;

	/** Each test is a new process for the agent: its configuration manager is made after start. */
	@Before
	public void startAgent() {
		// Without this reset, getInstance would return the manager from an earlier test, along
		// with the configuration it had parsed.
		ReflectionHelpers.setStaticField(HarvestConfigManager.class, "instance", null);
		// Observers left from earlier agents would otherwise also receive the shutdown requests
		// sent in this test.
		ShutdownNotifier.getInstance().deleteObservers();
		context = RuntimeEnvironment.getApplication();
		assertTrue(PelroVoAgent.start(context));
	}

	@After
	public void stopModules() throws Exception {
		ModuleManager.getModuleInstance(ANR_MODULE).stop();
		Thread thread = anrThread();
		if (thread != null) {
			// Waits at most 2 s; a thread still running after that would be found by anrThread in
			// the next test.
			thread.join(2000);
		}
	}

	/**
	 * Finds the worker by thread name alone, scanning all live threads; null when none has that
	 * name.
	 */
	static Thread anrThread() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("pelrovo-anr")) {
				return thread;
			}
		}
		return null;
	}

	@Test
	public void startLoadsAndStartsTheConfiguredModules() {
		BaseModule module = ModuleManager.getModuleInstance(ANR_MODULE);
		assertTrue(module instanceof AnrModule);
		assertEquals("anr", module.id);
		assertNotNull(anrThread());
	}

	@Test
	public void aConfigurationWithAValidTokenIsKeptAndAnInvalidOneRejected() {
		HarvestConfigManager manager = HarvestConfigManager.getInstance();
		assertTrue(manager.parseHarvestConfiguration("{\"data_token\":[11,22],\"anrSwitch\":true}"));
		// A second manager built from the context reads back the same token, so an accepted
		// configuration outlives the instance that parsed it.
		assertArrayEquals(new int[] {11, 22}, new HarvestConfigManager(context).getHarvestConfiguration().getData_token());

		HarvestConfiguration live = manager.getHarvestConfiguration();
		// A token starting with 0 makes parsing return false; the configuration in use, its token
		// and its switch stay as they were.
		assertFalse(manager.parseHarvestConfiguration("{\"data_token\":[0,22],\"anrSwitch\":false}"));
		assertTrue(live.getAnrSwitch()); // the rejected one is not parsed into the configuration in use
		assertArrayEquals(new int[] {11, 22}, manager.getHarvestConfiguration().getData_token());
		assertTrue(manager.getHarvestConfiguration().getAnrSwitch());
	}

	@Test
	public void aConfigurationWithTheSwitchOffShutsTheModulesDown() throws Exception {
		Thread thread = anrThread();
		// With the switch still on, the shutdown request is ignored: after 300 ms the thread still
		// runs.
		ShutdownNotifier.requestShutdown();
		thread.join(300);
		assertTrue(thread.isAlive());

		// Once a configuration with blueware_switch false is accepted, the same request ends the
		// thread within 2 s.
		assertTrue(HarvestConfigManager.getInstance().parseHarvestConfiguration("{\"data_token\":[11,23],\"blueware_switch\":false}"));
		ShutdownNotifier.requestShutdown();
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void aHarvesterBuildsItsPayloadOnTheAuthPart() throws Exception {
		// The payload's auth.accountId is the first token element as text, so [31,32] gives "31".
		assertTrue(HarvestConfigManager.getInstance().parseHarvestConfiguration("{\"data_token\":[31,32]}"));
		AnrDataHarvester harvester = new AnrDataHarvester();
		AnrBean anr = new AnrBean();
		anr.setMessage("blocked");
		harvester.add(anr);

		// Despite its name, asJSONArray returns an object holding auth, app and an anr array with
		// each added bean.
		JSONObject payload = harvester.asJSONArray();
		assertEquals("31", payload.getJSONObject("auth").getString("accountId"));
		assertFalse(payload.getJSONObject("auth").getString("deviceId").isEmpty());
		assertEquals(context.getPackageName(), payload.getJSONObject("app").getString("packageName"));
		assertEquals("blocked", payload.getJSONArray("anr").getJSONObject(0).getString("message"));
	}
}
