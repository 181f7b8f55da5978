/*
 * Click handler that closes the detail screen's popup menu and then calls openClaim.
 */
package nornezo.app.android;

import android.view.View;

class DismissPopupAndReloadListener implements View.OnClickListener {
	 final InsuranceDetailView detailView;

	DismissPopupAndReloadListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View v) {
		// The popup is dismissed first, so openClaim runs with no menu left on screen.
		detailView.dismissPopup();
		detailView.openClaim();
	}
}
