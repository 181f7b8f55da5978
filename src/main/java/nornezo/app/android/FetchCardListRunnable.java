/*
 * Background job that fetches the friend's card list from MemberWebService and posts it to the
 * activity's cardHandler. A non-empty reply is sent with sendSuccess set to true and the raw text
 * under cardinfo. An empty reply or any exception sends an empty bundle instead.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class FetchCardListRunnable implements Runnable {
    FetchCardListRunnable(FriendDetailInfo friendDetailActivity) {
        this.friendDetailActivity = friendDetailActivity;
    }

    @Override
    public void run() {
        try {
            MemberWebService memberService = new MemberWebService(friendDetailActivity.getApplicationContext());
            // friendMemberId is kept encoded on the activity and must be decoded with the local
            // keys before the service call.
            String strFriendId = DesUtils.decode(friendDetailActivity.friendMemberId, Parameters.getLocalKeys());
            String strCardList = memberService.GetFriendsCardList(strFriendId);
            if (!strCardList.equals("")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("sendSuccess", true);
                data.putString("cardinfo", strCardList);
                msg.setData(data);
                friendDetailActivity.cardHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                Bundle data = new Bundle();
                msg.setData(data);
                friendDetailActivity.cardHandler.sendMessage(msg);
            }
        } catch (Exception ex) {
            // A null reply also ends up here, because calling equals on it throws.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            friendDetailActivity.cardHandler.sendMessage(msg);
        }
    }

    final FriendDetailInfo friendDetailActivity;
}
