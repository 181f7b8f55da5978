/*
 * Runs on the UI thread when the download finishes: cancels the owner's progress dialog, which
 * must exist here, then calls showOpenFileDialog on the owner.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class InsuranceDetailDownloadDoneHandler extends Handler {

    final InsuranceDetailView owner;

    InsuranceDetailDownloadDoneHandler(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void handleMessage(Message msg)
    {
        owner.progressDialog.cancel();
        owner.showOpenFileDialog();
    }
}
