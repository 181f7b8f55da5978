/*
 * Switches from Login to DynamicLogin and passes login.backTarget on under backacitvicy, so the
 * next screen gets the same return target. Login is then finished and replaced with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DynamicLoginClickListener implements View.OnClickListener {
  final Login login;

  DynamicLoginClickListener(Login login) {
    this.login = login;
  }

  @Override
  public void onClick(final View arg0) {
    final Intent intent = new Intent();
    final Bundle bundle = new Bundle();
    bundle.putString("backacitvicy", login.backTarget);
    intent.putExtras(bundle);
    intent.setClass(login, DynamicLogin.class);
    login.startActivity(intent);
    login.finish();
    login.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
