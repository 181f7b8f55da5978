/*
 * Routes a tap on a card tab to showRequestCardDialog. The clicked view must be a TextView, or the
 * cast throws.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    TabClickListener(FriendDetailInfo friendDetailActivity) {
        this.friendDetailActivity = friendDetailActivity;
    }

    @Override
    public void onClick(View view) {
        friendDetailActivity.showRequestCardDialog((TextView)view);
    }

    final FriendDetailInfo friendDetailActivity;
}
