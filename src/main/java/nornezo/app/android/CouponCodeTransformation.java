/*
 * Display-only mapping of each ASCII lowercase letter to its capital, paired by index across the
 * two arrays, which must stay the same length; digits and other characters show unchanged.
 */
package nornezo.app.android;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the typed coupon code in capitals; the text itself stays as typed.
 */
class CouponCodeTransformation extends ReplacementTransformationMethod {
	final Coupon coupon;

	CouponCodeTransformation(Coupon coupon) {
		this.coupon = coupon;
	}

	@Override
	protected char[] getOriginal() {
		return "abcdefghijklmnopqrstuvwxyz".toCharArray();
	}

	@Override
	protected char[] getReplacement() {
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}
}
