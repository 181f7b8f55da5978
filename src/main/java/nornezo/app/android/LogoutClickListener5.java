/*
 * On click, calls Utils.clearMemberID on the application context, then opens Login with
 * backacitvicy "main" and finishes More with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class LogoutClickListener5
  implements View.OnClickListener
{
  final More moreActivity;

  LogoutClickListener5(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    // This call runs before the intent is built, so it has already returned by the time Login is
    // started.
    new Utils().clearMemberID(this.moreActivity.getApplicationContext());
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("backacitvicy", "main");
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.moreActivity, Login.class);
    this.moreActivity.startActivity(localIntent);
    this.moreActivity.finish();
    this.moreActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
