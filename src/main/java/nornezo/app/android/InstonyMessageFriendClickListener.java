/*
 * Opens SelectFriendList from the message screen with showtype 2 and linkfriendJson set to an
 * empty JSON array, then slides the new screen in without finishing this one.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class InstonyMessageFriendClickListener implements View.OnClickListener {

    final InstonyMessage owner;

    InstonyMessageFriendClickListener(InstonyMessage instonyMessage)
    {
        super();
        owner = instonyMessage;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "2");
        bundle.putString("linkfriendJson", "[]");
        intent.putExtras(bundle);
        intent.setClass(owner, SelectFriendList.class);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
