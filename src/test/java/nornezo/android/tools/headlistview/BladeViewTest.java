/*
 * Checks that BladeView reports the letter under a touch through its OnSectionClickListener once
 * per change of letter. It also checks that the view uses whatever letters array is set.
 */
package nornezo.android.tools.headlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import nornezo.android.data.InstonyTestRunner;

@RunWith(InstonyTestRunner.class)
public class BladeViewTest {
	@Test
	public void reportsTheLetterUnderTheFingerOncePerLetter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BladeView bar = new BladeView(activity);
		bar.layout(0, 0, 20, 270); // 27 letters, 10 px each
		final List<String> told = new ArrayList<String>();
		bar.setOnItemClickListener(new OnSectionClickListener() {
			public void onItemClick(String s) { told.add(s); }
		});
		// y 5 lies in the first 10 px band, giving A. The move to y 8 stays in that band and adds
		// nothing.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 8, 0));
		// y 265 lies in the last band, whose letter is #.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 265, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 265, 0));
		bar.letters = new String[] { "B", "D", "#" };
		// Three letters over 270 px make 90 px bands, so y 100 falls in the second band, D.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		assertEquals("[A, #, D]", told.toString());
	}
}
