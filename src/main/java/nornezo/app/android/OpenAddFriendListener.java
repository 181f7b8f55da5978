/*
 * Switches from the friend list to the AddFriend screen. FriendList is finished, so it is not kept
 * in the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class OpenAddFriendListener implements View.OnClickListener {
    OpenAddFriendListener(FriendList friendListActivity) {
        this.friendListActivity = friendListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(friendListActivity, AddFriend.class);
        friendListActivity.startActivity(intent);
        friendListActivity.finish();
        // overridePendingTransition must come right after startActivity and finish to replace the
        // default animation.
        friendListActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

    final FriendList friendListActivity;
}
