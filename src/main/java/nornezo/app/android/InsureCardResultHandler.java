/*
 * Receives on the card screen the single message PlanFetchThread posts after fetching a plan's
 * conditions. It copies the message's flags and error text into InsureCard fields. It then
 * dismisses the progress dialog that InsureCardWebViewClient opened before starting the thread. On
 * success, card.shareKey and the plan's inputpictures remark pick the next screen. On failure, a
 * toast is shown.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

class InsureCardResultHandler extends Handler {
    final InsureCard card;

    InsureCardResultHandler(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void handleMessage(Message handler) {
        // Keys missing from the bundle read as false or null. The empty bundle PlanFetchThread
        // sends after an exception therefore leaves every flag false and the text null, which ends
        // in the last, generic toast.
        card.pendingReload = handler.getData().getBoolean("isNetError");
        card.pageFinished = handler.getData().getBoolean("isServerError");
        boolean flag = handler.getData().getBoolean("sendSuccess");
        // card.cardUrlBase receives the server's "Othererror" text here. That text becomes the
        // toast when no flag is set.
        card.cardUrlBase = handler.getData().getString("Othererror");
        // The dialog is dismissed for every outcome, before any routing or toast.
        if (card.progressDialog != null)
            card.progressDialog.dismiss();
        // Outcomes are checked in order: success first, then network error, then server error,
        // then a server message, and finally the generic toast.
        if (flag) {
            try {
                // paramsJson is the raw reply text. Its "Remark" field is itself a JSON string and
                // is parsed a second time to read inputpictures. For example, a Remark of
                // {"inputpictures":"0"} routes to DynamicInsurance.
                JSONObject jsonobject = new JSONObject(handler.getData().getString("paramsJson"));
                String inputPictures = new JSONObject(jsonobject.getString("Remark")).getString("inputpictures");
                // The else further down pairs with this "TB04" test, not with the inputpictures
                // test below it.
                if (!card.shareKey.equals("TB04"))
                    // plans that need pictures go through the scanner first
                    if (inputPictures.equals("") || inputPictures.equals("0")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("showtype", "1");
                        bundle.putString("paramsJson", handler.getData().getString("paramsJson"));
                        bundle.putString("plancode", card.shareKey);
                        bundle.putString("memberJson", "");
                        bundle.putString("scanresult", "");
                        bundle.putString("coupon_use", card.shareTag);
                        intent.putExtras(bundle);
                        intent.setClass(card, DynamicInsurance.class);
                        // The card screen finishes right after this call, so it does not receive
                        // the result of this request.
                        card.startActivityForResult(intent, 0);
                        card.finish();
                        card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The scanner path also passes an int "type" of 1, along with the same
                        // plan code, coupon and paramsJson.
                        bundle.putInt("type", 1);
                        bundle.putString("showtype", "1");
                        bundle.putString("plancode", card.shareKey);
                        bundle.putString("coupon_use", card.shareTag);
                        bundle.putString("paramsJson", handler.getData().getString("paramsJson"));
                        intent.putExtras(bundle);
                        intent.setClass(card, CaptureActivity.class);
                        card.startActivityForResult(intent, 0);
                        card.finish();
                        card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                    }
                else {
                    // "TB04" plans skip both forms and open Tips with showtype "17", using a plain
                    // startActivity and a fade.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("showtype", "17");
                    bundle.putString("plancode", card.shareKey);
                    bundle.putString("coupon_use", card.shareTag);
                    bundle.putString("paramsJson", handler.getData().getString("paramsJson"));
                    intent.putExtras(bundle);
                    intent.setClass(card, Tips.class);
                    card.startActivity(intent);
                    card.finish();
                    card.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } catch (Exception e) {
                // Malformed JSON, a missing Remark or inputpictures key, a null paramsJson or a
                // null card.shareKey all end here with this toast and no navigation.
                Utils.GetToastView(card, "\u6570\u636E\u6821\u9a8C\u5931\u8D25!");
            }
        } else if (card.pendingReload)
            Utils.GetToastView(card, "\u8FDE\u63A5\u5931\u8D25:\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5!");
        else if (card.pageFinished)
            Utils.GetToastView(card, "\u670D\u52A1\u5668\u8BBF\u95EE\u9519\u8BEF!");
        else if (card.cardUrlBase != null)
            Utils.GetToastView(card, card.cardUrlBase);
        else
            Utils.GetToastView(card, "\u7A0B\u5E8F\u53D1\u751F\u610F\u5916!");
    }
}
