/*
 * Pushes a connect request to one friend through MemberWebService.PushMessageToSingle and posts
 * the outcome to the activity's dataHandler. The message is a fixed text with an empty tag and
 * type code 3. A reply is either the sentinel neterror or servererror, or a JSON object whose
 * Status and Message fields decide between success and a server message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class PushConnectRequestRunnable implements Runnable {
    PushConnectRequestRunnable(FriendDetailInfo friendDetailActivity) {
        this.friendDetailActivity = friendDetailActivity;
    }

    @Override
    public void run() {
        try {
            MemberWebService memberService = new MemberWebService(friendDetailActivity.getApplicationContext());
            // friendMemberId is stored encoded on the activity and must be decoded with the local
            // keys before it is used as the push target.
            String strResult = memberService.PushMessageToSingle(DesUtils.decode(friendDetailActivity.friendMemberId, Parameters.getLocalKeys()),
                    "\u8BF7\u6C42\u4E0E\u60A8\u8FDE\u4E00\u8FDE", "", "3");
            if (strResult.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                friendDetailActivity.dataHandler.sendMessage(msg);
            } else if (strResult.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                friendDetailActivity.dataHandler.sendMessage(msg);
            } else {
                // JSONObject parsing and getString throw on malformed text or a missing Status or
                // Message field, which routes control to the catch below.
                JSONObject result = new JSONObject(strResult);
                if (result.getString("Status").equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    friendDetailActivity.dataHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("Othererror", result.getString("Message"));
                    msg.setData(data);
                    friendDetailActivity.dataHandler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a null reply, posts an empty bundle. The receiver then still
            // dismisses the progress dialog and shows its fallback toast.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            friendDetailActivity.dataHandler.sendMessage(msg);
        }
    }

    final FriendDetailInfo friendDetailActivity;
}
