/*
 * Handles a click by asking the insured-people activity to close itself through closeActivity.
 */
package nornezo.app.android;

import android.view.View;

class LoadClickListener implements View.OnClickListener {

    final SelectInsurancePeople activity;

    LoadClickListener(final SelectInsurancePeople activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
