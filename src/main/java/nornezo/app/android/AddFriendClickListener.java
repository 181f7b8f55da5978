/*
 * Forwards every tap to the owning AddFriend screen's goToFriendList method and keeps no state of
 * its own.
 */
package nornezo.app.android;

import android.view.View;

class AddFriendClickListener
    implements android.view.View.OnClickListener
{

    AddFriendClickListener(AddFriend addfriend)
    {
        addFriendActivity = addfriend;
    }

    @Override
    public void onClick(View view)
    {
        addFriendActivity.goToFriendList();
    }

    final AddFriend addFriendActivity;
}
