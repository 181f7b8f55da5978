/*
 * Click listener that leaves the insurance detail screen by calling its goBack method; it keeps no
 * state of its own.
 */
package nornezo.app.android;

import android.view.View;

class InsuranceDetailPrimaryClickListener implements View.OnClickListener {

    final InsuranceDetailView owner;

    InsuranceDetailPrimaryClickListener(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void onClick(View view)
    {
        owner.goBack();
    }
}
