/*
 * Click handler that runs Claim.handleBack, whichever view was clicked.
 */
package nornezo.app.android;

import android.view.View;

class ClaimRefreshClickListener implements View.OnClickListener {
	final Claim claim;

	ClaimRefreshClickListener(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		claim.handleBack();
	}
}
