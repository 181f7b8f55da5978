/*
 * Logs out from FriendList: clears the stored member ID, then opens Login with "backacitvicy" set
 * to "main", finishes FriendList and fades between the screens.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * <p>Title: 注销操作</p>
 * <p>Description: 清理缓存，跳转登陆</p>
 */

class LogoutClickListener implements View.OnClickListener
{
    final FriendList friendList;

    LogoutClickListener(FriendList friendList)
    {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View v)
    {
        // 清除密文memberid
        new Utils().clearMemberID(friendList.getApplicationContext());
        // The member ID is cleared before Login starts, so the new screen never sees it.
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putString("backacitvicy", "main");
        intent.putExtras(mbundle);
        intent.setClass(friendList, Login.class);
        friendList.startActivity(intent);
        // Finishing FriendList keeps it out of the back stack, so Back from Login does not return
        // to it.
        friendList.finish();
        friendList.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

}
