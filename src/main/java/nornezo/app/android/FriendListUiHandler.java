/*
 * Runs on the handler's thread and turns the numbered messages sent by the friend tasks into
 * FriendList UI changes or new background work. Codes 10, 13 and 14 start the section, delete and
 * sync threads, 12 shows the list, and 15, 16 and 17 show the empty or error image. It reads and
 * writes FriendList fields directly, including viewState: a value of 2 makes it fetch again after
 * showing local data, and it switches viewState to 3 so that this fetch happens once.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import nornezo.android.tools.headlistview.FriendAdapter;
import nornezo.android.tools.headlistview.FriendListAdapter;

/**
 * <p>Title: 好友列表界面更新</p>
 * <p>Description: 处理好友列表界面更新及错误显示</p>
 */

class FriendListUiHandler extends Handler
{
	final FriendList friendList;

	FriendListUiHandler(FriendList friendList)
	{
		this.friendList = friendList;
	}

	@Override
    public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 10:
			friendList.startSectionThread();
			break;
		case 12:
			// With no friends loaded, the list is left as it was and only the viewState and
			// loading-frame steps below run.
			if (friendList.friends.size() > 0)
			{
				// The first render creates the section adapter and the list adapter, and registers
				// the list adapter as scroll listener, item-click listener and pinned-header host;
				// later renders reuse it.
				if (friendList.listAdapter == null)
				{
					friendList.friendListView.setDividerHeight(0);

					friendList.sectionAdapter = new FriendAdapter(friendList.sectionLetters,
							friendList.sectionCounts);

					friendList.listAdapter = new FriendListAdapter(
                            friendList.friendListView, friendList.friends,
                            friendList.sectionAdapter, friendList.getApplicationContext(),friendList.refreshHandler);

					friendList.friendListView.setAdapter(friendList.listAdapter);

					friendList.friendListView.setOnScrollListener(friendList.listAdapter);

					friendList.friendListView.setOnItemClickListener(friendList.listAdapter);

					friendList.friendListView.setPinnedHeaderView(LayoutInflater.from(
							friendList.getApplicationContext()).inflate(
							R.layout.list_group_item,
                            friendList.friendListView, false));

				}
				else if (friendList.listAdapter != null)
				{
                    // On a later render only a new section adapter is built from the latest
                    // sectionLetters and sectionCounts, and the existing adapter is told that its
                    // data changed.
                    friendList.sectionAdapter = new FriendAdapter(friendList.sectionLetters,
                            friendList.sectionCounts);
                    friendList.listAdapter.setIndexer(friendList.sectionAdapter);
                    friendList.listAdapter.notifyDataSetChanged();
				}

                friendList.friendListView.setVisibility(View.VISIBLE);
                friendList.letterBar.setVisibility(View.VISIBLE);

                friendList.noNetworkImage.setVisibility(View.GONE);
			}


            // In viewState 1 the list and letter bar are shown even when friends is empty.
            if(friendList.viewState == 1)
            {
                friendList.friendListView.setVisibility(View.VISIBLE);
                friendList.letterBar.setVisibility(View.VISIBLE);
            }else if(friendList.viewState == 2)
            {
                // viewState is set to 3 before fetchFriends, so a later 12 or 16 does not trigger
                // another fetch.
                friendList.viewState = 3;
                friendList.fetchFriends();
            }

            friendList.loadingFrame.setVisibility(View.GONE);
            friendList.loadingImage.setAnimation(null);

			break;
		case 13:
			friendList.startDeleteThread();
			break;
		case 14:
			friendList.startSyncThread();
			break;

		// Code 15 shows the no-data image with noNetworkClickListener attached, so tapping the
		// image runs that listener.
		case 15:

            friendList.loadingFrame.setVisibility(View.GONE);
            friendList.loadingImage.setAnimation(null);

            friendList.friendListView.setVisibility(View.GONE);
            friendList.letterBar.setVisibility(View.GONE);
            friendList.noNetworkImage.setVisibility(View.VISIBLE);

            friendList.noNetworkImage.setImageResource(R.drawable.icon_nodata);
            friendList.noNetworkImage.setOnClickListener(friendList.noNetworkClickListener);

			break;
		// Code 16 shows the same image but removes its click listener; when viewState is 2 it
		// still starts one fetch.
		case 16:

            friendList.loadingFrame.setVisibility(View.GONE);
            friendList.loadingImage.setAnimation(null);

            friendList.friendListView.setVisibility(View.GONE);
            friendList.letterBar.setVisibility(View.GONE);
            friendList.noNetworkImage.setVisibility(View.VISIBLE);

            friendList.noNetworkImage.setImageResource(R.drawable.icon_nodata);
            friendList.noNetworkImage.setOnClickListener(null);

            if(friendList.viewState == 2)
            {
                friendList.viewState = 3;
                friendList.fetchFriends();
            }

			break;
		// Code 17 hides the loading frame in every view state but swaps in the error image only
		// when viewState is 1; in other states the current list stays on screen.
		case 17:

            friendList.loadingFrame.setVisibility(View.GONE);
            friendList.loadingImage.setAnimation(null);

            if(friendList.viewState == 1)
            {
                friendList.friendListView.setVisibility(View.GONE);
                friendList.letterBar.setVisibility(View.GONE);
                friendList.noNetworkImage.setImageResource(R.drawable.icon_error);
                friendList.noNetworkImage.setVisibility(View.VISIBLE);
                friendList.noNetworkImage.setOnClickListener(friendList.noNetworkClickListener);
            }

			break;

		default:
			break;
		}
	}

}
