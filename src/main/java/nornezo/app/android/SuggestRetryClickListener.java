/*
 * Click listener on Suggest that delegates directly to its goToMore method.
 */
package nornezo.app.android;

import android.view.View;
import android.view.View.OnClickListener;

class SuggestRetryClickListener implements OnClickListener {
	final Suggest owner;

	SuggestRetryClickListener(Suggest outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.goToMore();
	}
}
