/*
 * Drawer login button for FriendList: opens Login with both "upbackacitvicy" and "backacitvicy"
 * set to "main", finishes FriendList and fades between the screens. Unlike LogoutClickListener, it
 * leaves the stored member ID untouched.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * <p>Title: 登陆界面点击操作</p>
 * <p>Description: 点击登陆抽屉按钮，跳转至登陆界面</p>
 */

class LoginClickListener2 implements View.OnClickListener
{
    final FriendList friendList;

    LoginClickListener2(FriendList friendList)
    {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putString("upbackacitvicy", "main");
        mbundle.putString("backacitvicy", "main");
        intent.setClass(friendList, Login.class);
        intent.putExtras(mbundle);
        friendList.startActivity(intent);
        friendList.finish();
        friendList.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
