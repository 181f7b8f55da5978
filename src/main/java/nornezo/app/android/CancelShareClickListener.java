/*
 * Click handler whose only work is calling PayView.dismissSharePopup on the view given to its
 * constructor.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Cancel button and background of the share popup.
 */
class CancelShareClickListener implements View.OnClickListener {
	final PayView payView;

	CancelShareClickListener(PayView payView) {
		this.payView = payView;
	}

	@Override
	public void onClick(View v) {
		payView.dismissSharePopup();
	}
}
