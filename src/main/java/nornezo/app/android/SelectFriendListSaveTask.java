/*
 * Stores the friends in the owner's letterIndex JSON array into the local FriendDB under the
 * owner's memberId. It then sends code 10 to indexHandler, or 17 if anything throws.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesUtils;

/**
 * 保存读取的会员信息到本地<br>
 */
class SelectFriendListSaveTask implements Runnable
{
	final SelectFriendList owner;
	SelectFriendListSaveTask(SelectFriendList owner)
	{
		this.owner = owner;
	}
	/**
	 * 执行保存会员信息
	 */
	@Override
	public void run()
	{
		try
		{
			JSONArray array = new JSONArray(owner.letterIndex);
			int length = array.length();
			// Each friend is added on its own, so a failure midway leaves the earlier rows saved.
			for (int i = 0; i < length; i++)
			{
				JSONObject json = array.getJSONObject(i);
				Friend friend = new Friend();
				friend.setMyId(owner.memberId);
				friend.setAlphabet(json.getString("alphabet"));
				friend.setGender(json.getString("gender"));
				// The member id is stored encoded by DesUtils with the local keys, not as the
				// plain value from the JSON.
				friend.setMemberId(DesUtils.encode(json.getString("memberid"), Parameters.getLocalKeys()));
				friend.setPictureFlag(json.getString("pictureflag"));
				friend.setMobile(json.getString("mobile"));
				friend.setNickname(json.getString("nickname"));
				FriendDB friendDB = new FriendDB(owner.getApplicationContext());
				friendDB.AddFriend(friend);
			}
			owner.indexHandler.sendEmptyMessage(10);
		} catch (Exception ex)
		{
			owner.indexHandler.sendEmptyMessage(17);
		}
	}
}
