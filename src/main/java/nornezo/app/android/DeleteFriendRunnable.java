/*
 * Background job that deletes the friend relation through MemberWebService and posts the outcome
 * to the activity's refreshHandler as a Message. The friend id is stored encoded on the activity
 * and is decoded with the local keys before the call. Each reply string maps to exactly one bundle
 * key, and DeleteResultHandler reads those keys back.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class DeleteFriendRunnable implements Runnable {
    DeleteFriendRunnable(FriendDetailInfo friendDetailActivity) {
        this.friendDetailActivity = friendDetailActivity;
    }

    @Override
    public void run() {
        try {
            MemberWebService memberService = new MemberWebService(friendDetailActivity.getApplicationContext());
            String strInfo = memberService.DeleteFriendRelation(DesUtils.decode(friendDetailActivity.friendMemberId, Parameters.getLocalKeys()));
            // The replies neterror and servererror are sentinel strings. Each one also sets the
            // matching activity flag before the message is posted.
            if (strInfo.equals("neterror")) {
                friendDetailActivity.hasCardData = true;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", friendDetailActivity.hasCardData);
                msg.setData(data);
                friendDetailActivity.refreshHandler.sendMessage(msg);
            } else if (strInfo.equals("servererror")) {
                friendDetailActivity.hasNoData = true;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", friendDetailActivity.hasNoData);
                msg.setData(data);
                friendDetailActivity.refreshHandler.sendMessage(msg);
            } else {
                // Only the exact reply "true" counts as success. Any other text is treated as a
                // message for the user and sent under Othererror.
                if (strInfo.equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("deleteSuccess", true);
                    msg.setData(data);
                    friendDetailActivity.refreshHandler.sendMessage(msg);
                } else {
                    friendDetailActivity.pendingValue = strInfo;
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("Othererror", friendDetailActivity.pendingValue);
                    msg.setData(data);
                    friendDetailActivity.refreshHandler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            // Any exception, including one from decode or from calling equals on a null reply,
            // posts an empty bundle. The receiver still dismisses its dialog and shows the
            // fallback toast.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            friendDetailActivity.refreshHandler.sendMessage(msg);
        }
    }

    final FriendDetailInfo friendDetailActivity;
}
