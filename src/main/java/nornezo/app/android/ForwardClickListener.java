/*
 * Click listener for the Tips screen that forwards every click to its refreshButton, so both run
 * the same action.
 */
package nornezo.app.android;

import android.view.View;
import android.view.View.OnClickListener;

class ForwardClickListener implements OnClickListener {
	final Tips owner;

	ForwardClickListener(Tips outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.refreshButton.performClick();
	}
}
