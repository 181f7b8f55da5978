/*
 * Opens Register with the login screen's backTarget and finishes the login screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RegisterClickListener
  implements View.OnClickListener
{
  final DynamicLogin login;

  RegisterClickListener(DynamicLogin paramDynamicLogin)
  {
    this.login = paramDynamicLogin;
  }

  public void onClick(View paramView)
  {
    // Disabled first so that a second tap cannot start Register twice.
    this.login.registerText.setClickable(false);
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("backacitvicy", this.login.backTarget);
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.login, Register.class);
    this.login.startActivity(localIntent);
    this.login.finish();
    this.login.overridePendingTransition(17432576, 17432577);
  }
}
