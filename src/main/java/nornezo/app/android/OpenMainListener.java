/*
 * Opens Main from the friend list without any sign-in check. FriendList is finished, so it does
 * not stay in the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class OpenMainListener
    implements android.view.View.OnClickListener
{

    OpenMainListener(FriendList friendlist)
    {
        friendListActivity = friendlist;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(friendListActivity, Main.class);
        friendListActivity.startActivity(intent);
        friendListActivity.finish();
        // overridePendingTransition must come right after startActivity and finish to replace the
        // default animation.
        friendListActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

    final FriendList friendListActivity;
}
