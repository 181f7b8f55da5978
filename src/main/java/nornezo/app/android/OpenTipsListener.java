/*
 * Opens Tips with showtype 12 and the friend's still-encoded friendMemberId. FriendDetailInfo is
 * not finished, so it stays open underneath.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenTipsListener
    implements android.view.View.OnClickListener
{

    OpenTipsListener(FriendDetailInfo frienddetailinfo)
    {
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "12");
        bundle.putString("friendMemberId", friendDetailActivity.friendMemberId);
        intent.putExtras(bundle);
        intent.setClass(friendDetailActivity, Tips.class);
        friendDetailActivity.startActivity(intent);
        // The transition override applies to the startActivity call just made, because no finish
        // follows it.
        friendDetailActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

    final FriendDetailInfo friendDetailActivity;
}
