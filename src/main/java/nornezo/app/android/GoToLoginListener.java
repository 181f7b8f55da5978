/*
 * On click, opens Login from the More screen with "main" as both upbackacitvicy and backacitvicy,
 * then finishes More with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GoToLoginListener
  implements View.OnClickListener
{
  final More moreActivity;

  GoToLoginListener(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("upbackacitvicy", "main");
    localBundle.putString("backacitvicy", "main");
    localIntent.setClass(this.moreActivity, Login.class);
    // putExtras adds the bundle's entries to the intent, so it does not matter whether it runs
    // before or after setClass.
    localIntent.putExtras(localBundle);
    this.moreActivity.startActivity(localIntent);
    this.moreActivity.finish();
    this.moreActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
