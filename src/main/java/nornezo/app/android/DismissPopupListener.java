/*
 * Click handler that only closes the detail screen's popup menu through dismissPopup.
 */
package nornezo.app.android;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
	final InsuranceDetailView detailView;

	DismissPopupListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View v) {
		detailView.dismissPopup();
	}
}
