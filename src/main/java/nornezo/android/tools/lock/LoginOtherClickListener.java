/*
 * Click handler that forwards a tap on the unlock popup's other-login view to the popup's
 * login-other listener.
 */
package nornezo.android.tools.lock;

import android.view.View;

class LoginOtherClickListener
  implements View.OnClickListener
{
  final PatternUnlockPopup popup;
  
  LoginOtherClickListener(PatternUnlockPopup paramPatternUnlockPopup)
  {
    this.popup = paramPatternUnlockPopup;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.popup.loginOtherListener.OnLoginOther();
  }
}
