/*
 * Handles the background result message for AddFriend on the handler's looper thread. It copies
 * the error flags and text from the message into the activity and dismisses any progress dialog.
 * It then either opens FriendDetailInfo with the returned member JSON or shows a single toast for
 * the first error that applies.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class AddFriendHandler extends Handler
{
	final AddFriend friend;
	AddFriendHandler(AddFriend friend)
	{
		this.friend = friend;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// The network flag is stored in phoneValid and the server flag in selfPhoneMatch, and the
		// branches below read them under those names. A missing key reads as false or null, so an
		// empty message ends at the generic toast.
		friend.phoneValid = msg.getData().getBoolean("isNetError");
		friend.selfPhoneMatch = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		friend.phoneText = msg.getData().getString("Othererror");
		if (friend.progressDialog != null)
		{
			friend.progressDialog.dismiss();
		}
		if (sendSuccess)
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "2");
			bundle.putString("memberJson", msg.getData().getString("memberJson"));
			intent.putExtras(bundle);
			intent.setClass(friend, FriendDetailInfo.class);
			friend.startActivity(intent);
			friend.finish();
			friend.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		else
		{
			if (friend.phoneValid)
			{
				Utils.GetToastView(friend, "连接失败:请检查您的网络连接!");
			}
			else if (friend.selfPhoneMatch)
			{
				Utils.GetToastView(friend, "服务器访问错误!");
			}
			else if(friend.phoneText != null)
			{
				Utils.GetToastView(friend, friend.phoneText);
			}
			else
			{
				Utils.GetToastView(friend, "程序发生意外!");
			}
		}
	}
}
