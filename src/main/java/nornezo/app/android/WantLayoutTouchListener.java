/*
 * Forwards every touch to Want.onTouchItem and returns true, so the view's own onTouchEvent is
 * skipped.
 */
package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;

class WantLayoutTouchListener implements View.OnTouchListener {
	final Want want;

	WantLayoutTouchListener(Want want) {
		super();
		this.want = want;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		want.onTouchItem(v, event);
		return true;
	}
}
