/*
 * When link.menuVisible is true, makes overlayLayout unclickable and performs a click on
 * leftListButton; otherwise nothing happens.
 */
package nornezo.app.android;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
  final Link link;

  RetryClickListener2(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    if (link.menuVisible) {
      link.overlayLayout.setClickable(false);
      link.leftListButton.performClick();
    }
  }
}
