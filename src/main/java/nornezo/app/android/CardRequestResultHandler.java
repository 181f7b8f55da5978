/*
 * Handles the card request result on the handler's thread. It reads the bundle a worker posted,
 * copies its flags onto the FriendDetailInfo activity, closes the progress dialog and shows
 * exactly one toast. The bundle keys are the same ones PushCardRequestThread writes.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class CardRequestResultHandler extends Handler
{

    CardRequestResultHandler(FriendDetailInfo frienddetailinfo)
    {
        super();
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void handleMessage(Message message)
    {
        // A missing key reads as false or null. So the empty bundle sent after an exception clears
        // all four fields and falls through to the last toast.
        friendDetailActivity.hasCardData = message.getData().getBoolean("isNetError");
        friendDetailActivity.hasNoData = message.getData().getBoolean("isServerError");
        boolean flag = message.getData().getBoolean("sendSuccess");
        friendDetailActivity.pendingValue = message.getData().getString("Othererror");
        if(friendDetailActivity.progressDialog != null)
            friendDetailActivity.progressDialog.dismiss();
        // The branches are checked in priority order: success, network error, server error, a
        // server-supplied message, then the fixed fallback text.
        if(flag)
            (new Utils()).GetToastViewByImage(friendDetailActivity, "\u7D22\u8981\u6743\u5361\u8BF7\u6C42\u53D1\u9001\u6210\u529F!", nornezo.android.utils.Utils.ToastImage.success);
        else
        if(friendDetailActivity.hasCardData)
            Utils.GetToastView(friendDetailActivity, "\u8FDE\u63A5\u5931\u8D25:\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5!");
        else
        if(friendDetailActivity.hasNoData)
            Utils.GetToastView(friendDetailActivity, "\u670D\u52A1\u5668\u8BBF\u95EE\u9519\u8BEF!");
        else
        if(friendDetailActivity.pendingValue != null)
            Utils.GetToastView(friendDetailActivity, friendDetailActivity.pendingValue);
        else
            Utils.GetToastView(friendDetailActivity, "\u7A0B\u5E8F\u53D1\u751F\u610F\u5916!");
    }

    final FriendDetailInfo friendDetailActivity;
}
