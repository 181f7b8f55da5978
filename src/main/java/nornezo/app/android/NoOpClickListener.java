/*
 * Click handler whose onClick does nothing. Setting it on a view still makes that view clickable.
 */
package nornezo.app.android;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	 final InsuranceDetailView detailView;

	NoOpClickListener(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View v) {
	}
}
