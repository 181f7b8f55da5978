/*
 * Updates Link's friend list screen from integer codes posted by the load, save, add and fetch
 * tasks, so those tasks never touch views from other threads. Codes 10, 13 and 14 hand off to
 * loadFriendList, fetchCardNumber and refreshLeftList. Code 12 shows loaded friends, 15 and 16
 * show the no-data image, and 17 shows the error image. viewMode steers the flow: in mode 2 the
 * local result is shown first, then the mode moves to 3 and loadFriendsData runs.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.LinkFriendAdapter;

class FriendListUiHandler2 extends Handler {
  final Link link;

  FriendListUiHandler2(Link link) {
    this.link = link;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 10:
        link.loadFriendList();
        break;
      case 12:
        if (link.friends.size() > 0) {
          // The adapter is built once, on the first non-empty data, and wired as the scroll,
          // item-click and long-click listener. After that, LoadFriendListTask refills
          // link.friends in place and this code only calls notifyDataSetChanged.
          if (link.friendAdapter == null) {
            link.friendListView.setDividerHeight(0);
            link.friendAdapter =
              new LinkFriendAdapter(link.friendListView, link.friends, link.getApplicationContext(),
                link.tipsHandler, link.cardHandler);
            link.friendListView.setAdapter(link.friendAdapter);
            link.friendListView.setOnScrollListener(link.friendAdapter);
            link.friendListView.setOnItemClickListener(link.friendAdapter);
            link.friendListView.setOnItemLongClickListener(link.friendAdapter);
          } else if (link.friendAdapter != null) {
            link.friendAdapter.notifyDataSetChanged();
          }
          link.friendListView.setVisibility(View.VISIBLE);
          link.noNetworkImage.setVisibility(View.GONE);
        }
        // Example: in viewMode 2 the stored list is shown, then viewMode becomes 3 and
        // loadFriendsData runs; a later code 12 in mode 3 skips this step.
        if (link.viewMode == 1) {
          link.friendListView.setVisibility(View.VISIBLE);
        } else if (link.viewMode == 2) {
          link.viewMode = 3;
          link.loadFriendsData();
        }
        // The loading view is hidden even when the list is empty.
        link.loadingLayout.setVisibility(View.GONE);
        link.loadingImage.setAnimation(null);
        break;
      case 13:
        link.fetchCardNumber();
        break;
      case 14:
        link.refreshLeftList();
        break;
      case 15:
        link.loadingLayout.setVisibility(View.GONE);
        link.loadingImage.setAnimation(null);
        link.friendListView.setVisibility(View.GONE);
        link.noNetworkImage.setVisibility(View.VISIBLE);
        link.noNetworkImage.setImageResource(R.drawable.icon_nodata);
        // Code 15 keeps the image clickable through noNetworkClickListener, so a tap can retry;
        // code 16 below clears that listener.
        link.noNetworkImage.setOnClickListener(link.noNetworkClickListener);
        break;
      case 16:
        link.loadingLayout.setVisibility(View.GONE);
        link.loadingImage.setAnimation(null);
        link.friendListView.setVisibility(View.GONE);
        link.noNetworkImage.setVisibility(View.VISIBLE);
        link.noNetworkImage.setImageResource(R.drawable.icon_nodata);
        link.noNetworkImage.setOnClickListener(null);
        // As with code 12, an empty stored list in mode 2 still moves to mode 3 and triggers
        // loadFriendsData.
        if (link.viewMode == 2) {
          link.viewMode = 3;
          link.loadFriendsData();
        }
        break;
      case 17:
        link.loadingLayout.setVisibility(View.GONE);
        link.loadingImage.setAnimation(null);
        // Only mode 1 swaps in the error image; other modes just hide the loading view and leave
        // the list as it is.
        if (link.viewMode == 1) {
          link.friendListView.setVisibility(View.GONE);
          link.noNetworkImage.setImageResource(R.drawable.icon_error);
          link.noNetworkImage.setVisibility(View.VISIBLE);
          link.noNetworkImage.setOnClickListener(link.noNetworkClickListener);
        }
        break;
    }
  }
}
