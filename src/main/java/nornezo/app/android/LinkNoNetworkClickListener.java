/*
 * Click listener on Link's no-data or error image that calls refreshFriends.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Tap on the no-data or error image: loads the connected friends again.
 */
class LinkNoNetworkClickListener implements View.OnClickListener {
  final Link link;

  LinkNoNetworkClickListener(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    link.refreshFriends();
  }
}
