/*
 * Sends a single push message to the member whose id is decoded from pendingText, and reports the
 * result to the activity's refreshHandler. The service answers neterror or servererror on
 * transport failure, or JSON with a Status text and a Message. Each branch puts only its own key
 * in the bundle, so the receiver sees every other key as false or null.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class PushRequestTask implements  Runnable {

    final SelectFriendList activity;

    PushRequestTask(final SelectFriendList activity){
        this.activity=activity;
    }

    @Override
    public void run() {

        try {
            MemberWebService ms = new MemberWebService(activity.getApplicationContext());

            // The id is decoded with DesUtils and the local keys, and a decode failure ends in the
            // catch; the message text and the remaining arguments are constants.
            String strResult = ms.PushMessageToSingle(DesUtils.decode(activity.pendingText,Parameters.getLocalKeys()),"请求与您连一连","","3");
            if (strResult.equals("neterror")) {

                Message errMsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                errMsg.setData(bundle);
                activity. refreshHandler.sendMessage(errMsg);

            } else if (strResult.equals("servererror")) {

                Message errMsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", true);
                errMsg.setData(bundle);
                activity.refreshHandler.sendMessage(errMsg);

            } else {

                JSONObject obj = new JSONObject(strResult);
                String strStatus = obj.getString("Status");

                // Only the exact text true counts as success; any other Status sends the server's
                // Message as the error text.
                if (strStatus.equals("true")) {

                    Message msgsuccess = new Message();
                    Bundle bundlesuccess = new Bundle();
                    bundlesuccess.putBoolean("sendSuccess", true);
                    msgsuccess.setData(bundlesuccess);
                    activity. refreshHandler.sendMessage(msgsuccess);

                } else {

                    Message otherMessage = new Message();
                    Bundle humanMessagebundle = new Bundle();
                    humanMessagebundle.putString("Othererror", obj.getString("Message"));
                    otherMessage.setData(humanMessagebundle);
                    activity.      refreshHandler.sendMessage(otherMessage);
                }
            }

        } catch (Exception ex) {
            // Any exception, such as bad JSON or a missing key, sends an empty bundle: no success,
            // no flags and no text.
            Message comMsg = new Message();
            Bundle combundle = new Bundle();
            comMsg.setData(combundle);
            activity.  refreshHandler.sendMessage(comMsg);
        }
    }
}
