/*
 * Click listener for a side-menu row that replaces Link with either Login or InsureCard, depending
 * on isSign.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Side menu row 3: the insurance cards, or Login tagged "insurecard" when isSign is true.
 */
class FriendRow4ClickListener implements View.OnClickListener {
  final Link link;

  FriendRow4ClickListener(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent();
    if (new Utils().isSign(link.getApplicationContext())) {
      // A bundle is built only on the Login branch; InsureCard is opened with no extras.
      Bundle bundle = new Bundle();
      bundle.putString("backacitvicy", "insurecard");
      intent.putExtras(bundle);
      intent.setClass(link, Login.class);
      link.startActivity(intent);
      // Both branches finish Link, so Back from the next screen does not return to it.
      link.finish();
      link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    } else {
      intent.setClass(link, InsureCard.class);
      link.startActivity(intent);
      link.finish();
      link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
  }
}
