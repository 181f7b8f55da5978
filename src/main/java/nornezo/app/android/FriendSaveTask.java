/*
 * Replaces the member's stored friends: deletes every row for FriendList.memberId, then parses
 * tempKey as a JSON array and adds one Friend per element. It posts 10 when done, or 15 when
 * tempKey is "[]".
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesUtils;

/**
 * <p>Title: 好友保存任务</p>
 * <p>Description: 删除本地好友后重新保存好友数据</p>
 */

class FriendSaveTask implements Runnable
{
	final FriendList friendList;

	FriendSaveTask(FriendList friend)
	{
		this.friendList = friend;
	}

	@Override
    public void run()
	{
		try
		{
			FriendDB friendDB = new FriendDB(friendList.getApplicationContext());

			// If the delete reports failure, nothing is written and no message is sent.
			boolean isSuccess = friendDB.deleteByMyID(friendList.memberId);

			if (isSuccess)
			{

				if (!friendList.tempKey.equals("[]"))
				{
					JSONArray array = new JSONArray(friendList.tempKey);

					int len = array.length();
					for (int i = 0; i < len; i++)
					{
						JSONObject o = array.getJSONObject(i);
						Friend memberInfo = new Friend();
						memberInfo.setMyId(friendList.memberId);
						memberInfo.setAlphabet(o.getString("alphabet"));
						memberInfo.setGender(o.getString("gender"));
						// The friend's member ID is stored after encoding with DesUtils and
						// Parameters.getLocalKeys(), not in the form it was received.
						memberInfo.setMemberId(DesUtils.encode(
								o.getString("memberid"),
								Parameters.getLocalKeys()));
						memberInfo.setPictureFlag(o.getString("pictureflag"));
						memberInfo.setMobile(o.getString("mobile"));
						memberInfo.setNickname(o.getString("nickname"));
                        // Each object must hold all six keys; a missing key makes getString throw,
                        // the catch below ends the task without a message, and rows added before
                        // that point stay stored.
                        friendDB.AddFriend(memberInfo);
					}

					friendList.messageHandler.sendEmptyMessage(10);
				}
				else
				{
					friendList.messageHandler.sendEmptyMessage(15);
				}
			}
		}
		catch (Exception e)
		{
		}
	}

}
