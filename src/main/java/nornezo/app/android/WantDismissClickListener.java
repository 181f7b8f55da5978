/*
 * Like the cancel listener, closes the popup via dismissPopup on the Want activity.
 */
package nornezo.app.android;

import android.view.View;

class WantDismissClickListener implements View.OnClickListener {
	final Want want;

	WantDismissClickListener(Want want) {
		super();
		this.want = want;
	}

	@Override
	public void onClick(View v) {
		want.dismissPopup();
	}
}
