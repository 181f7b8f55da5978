/*
 * Rebuilds the friend detail pages on tap. It removes every child of scrollLayout, then calls
 * initData to fill it again.
 */
package nornezo.app.android;

import android.view.View;

class ClearAndRefreshListener
    implements android.view.View.OnClickListener
{

    ClearAndRefreshListener(FriendDetailInfo frienddetailinfo)
    {
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void onClick(View view)
    {
        friendDetailActivity.scrollLayout.removeAllViews();
        friendDetailActivity.initData();
    }

    final FriendDetailInfo friendDetailActivity;
}
