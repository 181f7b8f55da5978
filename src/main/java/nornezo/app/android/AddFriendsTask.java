/*
 * Parses the JSON array held in link.pendingMessage and stores each entry as a LinkFriend row
 * owned by link.memberId. Results reach the UI only through link.emptyListHandler: code 10 on
 * success, or 17 if anything throws. It is a Runnable, so the caller decides which thread it runs
 * on.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.utils.DesUtils;

class AddFriendsTask implements Runnable {
  final Link link;

  AddFriendsTask(Link link) {
    this.link = link;
  }

  @Override
  public void run() {
    try {
      // A null pendingMessage, bad JSON or a missing key throws into the catch and reports 17, but
      // rows already added before the failure stay stored.
      final JSONArray arry = new JSONArray(link.pendingMessage);
      final int length = arry.length();
      for (int i = 0; i < length; i++) {
        final JSONObject obj = arry.getJSONObject(i);
        final LinkFriend msg = new LinkFriend();
        msg.setMyId(link.memberId);
        msg.setAlphabet(obj.getString("alphabet"));
        // The member id is stored encoded with the local keys, and readers such as
        // FriendTipsHandler decode it with the same keys.
        msg.setMemberId(DesUtils.encode(obj.getString("memberid"), Parameters.getLocalKeys()));
        msg.setPictureFlag(obj.getString("pictureflag"));
        msg.setNickname(obj.getString("nickname"));
        // A new LinkFriendDB is created for every entry rather than once for the loop.
        final LinkFriendDB loadHandler = new LinkFriendDB(link.getApplicationContext());
        loadHandler.AddLinkFriend(msg);
      }
      // Code 10 makes FriendListUiHandler2 call link.loadFriendList, which redisplays the list
      // from storage.
      link.emptyListHandler.sendEmptyMessage(10);
    } catch (final Exception e) {
      link.emptyListHandler.sendEmptyMessage(17);
    }
  }
}
