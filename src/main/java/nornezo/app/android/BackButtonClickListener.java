/*
 * Click handler that hands each press to PaymentPlatform.exitPage; the screen reference is its
 * only state.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button of the payment choice.
 */
class BackButtonClickListener implements View.OnClickListener {
	final PaymentPlatform platform;

	BackButtonClickListener(PaymentPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onClick(View v) {
		platform.exitPage();
	}
}
