/*
 * Click handler with the same effect as ClaimCloseClickListener: any click calls
 * Claim.dismissPopup.
 */
package nornezo.app.android;

import android.view.View;

class ClaimDismissClickListener implements View.OnClickListener {
	final Claim claim;

	ClaimDismissClickListener(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		claim.dismissPopup();
	}
}
