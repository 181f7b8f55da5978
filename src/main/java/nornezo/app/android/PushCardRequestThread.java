/*
 * Pushes a card request to one friend through MemberWebService.PushMessageToSingle and posts the
 * outcome to the activity's imageHandler. The pushed text is a fixed prefix plus the request
 * value, sent with the card tag and type code 4. A reply is either the sentinel neterror or
 * servererror, or a JSON object whose Status and Message fields decide between success and a
 * server message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

/**
 * Extends Thread so a caller can start it directly. The constructor only stores the values, and
 * run does all the network work.
 */
class PushCardRequestThread extends Thread implements Runnable {
    public PushCardRequestThread(FriendDetailInfo friendDetailActivity, String strValue, String strCardTag) {
        super();
        this.friendDetailActivity = friendDetailActivity;
        requestInfo = strValue;
        pushTag = strCardTag;
    }

    @Override
    public void run() {
        try {
            MemberWebService memberService = new MemberWebService(friendDetailActivity.getApplicationContext());
            // For a request value of abc, the pushed text is the fixed prefix followed immediately
            // by abc.
            String strInfo = (new StringBuilder("向您索要权卡: ")).append(requestInfo).toString();
            String strResult = memberService.PushMessageToSingle(DesUtils.decode(friendDetailActivity.friendMemberId, Parameters
                    .getLocalKeys()), strInfo, pushTag, "4");
            if (strResult.equals("neterror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isNetError", true);
                msg.setData(data);
                friendDetailActivity.imageHandler.sendMessage(msg);
            } else if (strResult.equals("servererror")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isServerError", true);
                msg.setData(data);
                friendDetailActivity.imageHandler.sendMessage(msg);
            } else {
                // JSONObject parsing and getString throw on malformed text or a missing field,
                // which sends control to the catch below.
                JSONObject result = new JSONObject(strResult);
                if (result.getString("Status").equals("true")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("sendSuccess", true);
                    msg.setData(data);
                    friendDetailActivity.imageHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("Othererror", result.getString("Message"));
                    msg.setData(data);
                    friendDetailActivity.imageHandler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            // An empty bundle reads as all flags false and no message, so the receiver falls back
            // to its generic toast.
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            friendDetailActivity.imageHandler.sendMessage(msg);
        }
    }

    final FriendDetailInfo friendDetailActivity;
    private String requestInfo;
    private String pushTag;
}
