/*
 * Runs login.doLogin on the thread it is given. On success it calls login.startLoginThread;
 * otherwise it sends loginResult and both error flags to login.handler. The network is checked
 * only after a failure, and this code only ever sets networkError to true, never clears it.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.utils.Utils;

class LoginRequestTask implements Runnable {
  final Login login;

  LoginRequestTask(Login login) {
    this.login = login;
  }

  @Override
  public void run() {
    final boolean hasLogin = login.doLogin();
    if (hasLogin) {
      login.startLoginThread();
    } else {
      final boolean haveNetwork = Utils.checkNetwork(login);
      if (!haveNetwork) {
        login.networkError = true;
      }
      final Message msg = new Message();
      final Bundle data = new Bundle();
      data.putString("Othererror", login.loginResult);
      data.putBoolean("isNetError", login.networkError);
      data.putBoolean("isServerError", login.serverError);
      msg.setData(data);
      login.handler.sendMessage(msg);
    }
  }
}
