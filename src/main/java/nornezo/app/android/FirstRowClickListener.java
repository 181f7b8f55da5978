/*
 * Click listener on the first payment row that starts the payment view with the paytype "alipay".
 */
package nornezo.app.android;

import android.view.View;

/**
 * Payment row: pays through Alipay (paytype "alipay").
 */
class FirstRowClickListener implements View.OnClickListener {
	final PaymentPlatform platform;

	FirstRowClickListener(PaymentPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onClick(View v) {
		platform.startPayView("alipay");
	}
}
