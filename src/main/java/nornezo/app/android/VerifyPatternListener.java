/*
 * Checks a drawn gesture against the stored one on SudokuLock via lockStore.checkPattern. A result
 * of 0 counts a failed attempt and shows the tries left; after enough failures it clears the lock
 * and member ID and opens Login. A result of 1 acts on showType: "2" opens SudokuLock with
 * showtype "1", and "3" clears the lock and opens GestureManage.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import nornezo.android.tools.lock.LockPatternCell;
import nornezo.android.tools.lock.LockPatternView.DisplayMode;
import nornezo.android.tools.lock.PatternListener;
import nornezo.android.utils.Utils;

class VerifyPatternListener implements PatternListener {
	final SudokuLock owner;

	VerifyPatternListener(SudokuLock outer) {
		this.owner = outer;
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
		if (pattern.size() > 1) {
			int ret = owner.lockStore.checkPattern(pattern);
			if (ret == 0) {
				// retryCount is checked before it is raised. Starting from 0, failures one to four
				// raise it to 4 and show 4, 3, 2 and 1 tries left; the fifth failure sees 4 > 3
				// and logs out.
				if (owner.retryCount > 3) {
					// The stored gesture and the local member ID are both cleared, and Login is
					// opened with backacitvicy set to "personalinfo".
					owner.lockStore.clearLock();
					Utils utils = new Utils();
					utils.clearMemberID(owner.getApplicationContext());
					Intent it = new Intent();
					Bundle b = new Bundle();
					b.putString("backacitvicy", "personalinfo");
					it.putExtras(b);
					it.setClass(owner, Login.class);
					owner.startActivity(it);
					owner.finish();
					owner.overridePendingTransition(R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);
				} else {
					owner.retryCount++;
					// The listener is detached while the red wrong path shows, and
					// ResetVerifyPatternTask restores it after one second.
					owner.lockView2.setOnPatternListener(null);
					owner.infoView.setTextColor(Color.RED);
					// The "{$}" placeholder in the error text is replaced by 5 minus the new
					// retryCount.
					owner.infoView.setText(owner
							.getText(R.string.modifyhandpwderror)
							.toString()
							.replace("{$}",
									String.valueOf(5 - owner.retryCount)));
					owner.lockView2.setPaintPathColor(Color.RED);
					owner.lockView2.setDisplayMode(DisplayMode.Wrong);
					new Handler().postDelayed(
							new ResetVerifyPatternTask(this), 1000);
				}
			} else if (ret == 1) {
				// Any other showType, or any other checkPattern result, leaves the screen
				// unchanged.
				if (owner.showType.equals("2")) {
					Intent it = new Intent();
					Bundle b = new Bundle();
					b.putString("showtype", "1");
					it.putExtras(b);
					it.setClass(owner, SudokuLock.class);
					owner.startActivity(it);
					owner.finish();
					owner.overridePendingTransition(R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);
				} else if (owner.showType.equals("3")) {
					// In showType "3" a correct gesture removes the stored lock before
					// GestureManage opens.
					owner.lockStore.clearLock();
					Intent it = new Intent();
					it.setClass(owner, GestureManage.class);
					owner.startActivity(it);
					owner.finish();
					owner.overridePendingTransition(R.anim.in_from_left_normal,
							R.anim.out_to_right_normal);
				}
			}
		} else {
			// One cell or none is cleared without counting as an attempt.
			owner.lockView2.clearPattern();
		}
	}
}
