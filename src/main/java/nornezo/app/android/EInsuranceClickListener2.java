/*
 * Sends a click on the More screen to Login when Utils.isSign returns true, with backacitvicy set
 * to "einsurance"; otherwise it opens Tips with showtype "7". More is finished on both paths, and
 * each path has its own transition: a fade for Login and a slide from the right for Tips.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class EInsuranceClickListener2
  implements View.OnClickListener
{
  final More moreActivity;

  EInsuranceClickListener2(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    if (new Utils().isSign(this.moreActivity.getApplicationContext()))
    {
      Intent localIntent3 = new Intent();
      Bundle localBundle3 = new Bundle();
      localBundle3.putString("backacitvicy", "einsurance");
      localIntent3.putExtras(localBundle3);
      localIntent3.setClass(this.moreActivity, Login.class);
      this.moreActivity.startActivity(localIntent3);
      this.moreActivity.finish();
      this.moreActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    else
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.moreActivity, Tips.class);
      Bundle localBundle = new Bundle();
      // The showtype value is a String, "7", not an int, so it has to be read back with getString;
      // getInt on this key returns 0.
      localBundle.putString("showtype", "7");
      localIntent.putExtras(localBundle);
      this.moreActivity.startActivity(localIntent);
      this.moreActivity.finish();
      this.moreActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
