/*
 * Receives the delete result on the handler's thread. It dismisses the progress dialog, copies the
 * bundle flags onto FriendDetailInfo, and then either closes the screen or shows an error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class DeleteResultHandler extends Handler
{

    DeleteResultHandler(FriendDetailInfo frienddetailinfo)
    {
        super();
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(friendDetailActivity.progressDialog != null)
            friendDetailActivity.progressDialog.dismiss();
        friendDetailActivity.hasCardData = message.getData().getBoolean("isNetError");
        friendDetailActivity.hasNoData = message.getData().getBoolean("isServerError");
        friendDetailActivity.pendingValue = message.getData().getString("Othererror");
        // On success it removes the friend locally, returns result code 1 to the caller and
        // finishes. The transition override must follow finish to take effect.
        if(message.getData().getBoolean("deleteSuccess"))
        {
            friendDetailActivity.deleteFriend();
            friendDetailActivity.setResult(1);
            friendDetailActivity.finish();
            friendDetailActivity.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else
        if(friendDetailActivity.hasCardData)
            Utils.GetToastView(friendDetailActivity, "\u8FDE\u63A5\u5931\u8D25:\n\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5!");
        else
        if(friendDetailActivity.pendingValue != null)
            Utils.GetToastView(friendDetailActivity, friendDetailActivity.pendingValue);
        else
            Utils.GetToastView(friendDetailActivity, "\u7A0B\u5E8F\u53D1\u751F\u610F\u5916!");
    }

    final FriendDetailInfo friendDetailActivity;
}
