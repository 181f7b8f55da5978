/*
 * Delayed reset after a wrong pattern: it vibrates, changes the path color from the red set by the
 * pattern listener back to #2DBDFE, and clears the drawn pattern for another try.
 */
package nornezo.app.android;

import android.graphics.Color;

import nornezo.android.utils.Utils;

class CashUnlockWrongPatternReset implements Runnable {
	final CashUnlockPatternListener patternListener;

	CashUnlockWrongPatternReset(CashUnlockPatternListener patternListener) {
		this.patternListener = patternListener;
	}

	@Override
	public void run() {
		// 恢复默认样式
		Utils.vibrator(patternListener.cashUnlock.getApplicationContext());
		patternListener.cashUnlock.patternView.setPaintPathColor(Color
				.parseColor("#2DBDFE"));
		patternListener.cashUnlock.patternView.clearPattern();
	}
}
