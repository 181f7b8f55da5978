/*
 * Restarts gesture setup on SudokuLock. It returns to stage 1, hides the reset button and restores
 * the normal prompt text and colour.
 */
package nornezo.app.android;

import android.view.View;
import android.view.View.OnClickListener;

class ResetDrawClickListener implements OnClickListener {
	final SudokuLock owner;

	ResetDrawClickListener(SudokuLock outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.stage = 1;
		owner.resetButton.setVisibility(View.GONE);
		owner.infoView.setVisibility(View.VISIBLE);
		owner.infoView.setTextColor(owner.getResources()
				.getColor(R.color.navigatebar_title_textcolor));
		owner.infoView.setText(owner.getResources().getText(
				R.string.drawlockimage));
		// Both the drawing view and the small preview are cleared, so the first-stage pattern no
		// longer shows.
		owner.lockView2.clearPattern();
		owner.tipsLockView.clearPattern();
	}
}
