/*
 * Runnable that calls login.openTargetActivity; the caller picks the thread it runs on.
 */
package nornezo.app.android;

class LoginCompleteTask implements Runnable {
  final Login login;

  LoginCompleteTask(Login login) {
    this.login = login;
  }

  @Override
  public void run() {
    login.openTargetActivity();
  }
}
