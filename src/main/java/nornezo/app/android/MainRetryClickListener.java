/*
 * When main.menuOpen is true, makes menuFrame unclickable and performs a click on leftListButton;
 * otherwise the click is ignored.
 */
package nornezo.app.android;

import android.view.View;

class MainRetryClickListener implements View.OnClickListener {
  final Main main;

  MainRetryClickListener(Main main) {
    this.main = main;
  }

  @Override
  public void onClick(final View v) {
    if (main.menuOpen) {
      main.menuFrame.setClickable(false);
      main.leftListButton.performClick();
    }
  }
}
