/*
 * Runs 800 ms after a successful coupon gift. It cancels the toast and sets result code 1 when the
 * Tips screen has a non-empty messageId. It then finishes the screen with a slide-out transition.
 */
package nornezo.app.android;

class FinishAfterCouponTask implements Runnable {
	final CouponResultHandler owner;

	FinishAfterCouponTask(CouponResultHandler outer) {
		this.owner = outer;
	}

	public void run() {
		owner.owner.toast.cancel();
		if (!owner.owner.messageId.equals("")) {
			owner.owner.setResult(1);
		}
		owner.owner.finish();
		owner.owner.overridePendingTransition(
				R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
}
