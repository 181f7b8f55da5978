/*
 * Opens More from Link with no extras, finishing Link and sliding the new screen in from the
 * right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MoreClickListener2 implements View.OnClickListener {
  final Link link;

  MoreClickListener2(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    final Intent intent = new Intent();
    intent.setClass(link, More.class);
    link.startActivity(intent);
    link.finish();
    link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
