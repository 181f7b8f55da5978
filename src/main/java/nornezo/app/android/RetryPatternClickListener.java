/*
 * Click listener on SudokuLock that hands off directly to its goToGestureManage method.
 */
package nornezo.app.android;

import android.view.View;
import android.view.View.OnClickListener;

class RetryPatternClickListener implements OnClickListener {
	final SudokuLock owner;

	RetryPatternClickListener(SudokuLock outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.goToGestureManage();
	}
}
