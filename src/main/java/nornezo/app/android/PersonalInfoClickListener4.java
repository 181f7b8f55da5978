/*
 * Sends a click on the More screen either to Login or to PersonalInfo, and finishes More either
 * way. When Utils.isSign returns true, Login opens with backacitvicy "personalinfo"; otherwise
 * PersonalInfo opens directly.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PersonalInfoClickListener4
  implements View.OnClickListener
{
  final More moreActivity;

  PersonalInfoClickListener4(More paramMore)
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
      localBundle2.putString("backacitvicy", "personalinfo");
      localIntent2.putExtras(localBundle2);
      localIntent2.setClass(this.moreActivity, Login.class);
      this.moreActivity.startActivity(localIntent2);
      this.moreActivity.finish();
      this.moreActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    else
    {
      Intent localIntent1 = new Intent();
      localIntent1.setClass(this.moreActivity, PersonalInfo.class);
      this.moreActivity.startActivity(localIntent1);
      this.moreActivity.finish();
      // Slides in from the right, unlike the fade used on the Login path.
      this.moreActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
