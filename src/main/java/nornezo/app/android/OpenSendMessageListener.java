/*
 * Opens SendMessage for the friend on screen. The activity's friend object is serialized to a JSON
 * string with fastjson and passed under messageJson.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

class OpenSendMessageListener
    implements android.view.View.OnClickListener
{

    OpenSendMessageListener(FriendDetailInfo frienddetailinfo)
    {
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("messageJson", JSON.toJSONString(friendDetailActivity.friend));
        intent.putExtras(bundle);
        intent.setClass(friendDetailActivity, SendMessage.class);
        // FriendDetailInfo is not finished here, unlike the friend list navigation, so pressing
        // back on SendMessage returns to it.
        friendDetailActivity.startActivity(intent);
        friendDetailActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

    final FriendDetailInfo friendDetailActivity;
}
