/*
 * Opens FriendDetailInfo for a friend picked in SearchByCardFriendList. It uses the member id,
 * profile strings and list position carried in the message's Bundle, and a message with a null or
 * empty member id does nothing.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FriendListHandler extends Handler {
	
	final SearchByCardFriendList friendList;
	FriendListHandler(SearchByCardFriendList f){
		friendList = f;
	}

	public void handleMessage(Message msg) {
		try {
			// The member id is written to the activity even when it is empty, so a blank message
			// overwrites the previous selection.
			friendList.memberId = msg.getData().getString(
					"memberid");
			if (friendList.memberId == null
					|| friendList.memberId
							.equals("")) {
			} else {
				// The position is saved only for a non-empty id. startActivityForResult with
				// request code 0 lets the list activity receive the detail screen's result.
				friendList.position = msg.getData().getInt(
						"position");
				// 跳转到好友详细信息页面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "3");
				bundle.putString("friendmemberid",
						friendList.memberId);
				bundle.putString("nickname", msg.getData()
						.getString("nickname"));
				bundle.putString("gender", msg.getData()
						.getString("gender"));
				bundle.putString("mobile", msg.getData()
						.getString("mobile"));
				bundle.putString("headimage", msg
						.getData().getString("headimage"));

				bundle.putString("pictureflag", msg
						.getData().getString("pictureflag"));
				intent.putExtras(bundle);
				intent.setClass(friendList,
						FriendDetailInfo.class);
				friendList
						.startActivityForResult(intent, 0);
				friendList.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			}
		} catch (Exception e) {
		}
	}
}
