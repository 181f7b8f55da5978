/*
 * Navigates from Link. When Utils.isSign is true for the application context, it opens Login with
 * backacitvicy set to "friendlist"; otherwise it opens FriendList directly. Link is finished in
 * both branches: the Login path fades, and the FriendList path slides in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class FriendListClickListener2 implements View.OnClickListener {
  final Link link;

  FriendListClickListener2(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    final boolean islogin = new Utils().isSign(link.getApplicationContext());
    if (islogin) {
      final Intent mintent2 = new Intent();
      final Bundle mbundle = new Bundle();
      // This value names the return target handed to Login.
      mbundle.putString("backacitvicy", "friendlist");
      mintent2.putExtras(mbundle);
      mintent2.setClass(link, Login.class);
      link.startActivity(mintent2);
      link.finish();
      link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    } else {
      final Intent intent = new Intent();
      intent.setClass(link, FriendList.class);
      link.startActivity(intent);
      link.finish();
      link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
