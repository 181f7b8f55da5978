/*
 * Uses the same isSign gate as the other FriendList navigation listeners. When isSign returns
 * true, Login opens with backacitvicy set to einsurance and a fade transition. Otherwise Tips
 * opens with showtype 7 and a slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class OpenEInsuranceListener
    implements android.view.View.OnClickListener
{

    OpenEInsuranceListener(FriendList friendlist)
    {
        friendListActivity = friendlist;
    }

    @Override
    public void onClick(View view)
    {
        if((new Utils()).isSign(friendListActivity.getApplicationContext()))
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "einsurance");
            intent.putExtras(bundle);
            intent.setClass(friendListActivity, Login.class);
            friendListActivity.startActivity(intent);
            friendListActivity.finish();
            friendListActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else
        {
            Intent intent = new Intent();
            intent.setClass(friendListActivity, Tips.class);
            Bundle bundle = new Bundle();
            // Tips is also opened from the friend detail screen with showtype 12, so it receives a
            // different showtype string from each caller.
            bundle.putString("showtype", "7");
            intent.putExtras(bundle);
            friendListActivity.startActivity(intent);
            // FriendList is finished in both branches, and the transition override must directly
            // follow finish to take effect.
            friendListActivity.finish();
            friendListActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }

    final FriendList friendListActivity;
}
