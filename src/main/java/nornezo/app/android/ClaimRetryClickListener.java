/*
 * Retry handler for Claim: it hides the no-network image, then shows the load error again if there
 * is still no network, or reloads through loadPage.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class ClaimRetryClickListener implements View.OnClickListener {
	final Claim claim;

	ClaimRetryClickListener(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		claim.noNetworkImage.setVisibility(View.GONE);
		if (!Utils.checkNetwork(claim)) {
			claim.showLoadError();
			return;
		}
		claim.loadPage();
	}
}
