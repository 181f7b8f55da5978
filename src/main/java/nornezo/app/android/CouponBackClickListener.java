/*
 * Click handler that calls Coupon.returnToMain, so every view it is set on leaves the coupon
 * screen the same way.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button and title of the coupon screen: back to Main.
 */
class CouponBackClickListener implements View.OnClickListener {
	final Coupon coupon;

	CouponBackClickListener(Coupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		coupon.returnToMain();
	}
}
