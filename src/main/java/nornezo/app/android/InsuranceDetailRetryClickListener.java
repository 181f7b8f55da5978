/*
 * Retry handler for the insurance detail screen: hides the no-network image, then shows it again
 * if Utils.checkNetwork fails, or otherwise rebuilds the web view through initWebView.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class InsuranceDetailRetryClickListener implements View.OnClickListener {

    final InsuranceDetailView owner;

    InsuranceDetailRetryClickListener(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void onClick(View view)
    {
        owner.imgNoNetwork.setVisibility(View.GONE);
        if(!Utils.checkNetwork(owner))
            owner.showNoNetwork();
        else
            owner.initWebView();
    }
}
