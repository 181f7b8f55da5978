/*
 * Opens ForgotPassword from Login and forwards login.backTarget under backacitvicy, so that screen
 * gets the same return target. Login is then finished with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ForgotPasswordClickListener2 implements View.OnClickListener {
  final Login login;

  ForgotPasswordClickListener2(Login login) {
    this.login = login;
  }

  @Override
  public void onClick(final View v) {
    final Intent intent = new Intent();
    final Bundle bundle = new Bundle();
    bundle.putString("backacitvicy", login.backTarget);
    intent.putExtras(bundle);
    intent.setClass(login, ForgotPassword.class);
    login.startActivity(intent);
    login.finish();
    login.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
