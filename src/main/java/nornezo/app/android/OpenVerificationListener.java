/*
 * Opens SendVerification for the current friend, passing only the encoded friendMemberId. It is
 * started for a result with request code 0, so FriendDetailInfo is notified through
 * onActivityResult when SendVerification closes.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenVerificationListener implements View.OnClickListener {
    OpenVerificationListener(FriendDetailInfo friendDetailActivity) {
        this.friendDetailActivity = friendDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("friendMemberId", friendDetailActivity.friendMemberId);
        intent.putExtras(bundle);
        intent.setClass(friendDetailActivity, SendVerification.class);
        friendDetailActivity.startActivityForResult(intent, 0);
        friendDetailActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

    final FriendDetailInfo friendDetailActivity;
}
