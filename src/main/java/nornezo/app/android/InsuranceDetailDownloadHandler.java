/*
 * Handles the reply to the download-link request for the insurance detail screen: stores the error
 * flags on the owner, closes the progress dialog, and either opens the download dialog or shows a
 * network, server or generic error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class InsuranceDetailDownloadHandler extends Handler {

    final InsuranceDetailView owner;

    InsuranceDetailDownloadHandler(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void handleMessage(Message msg)
    {
        owner.loaded = msg.getData().getBoolean("isNetError");
        owner.tag = msg.getData().getString("Othererror");
        if(owner.progressDialog != null)
            owner.progressDialog.dismiss();
        // Success is checked first; otherwise a network error comes before a server message, and
        // with neither the generic toast shows.
        if(msg.getData().getBoolean("downSuccess"))
        {
            String s = msg.getData().getString("downloadurl");
            // File name is the last path segment of the download URL
            owner.extraInfo = s.substring(s.lastIndexOf('/') + 1);
            owner.showDownloadDialog(s);
        } else
        if(owner.loaded)
            Utils.GetToastView(owner, "\u8fde\u63a5\u5931\u8d25:\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5!");
        else
        if(owner.tag != null)
            Utils.GetToastView(owner, owner.tag);
        else
            Utils.GetToastView(owner, "\u7a0b\u5e8f\u53d1\u751f\u610f\u5916!");
    }
}
