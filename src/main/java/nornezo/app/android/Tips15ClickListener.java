/*
 * Sends a click on the More screen to Login when Utils.isSign returns true, with backacitvicy
 * "more"; otherwise it opens Tips with showtype "15". More is finished on both paths, with a fade
 * for Login and a slide from the right for Tips.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class Tips15ClickListener
  implements View.OnClickListener
{
  final More moreActivity;

  Tips15ClickListener(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    if (new Utils().isSign(this.moreActivity.getApplicationContext()))
    {
      Intent localIntent2 = new Intent();
      Bundle localBundle2 = new Bundle();
      // Bundle keys match by exact string, so "backacitvicy" must keep this spelling.
      localBundle2.putString("backacitvicy", "more");
      localIntent2.putExtras(localBundle2);
      localIntent2.setClass(this.moreActivity, Login.class);
      this.moreActivity.startActivity(localIntent2);
      this.moreActivity.finish();
      this.moreActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    else
    {
      Intent localIntent1 = new Intent();
      Bundle localBundle1 = new Bundle();
      // showtype is a String, "15", so it has to be read back with getString; getInt on this key
      // returns 0.
      localBundle1.putString("showtype", "15");
      localIntent1.putExtras(localBundle1);
      localIntent1.setClass(this.moreActivity, Tips.class);
      this.moreActivity.startActivity(localIntent1);
      this.moreActivity.finish();
      this.moreActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
