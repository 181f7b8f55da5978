/*
 * Fetches a plan's conditions on a background thread by calling
 * MemberWebService.GetPlanCodeCondition with one plan code, then turns the reply into a Message
 * data bundle. The replies "neterror" and "servererror" set isNetError or isServerError. Any other
 * reply is parsed as JSON. Its "Status" field chooses between sendSuccess with the raw text as
 * paramsJson and Othererror with the server's "Message". InsureCardResultHandler reads these same
 * keys.
 */
package nornezo.app.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * Fetches the plan conditions off the UI thread. Exactly one message is posted to the handler (the
 * card's, or a coupon's or a paid order's screen's) for every outcome.
 */
class PlanFetchThread extends Thread implements Runnable {
    /**
     * Used only to get the application context for MemberWebService.
     */
    final Context context;
    final Handler handler;
    /**
     * The plan code sent to the service, such as card.shareKey from the coupon link.
     */
    private String planCode;

    public PlanFetchThread(Context context, Handler handler, String code) {
        super();
        this.context = context;
        this.handler = handler;
        planCode = code;
    }

    @Override
    public void run() {
        try {
            // This call blocks on the background thread. A null reply throws on the equals check
            // below and is reported through the catch.
            String result = (new MemberWebService(context.getApplicationContext())).GetPlanCodeCondition(planCode);
            if (result.equals("neterror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                message.setData(bundle);
                handler.sendMessage(message);
            } else if (result.equals("servererror")) {
                Message message1 = new Message();
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isServerError", true);
                message1.setData(bundle1);
                handler.sendMessage(message1);
            } else {
                JSONObject jsonobject = new JSONObject(result);
                // Success requires the string form of Status to be exactly "true"; any other value
                // sends the server's Message instead. A missing Status key throws and goes to the
                // catch.
                if (jsonobject.getString("Status").equals("true")) {
                    Message message2 = new Message();
                    Bundle bundle2 = new Bundle();
                    // The raw reply text is passed rather than the parsed object, so the receiver
                    // parses it again.
                    bundle2.putString("paramsJson", result);
                    bundle2.putBoolean("sendSuccess", true);
                    message2.setData(bundle2);
                    handler.sendMessage(message2);
                } else {
                    Message message3 = new Message();
                    Bundle bundle3 = new Bundle();
                    // If the Message key is missing, getString throws, and the catch sends its
                    // empty bundle instead.
                    bundle3.putString("Othererror", jsonobject.getString("Message"));
                    message3.setData(bundle3);
                    handler.sendMessage(message3);
                }
            }
        } catch (Exception e) {
            // This local Message named handler hides the field, which is why the next line must
            // use this.handler to send it.
            Message handler = new Message();
            Bundle bundle4 = new Bundle();
            // The empty bundle makes every flag read false on the receiving side, which
            // InsureCardResultHandler turns into its generic toast.
            handler.setData(bundle4);
            this.handler.sendMessage(handler);
        }
    }
}
