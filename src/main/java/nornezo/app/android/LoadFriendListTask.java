/*
 * Rebuilds link.friends from the LinkFriendDB rows for the member id that Utils.getJMMemberId
 * returns. It then posts code 12 when rows exist or code 16 when none do.
 */
package nornezo.app.android;

import java.util.List;

import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.utils.Utils;

class LoadFriendListTask implements Runnable {
  final Link link;

  LoadFriendListTask(Link link) {
    this.link = link;
  }

  @Override
  public void run() {
    try {
      // The list is cleared before the query, so if an exception follows, it stays empty and no
      // code is posted.
      link.friends.clear();
      final LinkFriendDB loadHandler = new LinkFriendDB(link.getApplicationContext());
      final String currmemberid = new Utils().getJMMemberId(link.getApplicationContext());
      final List<LinkFriend> msgs = loadHandler.getFrieldList(currmemberid);
      if ((msgs != null) && (msgs.size() > 0)) {
        link.friends.addAll(msgs);
        link.emptyListHandler.sendEmptyMessage(12);
      } else {
        link.emptyListHandler.sendEmptyMessage(16);
      }
    } catch (final Exception e) {
    }
  }
}
