/*
 * Shows the outcome of a request send, reading the keys that PushRequestTask writes. It copies the
 * error flags and error text onto the activity and dismisses any progress dialog. On success it
 * shows a success toast, and 1000 ms later PushRequestDismissTask closes the toast and presses the
 * back button. On failure it shows one toast, chosen in this order: network error, server error,
 * the server's own text, then a generic text.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class PushRequestHandler extends Handler {

    final SelectFriendList activity;

    PushRequestHandler(final SelectFriendList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.isNetError = msg.getData().getBoolean("isNetError");
        activity.isServerError = msg.getData().getBoolean("isServerError");
        boolean bSuccess = msg.getData().getBoolean("sendSuccess");
        activity.otherError = msg.getData().getString("Othererror");
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (bSuccess) {

            activity.toast = new Utils().GetToastViewByImage(activity,
                    "连一连请求发送成功!", Utils.ToastImage.success);

            new Handler().postDelayed(new PushRequestDismissTask(this),
                    1000);

        } else {
            if (activity.isNetError) {
                Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");

            } else if (activity.isServerError) {
                Utils.GetToastView(activity, "服务器访问错误!");
            } else {
                if (activity.otherError != null) {
                    Utils.GetToastView(activity, activity.otherError);
                } else {
                    Utils.GetToastView(activity, "程序发生意外!");
                }
            }
        }
    }
}
