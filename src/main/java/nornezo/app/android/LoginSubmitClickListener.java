/*
 * Click handler that calls login.returnToBackTarget, leaving the choice of screen to Login.
 */
package nornezo.app.android;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {
  final Login login;

  LoginSubmitClickListener(Login login) {
    this.login = login;
  }

  @Override
  public void onClick(final View v) {
    login.returnToBackTarget();
  }
}
