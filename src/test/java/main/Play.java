/*
 * main runs the one test through JUnitCore, prints every failure's trace and exits with 0 only on
 * success. The test replays the requested calls one at a time.
 */
package main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MainActivity under Robolectric and plays the game's JS part. It calls the
 * JSBridge methods named in -Dcalls ('name|name:argument|...'), runs the main looper after each,
 * and prints what went to the JS (ConchJNI) and the stand-ins' log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLog.clear();
		// An unset or empty property gives no calls, and empty pieces, such as one after a
		// trailing '|', are skipped.
		for (String call : System.getProperty("calls", "").split("\\|")) {
			if (call.isEmpty()) {
				continue;
			}
			System.out.println("> " + call);
			String[] parts = call.split(":", 2);
			if (parts.length == 2) {
				// With an argument, the method must take one String; without one, it must take
				// none. A name that doesn't match throws and fails the test.
				JSBridge.class.getMethod(parts[0], String.class).invoke(null, parts[1]);
			} else {
				JSBridge.class.getMethod(parts[0]).invoke(null);
			}
			shadowOf(Looper.getMainLooper()).idle();
			// Lines tagged JSBridge are skipped, and the log is cleared after each call so that
			// each call prints only its own lines.
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				if (!item.tag.equals("JSBridge")) {
					System.out.println("  " + item.tag + ": " + item.msg);
				}
			}
			ShadowLog.clear();
		}
	}
}
