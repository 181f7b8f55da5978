/*
 * Each tap on this row calls PaymentPlatform.startPayView with "baidupay". That pay type string is
 * the only difference from the other payment row listeners.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Payment row: pays through Baidu wallet (paytype "baidupay").
 */
class SecondRowClickListener implements View.OnClickListener {
	final PaymentPlatform platform;

	SecondRowClickListener(PaymentPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onClick(View v) {
		platform.startPayView("baidupay");
	}
}
