/*
 * Keeps a reference to Main, set once at construction, which every click uses.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Forwards the click to Main.refresh.
 */
class MainActionClickListener implements View.OnClickListener {
  final Main main;

  MainActionClickListener(Main main) {
    this.main = main;
  }

  @Override
  public void onClick(final View v) {
    main.refresh();
  }
}
