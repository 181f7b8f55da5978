/*
 * Click listener that sends CouponSuccess back to a fresh coupon screen by calling its
 * returnToCoupon; it keeps no state of its own.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button and title: a fresh coupon screen.
 */
class CouponSuccessBackClickListener implements View.OnClickListener {
	final CouponSuccess success;

	CouponSuccessBackClickListener(CouponSuccess success) {
		this.success = success;
	}

	@Override
	public void onClick(View v) {
		success.returnToCoupon();
	}
}
