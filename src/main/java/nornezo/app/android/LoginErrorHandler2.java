/*
 * Shows why a login failed after LoginRequestTask reports it. It copies the three values into
 * Login, dismisses the progress dialog if one exists, and then shows a single toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class LoginErrorHandler2 extends Handler {
  final Login login;

  LoginErrorHandler2(Login login) {
    this.login = login;
  }

  @Override
  public void handleMessage(Message msg) {
    login.networkError = msg.getData().getBoolean("isNetError");
    login.serverError = msg.getData().getBoolean("isServerError");
    login.loginResult = msg.getData().getString("Othererror");
    if (login.progressDialog != null) {
      login.progressDialog.dismiss();
    }
    // The checks run in priority order: a server error wins over a network error, which wins over
    // the loginResult text, and a generic message is the fallback. Example: if both flags are
    // true, only the server error toast appears.
    if (login.serverError) {
      Utils.GetToastView(login, "服务器访问错误!");
    } else if (login.networkError) {
      Utils.GetToastView(login, "连接失败:请检查您的网络连接!");
    } else if (login.loginResult != null) {
      Utils.GetToastView(login, login.loginResult);
    } else {
      Utils.GetToastView(login, "程序发生意外!");
    }
  }
}
