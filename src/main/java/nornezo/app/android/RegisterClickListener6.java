/*
 * On click, opens Register from the More screen with "main" as both upbackacitvicy and
 * backacitvicy, then finishes More with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RegisterClickListener6
  implements View.OnClickListener
{
  final More moreActivity;

  RegisterClickListener6(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("upbackacitvicy", "main");
    localBundle.putString("backacitvicy", "main");
    localIntent.setClass(this.moreActivity, Register.class);
    // putExtras adds the bundle's entries to the intent, so it does not matter whether it runs
    // before or after setClass.
    localIntent.putExtras(localBundle);
    this.moreActivity.startActivity(localIntent);
    this.moreActivity.finish();
    this.moreActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
