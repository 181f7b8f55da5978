/*
 * Runs when the download fails: cancels the owner's progress dialog, which must not be null here,
 * and shows a fixed failure toast through Utils.GetToastView.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class InsuranceDetailDownloadFailHandler extends Handler {

    final InsuranceDetailView owner;

    InsuranceDetailDownloadFailHandler(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void handleMessage(Message msg)
    {
        owner.progressDialog.cancel();
        Utils.GetToastView(owner, "\u7535\u5b50\u4fdd\u5355\u4e0b\u8f7d\u5931\u8d25!");
    }
}
