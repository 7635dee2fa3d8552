package com.lanronor.admin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test sets up its Android environment, waits (at most five seconds) until the app's
 * background workers (AsyncTask and the image loader's pool) have finished what an earlier test
 * started, so that their late replies are cleared with the earlier test's main looper instead of
 * running in the next test's set-up. Registered in META-INF/services.
 */
public class BackgroundWork implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		long end = System.currentTimeMillis() + 5000;
		// Polls every 10 ms. After five seconds the set-up goes on anyway.
		while (busy() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait at once.
				return;
			}
		}
	}

	private static boolean busy() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			String name = thread.getName();
			// Threads are matched by the name prefixes of those pools. Only a thread in the
			// RUNNABLE state counts as busy.
			if ((name.startsWith("AsyncTask #") || name.startsWith("uil-pool-"))
					&& thread.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}
}
