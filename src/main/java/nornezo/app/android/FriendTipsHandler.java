/*
 * Opens the Tips screen for one friend when a message carries a non-empty memberid. It records the
 * id and position on Link, then passes showtype "11", the nickname at that position in
 * link.friends and the decoded member id. Link is not finished, so it stays underneath Tips.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class FriendTipsHandler extends Handler {
  final Link link;

  FriendTipsHandler(Link link) {
    this.link = link;
  }

  @Override
  public void handleMessage(Message msg) {
    try {
      link.pendingAction = msg.getData().getString("memberid");
      // pendingAction is overwritten even when the id is null or empty; in that case nothing
      // opens.
      if ((link.pendingAction != null) && (!link.pendingAction.equals(""))) {
        link.selectedIndex = msg.getData().getInt("position");
        final Intent mintent = new Intent();
        final Bundle mbundle = new Bundle();
        mbundle.putString("showtype", "11");
        // A position outside link.friends throws, the empty catch swallows it, and no screen
        // opens.
        mbundle.putString("nickname", link.friends.get(link.selectedIndex).getNickname());
        mbundle.putString("friendmemberid", DesUtils.decode(link.pendingAction, Parameters.getLocalKeys()));
        mintent.putExtras(mbundle);
        mintent.setClass(link, Tips.class);
        link.startActivity(mintent);
        link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }
    } catch (final Exception e) {
    }
  }
}
