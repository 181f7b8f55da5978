/*
 * Hands each click to the Want activity's navigateBack.
 */
package nornezo.app.android;

import android.view.View;

class WantConfirmClickListener implements View.OnClickListener {
	final Want want;

	WantConfirmClickListener(Want want) {
		super();
		this.want = want;
	}

	@Override
	public void onClick(View v) {
		want.navigateBack();
	}
}
