/*
 * Receives the Bundle from FetchFriendListTask, copies its error flags back onto Link and turns
 * the result into an emptyListHandler code. On success in viewMode 1, an empty or "[]" list sends
 * 15 and any other list sends 13. On success in other modes, a non-empty payload sends 14. Without
 * success, the loading view is hidden and 17 is sent.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendFetchHandler extends Handler {
  final Link link;

  FriendFetchHandler(Link link) {
    this.link = link;
  }

  @Override
  public void handleMessage(Message msg) {
    // These fields are overwritten on every message, so a missing key resets them to false or
    // null.
    link.menuOpen = msg.getData().getBoolean("isNetError");
    link.isLoading = msg.getData().getBoolean("isServerError");
    link.selectedName = msg.getData().getString("Othererror");
    final boolean getINfoStatus = msg.getData().getBoolean("getinfoSuccess");
    if (getINfoStatus) {
      if (link.viewMode == 1) {
        try {
          link.pendingMessage = msg.getData().getString("friendjson");
          // A null friendjson throws on equals and is reported as 17.
          if ((link.pendingMessage.equals("")) || (link.pendingMessage.equals("[]"))) {
            link.emptyListHandler.sendEmptyMessage(15);
          } else {
            link.emptyListHandler.sendEmptyMessage(13);
          }
        } catch (final Exception ee) {
          link.emptyListHandler.sendEmptyMessage(17);
        }
      } else {
        try {
          link.pendingMessage = msg.getData().getString("friendjson");
          // In other modes, an empty payload sends nothing, and a null payload throws into a catch
          // that swallows it, so no code follows.
          if (!link.pendingMessage.equals("")) {
            link.emptyListHandler.sendEmptyMessage(14);
          }
        } catch (final Exception ee) {
        }
      }
    } else {
      link.loadingLayout.setVisibility(View.GONE);
      link.loadingImage.setAnimation(null);
      link.emptyListHandler.sendEmptyMessage(17);
    }
  }
}
