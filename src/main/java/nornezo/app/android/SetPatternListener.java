/*
 * Two-stage gesture setup on SudokuLock, driven by owner.stage. Stage 1 accepts a first pattern of
 * at least four cells and stores its string form in pendingPattern. Stage 2 compares the redraw
 * with that string. A match saves through lockStore and schedules DismissToastTask. A mismatch
 * shows an error and schedules ResetSetPatternTask to undo it after one second.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import java.util.List;

import nornezo.android.tools.lock.LockPatternCell;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.tools.lock.LockPatternView.DisplayMode;
import nornezo.android.tools.lock.PatternListener;
import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

class SetPatternListener implements PatternListener{
	final SudokuLock owner;

	SetPatternListener(SudokuLock outer) {
		this.owner =outer;
	}
	@Override
	public void onPatternStart() {
		
	}

	@Override
	public void onPatternCleared() {
		
	}

	@Override
	public void onPatternCellAdded(List<LockPatternCell> pattern) {
		
	}

	@Override
	public void onPatternDetected(List<LockPatternCell> pattern) {
		// One cell or none is treated as a stray tap and cleared without any message.
		if (pattern.size() > 1) {
			// The four-cell minimum is checked only in stage 1; for example a 3-cell drawing gets
			// the red retry prompt and the stage stays at 1.
			if (pattern.size() < 4 && owner.stage == 1) {
				owner.infoView.setTextColor(Color.RED);
				owner.infoView.setText("至少连接4个点，请重新输入");
				owner.lockView2.clearPattern();
			} else {
				if (owner.stage == 1) {
					owner.tipsLockView.setPaintPathColor(Color.WHITE);
					// The accepted first pattern is mirrored in white on the small preview view.
					owner.tipsLockView.setPattern(DisplayMode.Correct, pattern);
					owner.infoView.setTextColor(owner.getResources()
							.getColor(
									R.color.navigatebar_title_textcolor));
					owner.infoView.setText(owner.getResources().getText(
							R.string.drawlockimageagain));
					// Patterns are compared as strings from LockPatternStore.patternToString
					// rather than as cell lists.
					owner.pendingPattern = LockPatternStore
							.patternToString(pattern);
					owner.stage = 2;
					owner.lockView2.clearPattern();
				} else {
					if (LockPatternStore.patternToString(pattern).equals(
							owner.pendingPattern)) {
						// Saving happens only after both drawings give the same string.
						owner.lockStore.saveLockPattern(pattern);
						owner.resetButton.setVisibility(View.GONE);
						owner.infoView.setVisibility(View.GONE);
						owner.toast = new Utils().GetToastViewByImage(
								owner, "设置成功", ToastImage.success);
						new Handler().postDelayed(
								new  DismissToastTask(this),
								1000);
					} else {
						// The listener is detached so drawing is ignored while the red wrong path
						// shows. The stage stays 2, so after the reset the user redraws the
						// confirmation, or uses the now visible resetButton.
						owner.lockView2.setOnPatternListener(null);
						owner.resetButton.setVisibility(View.VISIBLE);
						owner.infoView.setTextColor(Color.RED);
						owner.infoView.setText(owner.getResources()
								.getText(R.string.drawlockimageerror));
						owner.lockView2.setPaintPathColor(Color.RED);
						owner.lockView2.setDisplayMode(DisplayMode.Wrong);
						new Handler().postDelayed(
								new ResetSetPatternTask(this), 1000);
					}
				}
			}
		} else {
			owner.lockView2.clearPattern();
		}
	}
}
