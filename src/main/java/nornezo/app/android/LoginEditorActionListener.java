/*
 * Lets the keyboard's Done action submit the form by performing a click on login.loginButton, as
 * if the button were tapped.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
  final Login login;

  LoginEditorActionListener(Login login) {
    this.login = login;
  }

  @Override
  public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // 执行操作
      login.loginButton.performClick();
    }
    // Returning false lets the editor also apply its default Done handling.
    return false;
  }
}
