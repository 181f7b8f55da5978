/*
 * Closes the Want activity's popup through dismissPopup on each click.
 */
package nornezo.app.android;

import android.view.View;

class WantCancelClickListener implements View.OnClickListener {
	final Want want;

	WantCancelClickListener(Want want) {
		super();
		this.want = want;
	}

	@Override
	public void onClick(View v) {
		want.dismissPopup();
	}
}
