/*
 * Starts a login attempt when the button is tapped, but only after checkLoginInput accepts the
 * typed username and password.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class LoginClickListener
  implements View.OnClickListener
{
  final DynamicLogin login;

  LoginClickListener(DynamicLogin paramDynamicLogin)
  {
    this.login = paramDynamicLogin;
  }

  public void onClick(View paramView)
  {
    if (this.login.checkLoginInput(this.login.usernameEdit.getText().toString(), this.login.passwordEdit.getText().toString()))
    {
      Utils.HideSoftInput(this.login.getApplicationContext(), this.login.passwordEdit);
      // The dialog is made non-cancelable so it stays up while NetworkCheckTask runs on its own
      // thread; LoginErrorHandler dismisses it on failure.
      this.login.progressDialog = ProgressDialog.show(this.login, "登录", "登录中..请稍后....", true, true);
      this.login.progressDialog.setContentView(R.layout.progress);
      this.login.progressDialog.setCancelable(false);
      new Thread(new NetworkCheckTask(this.login)).start();
    }
  }
}
