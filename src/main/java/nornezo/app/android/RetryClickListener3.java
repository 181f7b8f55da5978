/*
 * Sends every tap, from whatever view, to PayView.loadPage. The listener holds no state except its
 * PayView.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The no-network image loads the payment page again.
 */
class RetryClickListener3 implements View.OnClickListener {
	final PayView payView;

	RetryClickListener3(PayView payView) {
		this.payView = payView;
	}

	@Override
	public void onClick(View v) {
		payView.loadPage();
	}
}
