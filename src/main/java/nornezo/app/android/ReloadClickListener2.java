/*
 * Handles a click by starting a fresh load of insured people through the activity's loadInsurants.
 */
package nornezo.app.android;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {


    final SelectInsurancePeople activity;

    ReloadClickListener2(final SelectInsurancePeople activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadInsurants();
    }
}
