/*
 * Handles the choice made in the ActionSheet that FriendMenuHandler builds. Item id 1, the delete
 * entry, calls link.deleteFriend with the id in link.pendingAction when a network is available;
 * other ids do nothing.
 */
package nornezo.app.android;

import nornezo.android.tools.popupmenu.ActionMenuItem;
import nornezo.android.tools.popupmenu.ItemSelectedListener;
import nornezo.android.utils.Utils;

class DeleteFriendListener implements ItemSelectedListener {
  final FriendMenuHandler handler;

  DeleteFriendListener(FriendMenuHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onItemSelected(final ActionMenuItem item) {
    switch (item.getItemId()) {
      case 1:
        final boolean haveNetwork = Utils.checkNetwork(handler.link);
        if (haveNetwork) {
          handler.link.deleteFriend(handler.link.pendingAction);
        } else {
          // Without a network only a toast is shown, and pendingAction keeps its value.
          Utils.GetToastView(handler.link, "网络不给力!");
        }
        break;
    }
  }
}
