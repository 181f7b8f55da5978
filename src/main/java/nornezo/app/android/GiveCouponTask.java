/*
 * Sends a coupon to the selected friend and reports the result to the activity's syncHandler.
 * Before the call, the coupon value held in pendingText is decoded with DesUtils and the local
 * keys; the friend id comes from selectedFriendId. The service answers neterror or servererror on
 * transport failure, or JSON with a Status text and a Message. Each case sets only its own bundle
 * key, and the receiver reads keys left out as false or null.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class GiveCouponTask implements  Runnable {

    final SelectFriendList activity;

    GiveCouponTask(final SelectFriendList activity){
        this.activity=activity;
    }

    @Override
    public void run() {

        try {
            MemberWebService ms = new MemberWebService(activity.getApplicationContext());
            // A decode failure or a null result throws and ends in the catch, like any other error
            // here.
            String strResult = ms.GiveAwayCoupontoFriend(DesUtils.decode(activity. pendingText, Parameters.getLocalKeys()), activity.selectedFriendId, "");
            if (strResult.equals("neterror")) {

                Message errMsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                errMsg.setData(bundle);
                activity.syncHandler.sendMessage(errMsg);

            } else if (strResult.equals("servererror")) {

                Message errMsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", true);
                errMsg.setData(bundle);
                activity. syncHandler.sendMessage(errMsg);

            } else {

                JSONObject obj = new JSONObject(strResult);
                String strStatus = obj.getString("Status");

                // Status is compared as text, so only the exact string true counts as success.
                if (strStatus.equals("true")) {

                    Message successMsg = new Message();
                    Bundle createSuccessbundle = new Bundle();
                    createSuccessbundle.putBoolean("sendSuccess", true);
                    successMsg.setData(createSuccessbundle);
                    activity. syncHandler.sendMessage(successMsg);
                } else {

                    Message otherMessage = new Message();

                    Bundle humanMessagebundle = new Bundle();
                    // On any other Status, the server's Message text becomes the error shown to
                    // the user.
                    humanMessagebundle.putString("Othererror", obj.getString("Message"));
                    otherMessage.setData(humanMessagebundle);
                    activity.  syncHandler.sendMessage(otherMessage);
                }
            }
        } catch (Exception ex) {
            // An empty bundle carries no success flag, no error flags and no text.
            Message comMsg = new Message();
            Bundle combundle = new Bundle();
            comMsg.setData(combundle);
            activity.syncHandler.sendMessage(comMsg);
        }
    }
}
