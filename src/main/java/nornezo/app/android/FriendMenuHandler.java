/*
 * On a message carrying position and memberid, records that selection on Link, shows an
 * ActionSheet with one delete item (id 1) handled by DeleteFriendListener, and vibrates the
 * device.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.popupmenu.ActionSheet;
import nornezo.android.utils.Utils;

class FriendMenuHandler extends Handler {
  final Link link;

  FriendMenuHandler(Link link) {
    this.link = link;
  }

  @Override
  public void handleMessage(Message msg) {
    link.selectedIndex = msg.getData().getInt("position");
    // pendingAction must be set before the sheet is shown, because DeleteFriendListener reads the
    // id from it.
    link.pendingAction = msg.getData().getString("memberid");
    final ActionSheet as = new ActionSheet(link);
    as.setHeaderTitle("选择操作");
    as.setOnItemSelectedListener(new DeleteFriendListener(this));
    as.add(1, R.string.DEL);
    as.show();
    Utils.vibrator(link);
  }
}
