/*
 * Receives the message posted by InstonyMemberInfoQueryRunnable on the UI thread, copies its flags
 * onto the InstonyBalance owner, closes the progress dialog, and shows either the refreshed
 * balance or a toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class InstonyBalanceHandler extends Handler {

    final InstonyBalance owner;

    InstonyBalanceHandler(InstonyBalance instonyBalance)
    {
        super();
        owner = instonyBalance;
    }

    public void handleMessage(Message msg)
    {
        // A missing boolean key reads as false and a missing string as null, so an empty bundle
        // falls through to the generic error toast.
        owner.loaded = msg.getData().getBoolean("isNetError");
        boolean flag = msg.getData().getBoolean("sendSuccess");
        owner.balance = msg.getData().getString("Othererror");
        if(owner.progressDialog != null)
            owner.progressDialog.dismiss();
        // Success is checked first; the balance text comes from locally stored member info, not
        // from the message.
        if(flag)
            owner.balanceText.setText((new Utils()).GetLocalMemberInfo(owner.getApplicationContext()).accountBalance);
        else if(owner.loaded)
            Utils.GetToastView(owner, "\u8fde\u63a5\u5931\u8d25:\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5!");
        else
        if(owner.balance != null)
            Utils.GetToastView(owner, owner.balance);
        else
            Utils.GetToastView(owner, "\u7a0b\u5e8f\u53d1\u751f\u610f\u5916!");
    }
}
