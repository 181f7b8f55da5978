/*
 * Click listener for a side-menu row that replaces Link with Main.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * Side menu row 1: goes to the main screen and finishes this one.
 */
class FriendRow2ClickListener implements View.OnClickListener {
  final Link link;

  FriendRow2ClickListener(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent();
    intent.setClass(link, Main.class);
    link.startActivity(intent);
    // Finishing Link means Back from Main does not come back here.
    link.finish();
    link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
