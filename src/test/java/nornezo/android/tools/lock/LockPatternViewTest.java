/*
 * Drives LockPatternView with touch events on a 300 by 300 layout and records the cells it reports
 * when a pattern ends. Each cell is written as row times 3 plus column, so 0 is top left and 8 is
 * bottom right.
 */
package nornezo.android.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;

@RunWith(InstonyTestRunner.class)
public class LockPatternViewTest {
	/**
	 * Stays null unless onPatternDetected runs. JUnit builds a new test object for each test, so
	 * every test starts with null.
	 */
	private List<LockPatternCell> detected;

	private LockPatternView view() {
		LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 300, 300); // cell centres at 50, 150, 250
		view.setOnPatternListener(new PatternListener() {
			public void onPatternStart() {}
			public void onPatternCleared() {}
			public void onPatternCellAdded(List<LockPatternCell> p) {}
			public void onPatternDetected(List<LockPatternCell> p) { detected = p; }
		});
		return view;
	}

	private static void touch(LockPatternView view, int action, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static String indexes(List<LockPatternCell> cells) {
		StringBuilder s = new StringBuilder();
		// For example, row 1, column 2 gives 5.
		for (LockPatternCell c : cells) s.append(c.getRow() * 3 + c.getColumn());
		return s.toString();
	}

	@Test
	public void fingerPathGivesCellsInOrderWithCrossedMiddles() {
		LockPatternView view = view();
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 50);   // jumps over cell 1
		touch(view, MotionEvent.ACTION_MOVE, 250, 250);  // jumps over cell 5
		touch(view, MotionEvent.ACTION_MOVE, 150, 150);
		touch(view, MotionEvent.ACTION_UP, 150, 150);
		// 0, crossed 1, 2, crossed 5, 8, then 4: each straight jump adds the cell it passes over.
		assertEquals("012584", indexes(detected));
	}

	@Test
	public void touchBetweenCellsReportsNothing() {
		LockPatternView view = view();
		// (100, 100) lies between the centres at 50 and 150, so no cell starts a pattern and the
		// listener is never called.
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 100);
		assertNull(detected);
	}
}
