/*
 * Reacts to a finished lock-pattern gesture on the cash unlock screen by asking patternStore to
 * check it. A result of 1 schedules the success transition. A result of 0 paints the path red in
 * Wrong mode and schedules a reset. Both run after 600 ms on a Handler, while start, clear and
 * cell-added events do nothing.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.Handler;

import java.util.List;

import nornezo.android.tools.lock.LockPatternCell;
import nornezo.android.tools.lock.LockPatternView;
import nornezo.android.tools.lock.PatternListener;

class CashUnlockPatternListener implements PatternListener {
	final CashUnlock cashUnlock;

	CashUnlockPatternListener(CashUnlock cashUnlock) {
		this.cashUnlock = cashUnlock;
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
		// An empty pattern is ignored without being checked, and results other than 0 or 1 leave
		// the screen unchanged.
		if (pattern.size() < 1)
			return;
		int patternResult = cashUnlock.patternStore.checkPattern(pattern);
		if (patternResult == 1) {
			// 验证成功,跳转到提现页面
			Handler handler = new Handler();
			handler.postDelayed(new CashUnlockSuccessRunnable(this), 600);
		} else if (patternResult == 0) {
			// 密码错误，红线重画
			cashUnlock.patternView.setPaintPathColor(Color.RED);
			cashUnlock.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			Handler handler = new Handler();
			handler.postDelayed(new CashUnlockWrongPatternReset(this), 600);
		}
	}
}
