/*
 * Click handler whose only work is calling ConfirmInsurance.finishWithResult on the screen given
 * to its constructor.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button of the confirmation screen; works as the back key.
 */
class ConfirmBackClickListener implements View.OnClickListener {
	final ConfirmInsurance confirm;

	ConfirmBackClickListener(ConfirmInsurance confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		confirm.finishWithResult();
	}
}
