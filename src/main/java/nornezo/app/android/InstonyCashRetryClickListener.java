/*
 * Retry handler for the cash screen: hides the no-network view, then shows it again if
 * Utils.checkNetwork still fails, otherwise reloads the cash page.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class InstonyCashRetryClickListener implements View.OnClickListener {

    final InstonyCash owner;

    InstonyCashRetryClickListener(InstonyCash instonyCash)
    {
        super();
        owner = instonyCash;
    }

    public void onClick(View view)
    {
        owner.noNetworkView.setVisibility(View.GONE);
        if(!Utils.checkNetwork(owner))
            owner.showNoNetwork();
        else
            owner.loadCashPage();
    }
}
