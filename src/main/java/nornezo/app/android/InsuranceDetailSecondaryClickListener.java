/*
 * Click listener that only calls the owner's dismissPopup, closing the insurance detail screen's
 * popup.
 */
package nornezo.app.android;

import android.view.View;

class InsuranceDetailSecondaryClickListener implements View.OnClickListener {

    final InsuranceDetailView owner;

    InsuranceDetailSecondaryClickListener(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void onClick(View view)
    {
        owner.dismissPopup();
    }
}
