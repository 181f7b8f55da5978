/*
 * Click handler that forwards a tap on the unlock popup's forgot view to the popup's forgot
 * listener.
 */
package nornezo.android.tools.lock;

import android.view.View;

class ForgotClickListener
  implements View.OnClickListener
{
  final PatternUnlockPopup popup;
  
  ForgotClickListener(PatternUnlockPopup paramPatternUnlockPopup)
  {
    this.popup = paramPatternUnlockPopup;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.popup.forgotListener.OnForgot();
  }
}
