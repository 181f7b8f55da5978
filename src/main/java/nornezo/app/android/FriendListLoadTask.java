/*
 * Fetches the member's friend list from the web service and reports back through
 * friendListFetchHandler with one Bundle message. For transport failures the service returns the
 * sentinel strings neterror or servererror. Otherwise it returns a JSON object whose Status field
 * is the text true on success, and whose Message field holds either the friend JSON or the
 * server's error text. Each branch sets only the bundle keys it needs, and FriendListFetchHandler
 * reads keys left out as false or null.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class FriendListLoadTask implements Runnable {

    final SelectFriendList activity;

    FriendListLoadTask(final SelectFriendList activity){
        this.activity=activity;
    }


    @Override
    public void run() {

        try {

            MemberWebService memberService = new MemberWebService(activity.getApplicationContext());

            String strResult = memberService.GetMemmberFriendList();

            // A null result throws here, and the catch then sends the empty message.
            if (strResult.equals("neterror")) {
                activity.isNetError = true;
                Message fetchMsg = new Message();
                Bundle fetchbundle = new Bundle();
                // Sends whatever text otherError already holds, so any earlier error text goes
                // along with the network error.
                fetchbundle.putString("Othererror", activity.otherError);
                fetchbundle.putBoolean("isNetError", activity.isNetError);
                fetchMsg.setData(fetchbundle);
                activity.friendListFetchHandler.sendMessage(fetchMsg);
            } else if (strResult.equals("servererror")) {
                activity.isServerError = true;

                Message errMsg = new  Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", activity.isServerError);
                bundle.putBoolean("isNetError",activity. isNetError);
                errMsg.setData(bundle);
                activity.friendListFetchHandler.sendMessage(errMsg);

            }else{

                // A parse failure or a missing Status or Message key throws and is handled by the
                // catch.
                JSONObject obj = new JSONObject(strResult);
                String strStatus = obj.getString("Status");
                if (strStatus.equals("true") ) {


                    Message fetchMsg = new Message();
                    Bundle fetchbundle = new Bundle();
                    fetchbundle.putString("friendjson", obj.getString("Message"));
                    fetchbundle.putBoolean("getinfoSuccess", true);

                    fetchMsg.setData(fetchbundle);
                    activity.   friendListFetchHandler.sendMessage(fetchMsg);

                }else{
                    // On a failed Status, the whole raw response, not only its Message field,
                    // becomes the error text.
                    activity.  otherError=strResult;
                    Message fetchMsg = new Message();
                    Bundle fetchbundle = new Bundle();
                    fetchbundle.putString("Othererror", activity.otherError);
                    fetchbundle.putBoolean("isNetError", activity.isNetError);
                    fetchMsg.setData(fetchbundle);
                    activity.  friendListFetchHandler.sendMessage(fetchMsg);
                }


            }

        } catch (Exception ex) {
            // An empty bundle reads as no success and no error flags, which FriendListFetchHandler
            // answers with the failure view (17).
            Message comMsg = new Message();

            Bundle combundle = new Bundle();
            comMsg.setData(combundle);
            activity. friendListFetchHandler.sendMessage(comMsg);
        }
    }
}
