/*
 * Click handler for a row's add button that copies the bound Friend's fields, with the position
 * captured when the row was bound, into a Bundle and sends it as a Message to the adapter's
 * clickHandler.
 */
package nornezo.android.tools.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import nornezo.android.entities.Friend;

class FriendClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    private final Friend friend;
    private final int position;

    FriendClickListener(FriendAdapter adapter, int position, Friend friend) {
        this.adapter = adapter;
        this.position = position;
        this.friend = friend;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            Message msgObj = new Message();
            Bundle b = new Bundle();
            b.putInt("position", this.position);
            b.putString("memberid", this.friend.getMemberId());
            b.putString("nickname", this.friend.getNickname());
            b.putString("gender", this.friend.getGender());
            b.putString("mobile", this.friend.getMobile());
            b.putString("pictureflag", this.friend.getPictureFlag());
            // The key headimage carries the base64 string from getAlphabet, which is empty when no
            // image has been cached.
            b.putString("headimage", this.friend.getAlphabet());
            msgObj.setData(b);
            this.adapter.clickHandler.sendMessage(msgObj);
        } catch (Exception e) {
        }
    }
}
