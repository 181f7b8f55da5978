/*
 * Reload button for TipsDetail: it hides the no-network image, then checks connectivity again.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class TipsDetailReloadListener implements View.OnClickListener {
    final TipsDetail detail;

    TipsDetailReloadListener(TipsDetail activity) {
        detail = activity;
    }

    @Override
    public void onClick(View v) {
        detail.noNetworkImage.setVisibility(View.GONE);
        // Without a network the error state is shown again; otherwise the content is reloaded.
        if (!Utils.checkNetwork(detail)) {
            detail.showError();
        } else {
            detail.loadContent();
        }
    }
}
