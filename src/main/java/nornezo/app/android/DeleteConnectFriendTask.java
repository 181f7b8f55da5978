/*
 * Background request that removes a friend connection on the server. It decodes the member id in
 * link.pendingAction with the local keys and passes it to MemberWebService.DeleteConnectFriend; no
 * outcome is reported back to Link.
 */
package nornezo.app.android;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class DeleteConnectFriendTask implements Runnable {
  final Link link;

  DeleteConnectFriendTask(Link link) {
    this.link = link;
  }

  @Override
  public void run() {
    final MemberWebService service = new MemberWebService(link.getApplicationContext());
    // pendingAction holds the encoded id set by FriendMenuHandler or FriendTipsHandler, so it is
    // decoded before it is sent.
    final String memberid = DesUtils.decode(link.pendingAction, Parameters.getLocalKeys());
    service.DeleteConnectFriend(memberid);
  }
}
