/*
 * Click handler that leaves the Link screen. When Utils.isSign reports true for the application
 * context, it opens Login with backacitvicy set to "coupon"; otherwise it opens Coupon directly.
 * Link is finished in both branches, so the new screen replaces it instead of stacking above it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class CouponClickListener2 implements View.OnClickListener {
  final Link link;

  CouponClickListener2(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View arg0) {
    boolean islogin = new Utils().isSign(link.getApplicationContext());
    if (islogin) {
      Intent mintent2 = new Intent();
      Bundle mbundle = new Bundle();
      // Bundle lookups match exact strings, so this key must stay spelled as it is for the reading
      // screen to find the "coupon" return target.
      mbundle.putString("backacitvicy", "coupon");
      mintent2.putExtras(mbundle);
      mintent2.setClass(link, Login.class);
      link.startActivity(mintent2);
      link.finish();
      // The Login path fades, while the Coupon path below slides in from the right.
      link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    } else {
      Intent intent = new Intent();
      intent.setClass(link, Coupon.class);
      link.startActivity(intent);
      link.finish();
      link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
