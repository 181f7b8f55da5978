/*
 * Delayed success step of the pattern unlock: it vibrates, opens InstonyCash, finishes CashUnlock
 * so back does not return to the lock screen, and slides the new screen in from the right.
 */
package nornezo.app.android;

import android.content.Intent;

import nornezo.android.utils.Utils;

class CashUnlockSuccessRunnable implements Runnable {
	final CashUnlockPatternListener patternListener;

	CashUnlockSuccessRunnable(CashUnlockPatternListener patternListener) {
		this.patternListener = patternListener;
	}

	@Override
	public void run() {
		Utils.vibrator(patternListener.cashUnlock.getApplicationContext());
		Intent intent = new Intent();
		intent.setClass(patternListener.cashUnlock, InstonyCash.class);
		patternListener.cashUnlock.startActivity(intent);
		patternListener.cashUnlock.finish();
		patternListener.cashUnlock.overridePendingTransition(
				R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
