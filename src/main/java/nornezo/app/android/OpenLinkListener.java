/*
 * Navigates from the friend list to Link, gated by Utils.isSign. When isSign returns true, Login
 * opens instead, with backacitvicy set to link and a fade transition. Otherwise Link opens with a
 * slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class OpenLinkListener
    implements android.view.View.OnClickListener
{

    OpenLinkListener(FriendList friendlist)
    {
        friendListActivity = friendlist;
    }

    @Override
    public void onClick(View view)
    {
        // A new Utils instance is built on every click, and isSign is given the application
        // context rather than the activity.
        if((new Utils()).isSign(friendListActivity.getApplicationContext()))
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "link");
            intent.putExtras(bundle);
            intent.setClass(friendListActivity, Login.class);
            friendListActivity.startActivity(intent);
            // FriendList is finished in both branches, so pressing back on the next screen does
            // not return to it.
            friendListActivity.finish();
            friendListActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else
        {
            Intent intent = new Intent();
            intent.setClass(friendListActivity, Link.class);
            friendListActivity.startActivity(intent);
            friendListActivity.finish();
            friendListActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }

    final FriendList friendListActivity;
}
