/*
 * Reads the username and password and passes them to login.validateInput. Only when that check
 * passes does it hide the keyboard, show a progress dialog and start LoginRequestTask on a new
 * thread; the dialog is dismissed by LoginErrorHandler2 on failure.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class LoginButtonListener implements View.OnClickListener {
  final Login login;

  LoginButtonListener(Login login) {
    this.login = login;
  }

  @Override
  public void onClick(final View v) {
    final String userName = login.userNameEdit.getText().toString();
    final String pwd = login.passwordEdit.getText().toString();
    final boolean valicateResult = login.validateInput(userName, pwd);
    if (valicateResult) {
      Utils.HideSoftInput(login.getApplicationContext(), login.passwordEdit);
      login.progressDialog = ProgressDialog.show(login, "登录", "登录中..请稍后....", true, true);
      login.progressDialog.setContentView(R.layout.progress);
      // setCancelable(false) overrides the cancelable argument passed to show, so the user cannot
      // dismiss the dialog while the request runs.
      login.progressDialog.setCancelable(false);
      new Thread(new LoginRequestTask(login)).start();
    }
  }
}
