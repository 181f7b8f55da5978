/*
 * Runs on the handler's thread and opens a friend's detail screen when a message carries a
 * non-empty "memberid", recording the tapped position on FriendList first.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * <p>Title: 好友详情点击事件</p>
 * <p>Description: 处理好友详情点击事件</p>
 */

class FriendDetailHandler2 extends Handler {
	/**
	 * Owning activity; its removeIndex is updated and it starts the detail screen.
	 */
	final FriendList friendList;

	FriendDetailHandler2(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void handleMessage(Message msg) {
		try {

			Bundle resultBundle = msg.getData();
			String memberID = resultBundle.getString("memberid");
			// A message with a null or empty member ID is ignored, and no screen opens.
			if (memberID != null && !memberID.equals("")) {
				// 初始化选择位置
				friendList.removeIndex = resultBundle.getInt("position");
				Intent intent = new Intent();
				Bundle mbundle = new Bundle();
				mbundle.putString("showtype", "1");
				mbundle.putString("friendmemberid", memberID);
				intent.putExtras(mbundle);
				intent.setClass(friendList, FriendDetailInfo.class);
				// The screen is started for a result with request code 0, so its reply returns to
				// FriendList; any exception in this method is swallowed.
				friendList.startActivityForResult(intent, 0);
				friendList.overridePendingTransition(R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			}
		} catch (Exception e) {
		}
	}

}
