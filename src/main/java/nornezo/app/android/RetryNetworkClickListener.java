/*
 * Retry button on the Tips no-network view. It hides the web view and the placeholder image, then
 * shows the no-network view again if there is still no connection, or else reloads the page.
 */
package nornezo.app.android;

import android.view.View;
import android.view.View.OnClickListener;

import nornezo.android.utils.Utils;

class RetryNetworkClickListener implements OnClickListener {
	final Tips owner;

	RetryNetworkClickListener(Tips outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.webView.setVisibility(View.GONE);
		owner.noNetworkImage.setVisibility(View.GONE);
		if (!Utils.checkNetwork(owner)) {
			owner.showNoNetwork();
		} else {
			owner.loadPage();
		}
	}
}
