/*
 * Opens ClaimImage for the current friend. It forwards the activity's showType and the
 * still-encoded friendMemberId, along with a fixed index of 4.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenClaimImageListener
    implements android.view.View.OnClickListener
{

    OpenClaimImageListener(FriendDetailInfo frienddetailinfo)
    {
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 4);
        bundle.putString("showtype", friendDetailActivity.showType);
        bundle.putString("friendMemberId", friendDetailActivity.friendMemberId);
        intent.putExtras(bundle);
        intent.setClass(friendDetailActivity, ClaimImage.class);
        // ClaimImage is started for a result with request code 0, and this screen is not finished.
        // FriendDetailInfo stays underneath and receives onActivityResult when ClaimImage returns.
        friendDetailActivity.startActivityForResult(intent, 0);
        friendDetailActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

    final FriendDetailInfo friendDetailActivity;
}
