/*
 * Sends a tap on to the login screen's backToTarget.
 */
package nornezo.app.android;

import android.view.View;

class ReloadClickListener
  implements View.OnClickListener
{
  final DynamicLogin login;

  ReloadClickListener(DynamicLogin paramDynamicLogin)
  {
    this.login = paramDynamicLogin;
  }

  public void onClick(View paramView)
  {
    this.login.backToTarget();
  }
}
