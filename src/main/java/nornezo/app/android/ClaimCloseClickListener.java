/*
 * Click handler that closes Claim's popup by calling dismissPopup, whichever view was clicked.
 */
package nornezo.app.android;

import android.view.View;

class ClaimCloseClickListener implements View.OnClickListener {
	final Claim claim;

	ClaimCloseClickListener(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		claim.dismissPopup();
	}
}
