/*
 * Click handler on the ShowNotify retry control. It checks connectivity and either shows the
 * no-network state again or reloads the page.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class NetworkCheckClickListener implements View.OnClickListener {
	final ShowNotify notify;
	
	NetworkCheckClickListener(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void onClick(View v) {
		// The no-network image is hidden before the check, so a failed check depends on
		// showNoNetwork to show it again.
		notify.noNetworkImage.setVisibility(View.GONE);
		if(!Utils.checkNetwork(notify)){
			notify.showNoNetwork();
		}else{
			notify.loadPage();
        }
	}
}
