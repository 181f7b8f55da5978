/*
 * Dismisses the action sheet's window when a touch lands outside it, consuming that event; every
 * other touch returns false and is handled normally.
 */
package nornezo.android.tools.popupmenu;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
	final ActionSheet popupMenu;

	DismissTouchListener(ActionSheet actionSheet) {
		popupMenu = actionSheet;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popupMenu.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
