/*
 * Fetches the friend list with MemberWebService.GetConnectionFriendList and reports the outcome to
 * link.loadHandler in a Bundle that FriendFetchHandler reads. The replies "neterror" and
 * "servererror", and JSON whose Status is not "true", become error flags. A Status of "true" sends
 * the Message field as friendjson with getinfoSuccess set. Link's menuOpen, isLoading and
 * selectedName fields serve as the error state shared with that handler.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class FetchFriendListTask implements Runnable {
  final Link link;

  FetchFriendListTask(Link link) {
    this.link = link;
  }

  @Override
  public void run() {
    try {
      String retString = "";
      final MemberWebService service = new MemberWebService(link.getApplicationContext());
      retString = service.GetConnectionFriendList();
      // For "neterror", menuOpen is set true and sent as isNetError, together with the current
      // selectedName as Othererror.
      if (retString.equals("neterror")) {
        link.menuOpen = true;
        final Message msg = new Message();
        final Bundle data = new Bundle();
        data.putString("Othererror", link.selectedName);
        data.putBoolean("isNetError", link.menuOpen);
        msg.setData(data);
        link.loadHandler.sendMessage(msg);
      } else {
        if (retString.equals("servererror")) {
          // For "servererror", isLoading is set true and sent as isServerError, alongside the
          // current menuOpen value.
          link.isLoading = true;
          final Message msg = new Message();
          final Bundle data = new Bundle();
          data.putBoolean("isServerError", link.isLoading);
          data.putBoolean("isNetError", link.menuOpen);
          msg.setData(data);
          link.loadHandler.sendMessage(msg);
        } else {
          // Any other reply is parsed as JSON, and a reply without a Status field throws into the
          // catch.
          final JSONObject obj = new JSONObject(retString);
          final String statusString = obj.getString("Status");
          if (statusString.equals("true")) {
            final Message msg = new Message();
            final Bundle data = new Bundle();
            data.putString("friendjson", obj.getString("Message"));
            data.putBoolean("getinfoSuccess", true);
            msg.setData(data);
            link.loadHandler.sendMessage(msg);
          } else {
            // The whole raw reply is kept as the error text, both in selectedName and under
            // Othererror.
            link.selectedName = retString;
            final Message msg = new Message();
            final Bundle data = new Bundle();
            data.putString("Othererror", link.selectedName);
            data.putBoolean("isNetError", link.menuOpen);
            msg.setData(data);
            link.loadHandler.sendMessage(msg);
          }
        }
      }
    } catch (final Exception e) {
      // The empty Bundle makes getinfoSuccess read false, so FriendFetchHandler takes its failure
      // branch and resets the flags to false and null.
      final Message msg = new Message();
      final Bundle data = new Bundle();
      msg.setData(data);
      link.loadHandler.sendMessage(msg);
    }
  }
}
