/*
 * Shows the outcome of a coupon transfer, reading the keys that GiveCouponTask writes. It copies
 * the error flags and error text onto the activity and dismisses any progress dialog. On success
 * it shows a success toast and schedules GiveCouponFinishTask 800 ms later to close the screen. On
 * failure it shows one toast, chosen in this order: network error, server error, the server's own
 * text, then a generic text.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class GiveCouponHandler extends Handler {

    final SelectFriendList activity;

    GiveCouponHandler(final SelectFriendList activity) {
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

            activity.toast = new Utils().GetToastViewByImage(activity, "权卡赠送成功!",
                    Utils.ToastImage.success);

            // The toast is kept in activity.toast so that the finish task can cancel it before the
            // screen closes.
            new Handler().postDelayed(new GiveCouponFinishTask(this),
                    800);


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
