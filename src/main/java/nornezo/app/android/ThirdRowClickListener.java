/*
 * Each tap on this row calls PaymentPlatform.startPayView with "inspay". The pay type string alone
 * tells this row apart from the others.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Payment row: pays through the app's own payment (paytype "inspay").
 */
class ThirdRowClickListener implements View.OnClickListener {
	final PaymentPlatform platform;

	ThirdRowClickListener(PaymentPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onClick(View v) {
		platform.startPayView("inspay");
	}
}
