/*
 * Fetches the insured-people list from the web service and wraps the outcome in one Bundle
 * message. On success the message carries the list JSON under listJson and sendSuccess set to
 * true, the keys InsurancePeopleLoadHandler reads. Otherwise the message sets isNetError,
 * isServerError or Othererror, or nothing at all when an exception occurs. No message sets what,
 * so it stays 0.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * Loads insured people on a worker thread and posts the outcome to refreshHandler.
 */
class InsurancePeopleListTask implements Runnable {

    final SelectInsurancePeople activity;


    InsurancePeopleListTask(SelectInsurancePeople activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MemberWebService msWeb = new MemberWebService(activity.getApplicationContext());
            String strResult = msWeb.GetInsurancePeopleList();
            // neterror and servererror are sentinel strings from the service, checked before any
            // JSON parsing; a null result throws here and goes to the catch.
            if (strResult.equals("neterror")) {
                Message errMsg = new Message();
                Bundle errbundle = new Bundle();
                errbundle.putBoolean("isNetError", true);
                errMsg.setData(errbundle);
                activity.refreshHandler.sendMessage(errMsg);
            } else if (strResult.equals("servererror")) {
                Message errMsg = new Message();

                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", true);
                errMsg.setData(bundle);
                activity.refreshHandler.sendMessage(errMsg);
            } else {
                JSONObject obj = new JSONObject(strResult);
                String strStatus = obj.getString("Status");
                // Status is compared as text, so only the exact string true counts as success.
                if (strStatus.equals("true")) {
                    Message fetchMsg = new Message();

                    Bundle combundle = new Bundle();
                    combundle.putString("listJson", obj.getString("Message"));
                    combundle.putBoolean("sendSuccess", true);
                    fetchMsg.setData(combundle);
                    activity.refreshHandler.sendMessage(fetchMsg);
                } else {

                    Message errMsg = new Message();

                    Bundle bundle = new Bundle();
                    // On any other Status, the server's Message text becomes the error text.
                    bundle.putString("Othererror", obj.getString("Message"));
                    errMsg.setData(bundle);
                    activity.refreshHandler.sendMessage(errMsg);
                }
            }
        } catch (Exception ex) {
            // Any exception, including a parse failure or a missing key, sends an empty bundle,
            // which reads as a failure with no flags set.
            Message comMsg = new Message();

            Bundle combundle = new Bundle();
            comMsg.setData(combundle);
            activity.refreshHandler.sendMessage(comMsg);
        }

    }
}
