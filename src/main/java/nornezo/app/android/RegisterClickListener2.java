/*
 * Drawer register button for FriendList: opens Register with "upbackacitvicy" and "backacitvicy"
 * both set to "main", finishes FriendList so it leaves the back stack, and fades between the
 * screens. It matches LoginClickListener2 in every respect except the target activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * <p>Title: 注册界面点击操作</p>
 * <p>Description: 点击注册抽屉按钮，跳转至注册界面</p>
 */

class RegisterClickListener2 implements View.OnClickListener
{
    final FriendList friendList;

    RegisterClickListener2(FriendList friendList)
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
        intent.setClass(friendList, Register.class);
        intent.putExtras(mbundle);
        friendList.startActivity(intent);
        friendList.finish();
        friendList.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
