/*
 * Click handler that only calls CashUnlock.goBack; it reads nothing from the clicked view.
 */
package nornezo.app.android;

import android.view.View;

class CashUnlockClickListener implements View.OnClickListener {
	final CashUnlock cashUnlock;

	CashUnlockClickListener(CashUnlock cashUnlock) {
		this.cashUnlock = cashUnlock;
	}

	@Override
	public void onClick(View v) {
		cashUnlock.goBack();
	}
}
