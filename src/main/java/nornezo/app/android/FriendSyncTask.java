/*
 * Writes the friend JSON held in FriendList.tempKey into the local database without deleting
 * existing rows first, then posts 10; any failure posts 17.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

/**
 * <p>Title: 好友同步任务</p>
 * <p>Description: 将服务器返回的好友数据写入本地数据库</p>
 */

class FriendSyncTask implements Runnable
{
	final FriendList friendList;

	FriendSyncTask(FriendList friendList)
	{
		this.friendList = friendList;
	}

	@Override
    public void run()
	{

		try
		{


			// tempKey must be a JSON array string; anything else throws here and leads to 17.
			JSONArray array = new JSONArray(friendList.tempKey);

			int len = array.length();
			for (int i = 0; i < len; i++)
			{
				JSONObject o = array.getJSONObject(i);
				Friend memberInfo = new Friend();
				memberInfo.setMyId(friendList.memberId);
				memberInfo.setAlphabet(o.getString("alphabet"));
				memberInfo.setGender(o.getString("gender"));
				memberInfo.setMemberId(DesUtils.encode(
						o.getString("memberid"),
						Parameters.getLocalKeys()));
				memberInfo.setPictureFlag(o.getString("pictureflag"));
				// The mobile number goes through Utils.hiddenMobile before it is stored, whereas
				// FriendSaveTask stores it as received.
				memberInfo.setMobile(Utils.hiddenMobile(o.getString("mobile")));
				memberInfo.setNickname(o.getString("nickname"));

				// 写入数据库
				FriendDB friendDB = new FriendDB(friendList.getApplicationContext());
                friendDB.AddFriend(memberInfo);
			}

			friendList.messageHandler.sendEmptyMessage(10);


		}
		catch (Exception e)
		{
			// If an exception occurs after some rows were added, those rows stay stored.
			friendList.messageHandler.sendEmptyMessage(17);
		}

	}

}
