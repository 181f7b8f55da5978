/*
 * Base class the job tests extend for its @Before and @After steps; JUnit runs these around each
 * subclass's own set-up and tear-down.
 */
package nornezo.app.android;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

import nornezo.standin.WebServiceStandIn;

/**
 * Starts the web service stand-in on the port of INSTONY_SERVER around each test; no scan picture is left after it.
 * A test ends only once the app's threads have stopped running its code (30 s at most), with the stand-in still
 * answering: a thread that outlived its test posted to the main looper, and the next test's set-up ran that
 * message before its environment was ready.
 */
public abstract class StandInTest {

	@Before
	public void startStandIn() throws Exception {
		AppStart.startStandIn();
	}

	@After
	public void stopStandIn() throws InterruptedException {
		// The wait ends at the first check that finds no app thread, or after 30000 ms; it never
		// fails the test.
		long end = System.currentTimeMillis() + 30000;
		while (appThreadRunning() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		WebServiceStandIn.stop();
		System.clearProperty(com.zxing.activity.CaptureActivity.IMAGE_PROPERTY);
	}

	/** Whether a thread other than this one runs the app's code, a looper waiting for messages aside. */
	static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			List<StackTraceElement> frames = Arrays.asList(thread.getValue());
			// A thread counts only when it is not the caller, has a frame from a nornezo class
			// outside nornezo.standin, and has no Looper.loop frame.
			if (thread.getKey() != Thread.currentThread()
					&& frames.stream().anyMatch(f -> f.getClassName().startsWith("nornezo.") && !f.getClassName().startsWith("nornezo.standin."))
					&& frames.stream().noneMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop"))) {
				return true;
			}
		}
		return false;
	}
}
