/*
 * Hides the WebView and the no-network image, then shows the no-network view again if
 * Utils.checkNetwork fails, or reloads the card page if it passes.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class RetryClickListener implements View.OnClickListener {
    final InsureCard card;

    RetryClickListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        // Both views are hidden first, so only the state chosen below becomes visible.
        card.webView.setVisibility(View.GONE);
        card.noNetworkImage.setVisibility(View.GONE);
        if (!Utils.checkNetwork(card))
            card.showNoNetwork();
        else
            card.loadCardPage();
    }
}
