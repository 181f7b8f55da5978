/*
 * Sets the owner's progress dialog text to the downMessage string of each message, so a background
 * download can report progress on the UI thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class InsuranceDetailProgressHandler extends Handler {

    final InsuranceDetailView owner;

    InsuranceDetailProgressHandler(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void handleMessage(Message msg)
    {
        owner.progressDialog.setMessage(msg.getData().getString("downMessage"));
    }
}
