/*
 * Sends a coupon to a friend on a background thread and reports the outcome to the Tips activity's
 * handler as a Message whose Bundle carries one flag or text. The friend id is decoded with the
 * local keys before the web service call, and the service's reply is either a sentinel string or a
 * JSON object with Status and Message fields.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class CouponGiveAwayTask implements Runnable {
    final Tips tips;

    CouponGiveAwayTask(Tips activity) {
        tips = activity;
    }

    @Override
    public void run() {
        try {
            // the friend's member id is kept encoded with the local keys
            String result = new MemberWebService(tips.getApplicationContext())
                    .GiveAwayCoupontoFriend(DesUtils.decode(tips.friendMemberId,
                            Parameters.getLocalKeys()), tips.defaultTitle,
                            tips.messageId);
            // The service returns the literal "neterror" or "servererror" instead of JSON when the
            // request fails, and each is reported with its own boolean key.
            if (result.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                tips.handler.sendMessage(msg);
            } else if (result.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                tips.handler.sendMessage(msg);
            } else {
                // Any other reply is parsed as JSON; only a Status string equal to "true" counts
                // as success.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Status").equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    tips.handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // On a refused gift the server's own Message text is passed under
                    // "Othererror".
                    data.putString("Othererror", jsonObject.getString("Message"));
                    msg.setData(data);
                    tips.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any exception, including a decode failure, a malformed JSON reply or a missing
            // field, sends a message whose bundle holds none of the keys above.
            Message msg = new Message();
            msg.setData(new Bundle());
            tips.handler.sendMessage(msg);
        }
    }
}
