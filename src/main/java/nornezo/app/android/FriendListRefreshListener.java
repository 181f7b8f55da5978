/*
 * Reload button handler that calls the FriendList activity's loadFriends on each tap and keeps no
 * state of its own.
 */
package nornezo.app.android;

import android.view.View;

class FriendListRefreshListener
    implements android.view.View.OnClickListener
{

    FriendListRefreshListener(FriendList friendlist)
    {
        friendListActivity = friendlist;
    }

    @Override
    public void onClick(View view)
    {
        friendListActivity.loadFriends();
    }

    final FriendList friendListActivity;
}
