/*
 * Click handler that delegates to PayView.goBack; all page state and the choice of result live in
 * PayView.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button of the payment page; goBack reports whether the payment went through.
 */
class BackListener implements View.OnClickListener {
	final PayView payView;

	BackListener(PayView payView) {
		this.payView = payView;
	}

	@Override
	public void onClick(View v) {
		payView.goBack();
	}
}
