/*
 * Fetches the member's friend list from the web service on a worker thread and posts the outcome
 * to FriendList.dataHandler. The Bundle flags are "isNetError", "isServerError" and "Othererror",
 * or "friendjson" with "getinfoSuccess" on success. Before sending, the task writes loading,
 * friendsLoaded and searchText on FriendList and copies those fields into the Bundle, so the same
 * state is held both on the activity and in the message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * <p>Title: 获取好友列表数据</p>
 * <p>Description: 从服务器获取好友列表数据</p>
 */

class FriendListFetchTask implements Runnable
{
	final FriendList friendList;

	FriendListFetchTask(FriendList friendList)
	{
		this.friendList = friendList;
	}

	@Override
    public void run()
	{
		String jsonResultString = "";

		try
		{
			MemberWebService memberWebService = new MemberWebService(
					friendList.getApplicationContext());

			jsonResultString = memberWebService.GetMemmberFriendList();

			if (jsonResultString.equals("neterror"))
			{
				// On a network error, loading is set to true and sent as "isNetError";
				// "Othererror" carries whatever searchText already holds.
				friendList.loading = true;

				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("Othererror", friendList.searchText);
				bundle.putBoolean("isNetError", friendList.loading);
				message.setData(bundle);
				friendList.dataHandler.sendMessage(message);
			}
			else if (jsonResultString.equals("servererror"))
			{
				// On a server error, friendsLoaded becomes true and is sent as "isServerError";
				// "isNetError" echoes the current loading value, which may still be true from an
				// earlier network error.
				friendList.friendsLoaded = true;

				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", friendList.friendsLoaded);
				bundle.putBoolean("isNetError", friendList.loading);
				message.setData(bundle);
				friendList.dataHandler.sendMessage(message);
			}
			else
			{
				JSONObject jsonobject = new JSONObject(jsonResultString);

				// 根据服务返回状态处理
				if (jsonobject.getString("Status").equals("true"))
				{
					Message message = new Message();
					Bundle bundle = new Bundle();
					// Only the Message field is forwarded, holding the friend list as JSON text;
					// it may be "[]", which the receiving side treats as empty.
					bundle.putString("friendjson", jsonobject.getString("Message"));
					bundle.putBoolean("getinfoSuccess", true);
					message.setData(bundle);
					friendList.dataHandler.sendMessage(message);
				}
				else
				{
					// When Status is not "true", the whole raw response is stored in searchText
					// and forwarded as "Othererror".
					friendList.searchText = jsonResultString;

					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("Othererror", friendList.searchText);
					bundle.putBoolean("isNetError", friendList.loading);
					message.setData(bundle);
					friendList.dataHandler.sendMessage(message);
				}

			}

		}
		catch (Exception ee)
		{
			// A parse failure or a missing Status key sends an empty Bundle, so the receiver reads
			// every flag as false and gets no text.
			Message message = new Message();
			message.setData(new Bundle());
			friendList.dataHandler.sendMessage(message);
		}
	}

}
