/*
 * Reports a failed login on the main thread: it copies the error flags and message from the
 * Message into the login screen, closes the progress dialog and shows a single toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class LoginErrorHandler extends Handler
{
  final DynamicLogin login;

  LoginErrorHandler(DynamicLogin paramDynamicLogin)
  {
    this.login = paramDynamicLogin;
  }

  public void handleMessage(Message paramMessage)
  {
    this.login.netError = paramMessage.getData().getBoolean("isNetError", false);
    this.login.serverError = paramMessage.getData().getBoolean("isServerError", false);
    this.login.loginResult = paramMessage.getData().getString("Othererror");
    if (this.login.progressDialog != null)
      this.login.progressDialog.dismiss();
    // Here a server error is checked before a network error, then the server's message, then a
    // generic text for an empty Bundle.
    if (this.login.serverError)
      Utils.GetToastView(this.login, "服务器访问错误!");
    else if (this.login.netError)
      Utils.GetToastView(this.login, "连接失败:请检查您的网络连接!");
    else if (this.login.loginResult != null)
      Utils.GetToastView(this.login, this.login.loginResult);
    else
      Utils.GetToastView(this.login, "程序发生意外!");
  }
}
