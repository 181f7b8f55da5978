/*
 * Uploads the avatar bitmap held by PersonalData to the member web service and reports every
 * outcome to the activity as a Message on its uiHandler. The member id comes from the locally
 * stored member info, and the bitmap is Base64-encoded with quality 90. The reply strings
 * "neterror" and "servererror" become boolean flags in the Bundle. Any other reply is parsed as
 * JSON: Status "true" yields isUpdateSuccess with the Message text under headflag, and anything
 * else passes the raw reply on under Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class AvatarUploadTask implements Runnable {
    final PersonalData personalData;

    AvatarUploadTask(PersonalData personaldata) {
        super();
        personalData = personaldata;
    }

    public void run() {
        try {
            String memberId = Utils.JM((new Utils()).GetLocalMemberInfo(personalData.getApplicationContext()).memberId);
            MemberWebService mws = new MemberWebService(personalData.getApplicationContext());
            String bitmapStr = Utils.bitmapToBase64(personalData.avatarBitmap, 90);
            // The nickname argument is always sent empty from this task.
            String userName = "";
            if (bitmapStr.equals("")) {
                android.os.Message msg = new android.os.Message();
                Bundle bundle = new Bundle();
                bundle.putString("Othererror", personalData.pendingPath);
                bundle.putBoolean("isNetError", personalData.isCropping);
                bundle.putBoolean("isServerError", personalData.isCameraMode);
                msg.setData(bundle);
                personalData.uiHandler.sendMessage(msg);
            }
            try {
                String strRet = mws.UpdateNickNamePicture(memberId, userName, bitmapStr);
                // These two sentinel replies are checked before parsing, because they are not JSON
                // and new JSONObject would throw on them.
                if (strRet.equals("neterror")) {
                    android.os.Message msg = new android.os.Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNetError", true);
                    msg.setData(bundle);
                    personalData.uiHandler.sendMessage(msg);
                } else if (strRet.equals("servererror")) {
                    android.os.Message msg = new android.os.Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isServerError", true);
                    msg.setData(bundle);
                    personalData.uiHandler.sendMessage(msg);
                } else {
                    JSONObject jsonObject = new JSONObject(strRet);
                    String status = jsonObject.getString("Status");
                    if (status.equals("true")) {
                        android.os.Message msg = new android.os.Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("headflag", jsonObject.getString("Message"));
                        bundle.putBoolean("isUpdateSuccess", true);
                        msg.setData(bundle);
                        personalData.uiHandler.sendMessage(msg);
                    } else {
                        android.os.Message msg = new android.os.Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("Othererror", strRet);
                        msg.setData(bundle);
                        personalData.uiHandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // A missing Status or Message key, malformed JSON, or a failing service call all
                // end here with an empty Bundle, so the handler finds none of the known keys.
                android.os.Message msg = new android.os.Message();
                msg.setData(new Bundle());
                personalData.uiHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Failures before the upload, such as reading the member info or encoding the bitmap,
            // produce the same empty-Bundle message.
            android.os.Message msg = new android.os.Message();
            msg.setData(new Bundle());
            personalData.uiHandler.sendMessage(msg);
        }
        return;
    }
}
