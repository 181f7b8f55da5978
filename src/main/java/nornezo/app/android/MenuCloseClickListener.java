/*
 * Closes the drawer when its background is tapped, only while leftListShown is true, by making the
 * frame unclickable and then replaying leftListButton's click so the same toggle path runs.
 */
package nornezo.app.android;

import android.view.View;

/**
 * <p>Title: 关闭抽屉点击</p>
 * <p>Description: 点击抽屉背景时关闭已打开的抽屉</p>
 */


class MenuCloseClickListener implements View.OnClickListener
{
    final FriendList friendList;

    MenuCloseClickListener(FriendList friendList)
    {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View v)
    {
        if (friendList.leftListShown)
        {
            friendList.menuFrame.setClickable(false);
            friendList.leftListButton.performClick();
        }
    }


}
