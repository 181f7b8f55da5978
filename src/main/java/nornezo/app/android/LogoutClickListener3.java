/*
 * Clears the stored member id with Utils.clearMemberID before opening Login, so Login starts after
 * the id is gone. Login opens with backacitvicy set to "main", and Link is finished with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class LogoutClickListener3 implements View.OnClickListener {
  final Link link;

  LogoutClickListener3(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View arg0) {
    final Utils utils = new Utils();
    utils.clearMemberID(link.getApplicationContext());
    final Intent intent = new Intent();
    final Bundle bundle = new Bundle();
    bundle.putString("backacitvicy", "main");
    intent.putExtras(bundle);
    intent.setClass(link, Login.class);
    link.startActivity(intent);
    link.finish();
    link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
