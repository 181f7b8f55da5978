/*
 * Replaces the stored friends of link.memberId with the JSON array in link.pendingMessage. It
 * deletes that member's rows, inserts one LinkFriend per entry and posts code 10 so
 * FriendListUiHandler2 reloads from storage. If deleteByMyID returns false, nothing is inserted or
 * posted.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.utils.DesUtils;

class SaveFriendListTask implements Runnable {
  final Link link;

  SaveFriendListTask(Link link) {
    this.link = link;
  }

  @Override
  public void run() {
    try {
      final LinkFriendDB loadHandler = new LinkFriendDB(link.getApplicationContext());
      final boolean isDelete = loadHandler.deleteByMyID(link.memberId);
      if (isDelete) {
        // Example: for "[]", the old rows are already deleted and code 15 shows the no-data image.
        if (!link.pendingMessage.equals("[]")) {
          final JSONArray arry = new JSONArray(link.pendingMessage);
          final int length = arry.length();
          for (int i = 0; i < length; i++) {
            final JSONObject obj = arry.getJSONObject(i);
            final LinkFriend msg = new LinkFriend();
            msg.setMyId(link.memberId);
            msg.setAlphabet(obj.getString("alphabet"));
            // The id is encoded with the local keys, as in AddFriendsTask, so readers decode
            // stored ids the same way.
            msg.setMemberId(DesUtils.encode(obj.getString("memberid"), Parameters.getLocalKeys()));
            msg.setPictureFlag(obj.getString("pictureflag"));
            msg.setNickname(obj.getString("nickname"));
            loadHandler.AddLinkFriend(msg);
          }
          // If any entry throws, the empty catch posts no code, and the deleted rows stay deleted
          // while only the entries before the failure are stored.
          link.emptyListHandler.sendEmptyMessage(10);
        } else {
          link.emptyListHandler.sendEmptyMessage(15);
        }
      }
    } catch (final Exception e) {
    }
  }
}
