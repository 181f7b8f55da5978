/*
 * Submit button listener that calls goBack on UpdatePersonalInfo.
 */
package nornezo.app.android;

import android.view.View;

class UpdatePersonalSubmitListener implements View.OnClickListener {
    final UpdatePersonalInfo info;

    UpdatePersonalSubmitListener(UpdatePersonalInfo activity) {
        info = activity;
    }

    @Override
    public void onClick(View v) {
        info.goBack();
    }
}
