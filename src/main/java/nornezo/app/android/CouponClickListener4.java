/*
 * Sends a click on the More screen either to Login or to Coupon, and finishes More in both cases.
 * When Utils.isSign returns true for the application context, Login opens with backacitvicy set to
 * "coupon"; otherwise Coupon opens directly.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class CouponClickListener4
  implements View.OnClickListener
{
  final More moreActivity;

  CouponClickListener4(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    if (new Utils().isSign(this.moreActivity.getApplicationContext()))
    {
      Intent localIntent2 = new Intent();
      Bundle localBundle2 = new Bundle();
      // Bundle keys match by exact string, so this key's spelling must stay in step with whatever
      // reads it.
      localBundle2.putString("backacitvicy", "coupon");
      localIntent2.putExtras(localBundle2);
      localIntent2.setClass(this.moreActivity, Login.class);
      this.moreActivity.startActivity(localIntent2);
      this.moreActivity.finish();
      // The Login path fades, while the Coupon path below slides in from the right.
      this.moreActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    else
    {
      Intent localIntent1 = new Intent();
      localIntent1.setClass(this.moreActivity, Coupon.class);
      this.moreActivity.startActivity(localIntent1);
      this.moreActivity.finish();
      this.moreActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
