/*
 * Background task for the balance screen: fetches the member record by the locally stored member
 * ID through MemberWebService, then posts the outcome to the owner's balanceHandler, which
 * InstonyBalanceHandler applies on the UI thread. The bundle keys are sendSuccess, isNetError and
 * Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class InstonyMemberInfoQueryRunnable implements Runnable {

    final InstonyBalance owner;

    InstonyMemberInfoQueryRunnable(InstonyBalance instonyBalance)
    {
        super();
        owner = instonyBalance;
    }

    public void run()
    {
        try {
            // The stored member ID is passed through Utils.JM before it is sent.
            String s = Utils.JM((new Utils()).GetLocalMemberInfo(owner.getApplicationContext()).memberId);
            MemberWebService memberwebservice = new MemberWebService(owner.getApplicationContext());
            String s1 = memberwebservice.GetMemberInfoByMemberID(s, owner);
            // The literal true means success and neterror means a network failure; any other reply
            // is kept as an error message to show.
            if(s1.equals("true"))
            {
                Message message1 = new Message();
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("sendSuccess", true);
                message1.setData(bundle1);
                owner.balanceHandler.sendMessage(message1);
            } else
            {
                // These fields are also copied into the bundle; the handler reads them back and
                // writes them onto the owner again.
                if(s1.equals("neterror"))
                    owner.loaded = true;
                else
                    owner.balance = s1;
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("Othererror", owner.balance);
                bundle.putBoolean("isNetError", owner.loaded);
                message.setData(bundle);
                owner.balanceHandler.sendMessage(message);
            }
        }
        catch(Exception exception) {
            // An empty result makes the handler report an unexpected error
            Message message2 = new Message();
            Bundle bundle2 = new Bundle();
            message2.setData(bundle2);
            owner.balanceHandler.sendMessage(message2);
        }
    }
}
