/*
 * Opens Register from Login, forwarding login.backTarget under backacitvicy so Register gets the
 * same return target. Login is then finished with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RegisterFromLoginListener implements View.OnClickListener {
  final Login login;

  RegisterFromLoginListener(Login login) {
    this.login = login;
  }

  @Override
  public void onClick(final View arg0) {
    // registerText is made unclickable first, so repeated taps before Login finishes cannot start
    // Register twice.
    login.registerText.setClickable(false);
    final Intent intent = new Intent();
    final Bundle bundle = new Bundle();
    bundle.putString("backacitvicy", login.backTarget);
    intent.putExtras(bundle);
    intent.setClass(login, Register.class);
    login.startActivity(intent);
    login.finish();
    login.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
