/*
 * Click listener that starts the plan-condition fetch for CouponSuccess's planCode on
 * PlanFetchThread and shows a progress dialog the user cannot dismiss while it runs.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * "Fill in the insurance details": fetches the plan's conditions on PlanFetchThread, as InsureCard
 * does for a card; CouponSuccessHandler opens the form.
 */
class CouponSuccessInsureClickListener implements View.OnClickListener {
	final CouponSuccess success;

	CouponSuccessInsureClickListener(CouponSuccess success) {
		this.success = success;
	}

	@Override
	public void onClick(View v) {
		// submitting blocks double taps; CouponSuccessHandler clears it when the reply arrives, so
		// taps before then do nothing.
		if (success.submitting)
			return;
		success.submitting = true;
		success.progressDialog = ProgressDialog.show(success, "", "获取中..请稍后....", true, true);
		success.progressDialog.setContentView(R.layout.progress);
		success.progressDialog.setCancelable(false);
		// The reply goes to success.handler, so that handler must exist before the first tap.
		new PlanFetchThread(success, success.handler, success.planCode).start();
	}
}
