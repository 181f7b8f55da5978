/*
 * Checks the start order: a first launch shows RegisterTipsGuide, and after it is skipped a new
 * launch shows Main listing both products.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;

import nornezo.app.guide.RegisterTipsGuide;

@RunWith(InstonyTestRunner.class)
public class StartTest extends StandInTest {

	@Test
	public void firstRunShowsTheGuideAndALaterRunShowsMainWithTodaysProducts() throws Exception {
		Activity guide = AppStart.follow(AppStart.launch(), 5);
		assertEquals(RegisterTipsGuide.class, guide.getClass());
		AppStart.follow(AppStart.tap(guide, "btnskip"), 2);

		Activity main = AppStart.follow(AppStart.launch(), 8);
		assertEquals(Main.class, main.getClass());
		String shown = AppStart.text(main.getWindow().getDecorView());
		// Main is followed one step at a time, for at most 15 s, until the second product's name
		// appears; the assertion then reports what was shown.
		for (long end = System.currentTimeMillis() + 15000; !shown.contains("航空意外险") && System.currentTimeMillis() < end;) {
			shown = AppStart.text(AppStart.follow(main, 1).getWindow().getDecorView());
		}
		assertTrue(shown, shown.contains("手机碎屏险") && shown.contains("航空意外险"));
	}
}
