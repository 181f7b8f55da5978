/*
 * Click listener that replaces CouponSuccess with InsureCard.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens InsureCard, where the new card is listed, and closes this screen.
 */
class InsureCardClickListener implements View.OnClickListener {
	final CouponSuccess success;

	InsureCardClickListener(CouponSuccess success) {
		this.success = success;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(success, InsureCard.class);
		success.startActivity(intent);
		// Finishing CouponSuccess means Back from InsureCard does not return to it.
		success.finish();
		success.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
