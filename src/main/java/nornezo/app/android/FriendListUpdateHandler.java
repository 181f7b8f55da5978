/*
 * Drives the friend-list screen from message codes posted by the fetch handler, the save task and
 * others. Codes 10, 13 and 14 start the local, full-load and sync threads; 12 shows the loaded
 * friends; 15 and 16 show the no-data image; 17 shows the error image. listState coordinates the
 * steps: state 1 shows the list as soon as it is ready. State 2 shows it, moves to 3 and calls
 * loadFriendsFromServer, so a later pass in state 3 starts no further server load.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import nornezo.android.tools.headlistview.FriendAdapter;
import nornezo.android.tools.headlistview.FriendIndexer;

class FriendListUpdateHandler extends Handler {

    final SelectFriendList activity;

    FriendListUpdateHandler(final SelectFriendList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                activity.startLocalThread();
                break;
            case 12:
                // With no friends this block is skipped, so the list and letter bar keep their
                // current visibility unless listState is 1 below.
                if (activity.friends.size() > 0) {
                    // The adapter, indexer, listeners and pinned header are built only the first
                    // time; later passes just tell the existing indexer that its data changed.
                    if (activity.friendIndexer == null) {

                        activity. friendListView.setDividerHeight(0);
                        // friendAdapter supplies the section positions that
                        // IndexLetterClickListener uses to jump to a letter.
                        activity. friendAdapter = new FriendAdapter(
                                activity. letterArray, activity. sectionPositions);
                        activity. friendIndexer = new FriendIndexer(
                                activity. friendListView, activity.friends,
                                activity. friendAdapter, activity
                                .getApplicationContext(),activity.loadFriendsHandler);
                        // The same indexer object serves as the list's adapter, scroll listener
                        // and item click listener.
                        activity. friendListView
                                .setAdapter(activity. friendIndexer);
                        activity. friendListView
                                .setOnScrollListener(activity. friendIndexer);
                        activity. friendListView
                                .setOnItemClickListener(activity. friendIndexer);
                        // The final false inflates the header with the list as layout parent
                        // without adding it to the list as a child.
                        View pinedHeaderView = LayoutInflater
                                .from(activity.getApplicationContext())
                                .inflate(
                                        R.layout.list_group_item,
                                        activity. friendListView,
                                        false);

                        activity. friendListView.setPinnedHeaderView(pinedHeaderView);

                    } else if (activity.friendIndexer != null) {
                        activity. friendIndexer.notifyDataSetChanged();
                    }
                    activity. friendListView.setVisibility(View.VISIBLE);
                    activity.  letterBar.setVisibility(View.VISIBLE);
                    activity. noNetworkImage.setVisibility(View.GONE);
                }
                if(activity. listState==1){
                    activity. friendListView.setVisibility(View.VISIBLE);
                    activity.  letterBar.setVisibility(View.VISIBLE);
                }else if(activity.listState==2){
                    // Example: in state 2 with friends loaded, the list is shown, the state
                    // becomes 3 and the server load starts; a later code 12 in state 3 only
                    // refreshes the list.
                    activity.listState=3;
                    activity.loadFriendsFromServer();
                }

                // The loading indicator is hidden for every code 12, even when no friends were
                // loaded.
                activity.  loadingLayout.setVisibility(View.GONE);
                activity. loadingImage.setAnimation(null);

                break;
            case 13:
                activity.startFriendsThread();
                break;
            case 14:
                activity.startSyncThread();
                break;
            case 15:
                // no friends: show the empty image, a click retries
                activity.loadingLayout.setVisibility(View.GONE);
                activity.loadingImage.setAnimation(null);
                activity. friendListView.setVisibility(View.GONE);
                activity.  letterBar.setVisibility(View.GONE);
                activity.  noNetworkImage.setVisibility(View.VISIBLE);
                activity. noNetworkImage.setImageResource(R.drawable.icon_nodata);
                activity.noNetworkImage.setOnClickListener(activity.retryClickListener);
                break;
            case 16:
                activity.loadingLayout.setVisibility(View.GONE);
                activity.loadingImage.setAnimation(null);
                activity. friendListView.setVisibility(View.GONE);
                activity.  letterBar.setVisibility(View.GONE);
                activity.  noNetworkImage.setVisibility(View.VISIBLE);
                activity. noNetworkImage.setImageResource(R.drawable.icon_nodata);
                // Unlike code 15, the image gets no click listener here, so a tap does not retry;
                // in state 2 the server load still starts.
                activity.noNetworkImage.setOnClickListener(null);
                if(activity.listState==2){
                    activity.listState=3;
                    activity.loadFriendsFromServer();
                }
                break;
            case 17:
                // loading failed
                activity.loadingLayout.setVisibility(View.GONE);
                activity.loadingImage.setAnimation(null);
                // In any other state a failure only hides the loading indicator and leaves the
                // current list on screen.
                if(activity. listState==1){
                    activity.   friendListView.setVisibility(View.GONE);
                    activity.  letterBar.setVisibility(View.GONE);
                    activity.  noNetworkImage.setImageResource(R.drawable.icon_error);
                    activity.  noNetworkImage.setVisibility(View.VISIBLE);
                    activity.noNetworkImage.setOnClickListener(activity.retryClickListener);
                }
                break;
        }
    }
}
