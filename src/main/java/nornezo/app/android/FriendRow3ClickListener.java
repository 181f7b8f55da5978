/*
 * Click listener for a side-menu row that replaces Link with either Login or Tips, depending on
 * isSign.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Side menu row 2: the e-policies (Tips "7"), or Login tagged "einsurance" when isSign is true.
 */
class FriendRow3ClickListener implements View.OnClickListener {
  final Link link;

  FriendRow3ClickListener(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // Both branches finish Link. The Login branch uses the platform fade animations, and the Tips
    // branch uses the app's slide.
    if (new Utils().isSign(link.getApplicationContext())) {
      // The extra key is used exactly as spelled, backacitvicy, with the value "einsurance".
      bundle.putString("backacitvicy", "einsurance");
      intent.putExtras(bundle);
      intent.setClass(link, Login.class);
      link.startActivity(intent);
      link.finish();
      link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    } else {
      // showtype "7" is the only extra Tips receives here.
      bundle.putString("showtype", "7");
      intent.putExtras(bundle);
      intent.setClass(link, Tips.class);
      link.startActivity(intent);
      link.finish();
      link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
