/*
 * Retry button for TipsDetail, with the same steps as the reload listener: hide the no-network
 * image, check the network, then show the error or reload.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class TipsDetailRetryListener implements View.OnClickListener {
    final TipsDetail detail;

    TipsDetailRetryListener(TipsDetail activity) {
        detail = activity;
    }

    @Override
    public void onClick(View v) {
        detail.noNetworkImage.setVisibility(View.GONE);
        if (!Utils.checkNetwork(detail)) {
            detail.showError();
        } else {
            detail.loadContent();
        }
    }
}
