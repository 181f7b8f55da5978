/*
 * Receives the result Bundle of the friend-list fetch and chooses the next step by posting a code
 * to messageHandler. The flags are first copied into FriendList fields, and on success the
 * "friendjson" text is kept in tempKey for the save or sync task to parse. In viewState 1 an empty
 * reply leads to 15 and a non-empty one to 13; in other states a non-empty reply leads to 14.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * <p>Title: 获取好友列表数据返回</p>
 * <p>Description: 获取好友列表数据返回，处理UI更新错误操作</p>
 */

class FriendResponseHandler extends Handler
{
	final FriendList friendList;

	FriendResponseHandler(FriendList friendList)
	{
		this.friendList = friendList;
	}

	@Override
    public void handleMessage(Message msg)
	{
		// Missing keys read as false or null, so an empty Bundle resets loading and friendsLoaded
		// to false and searchText to null.
		friendList.loading = msg.getData().getBoolean("isNetError");
		friendList.friendsLoaded = msg.getData().getBoolean("isServerError");
		friendList.searchText = msg.getData().getString("Othererror");

		if (msg.getData().getBoolean("getinfoSuccess"))
		{
            if(friendList.viewState == 1)
            {
                try
                {
                    friendList.tempKey = msg.getData().getString("friendjson");

                    // Both "" and "[]" count as no friends here; a null friendjson throws, which
                    // leads to 17.
                    if (friendList.tempKey.equals("") || friendList.tempKey.equals("[]"))
                    {
                        friendList.messageHandler.sendEmptyMessage(15);
                    }
                    else
                    {
                        // 开始更新数据库
                        friendList.messageHandler.sendEmptyMessage(13);
                    }
                }
                catch (Exception e)
                {
                    friendList.messageHandler.sendEmptyMessage(17);
                }
            }else
            {
                // Outside viewState 1 only an empty string is skipped, so "[]" still goes to sync,
                // and failures are ignored without posting any message.
                try
                {
                    // 获取好友列表
                    friendList.tempKey = msg.getData().getString("friendjson");

                    if (!friendList.tempKey.equals(""))
                    {
                        friendList.messageHandler.sendEmptyMessage(14);
                    }
                }
                catch (Exception ee)
                {

                }
            }
		}
		else
		{
            // On failure the loading frame is hidden at once, and code 17 then decides whether the
            // error image appears.
            friendList.loadingFrame.setVisibility(View.GONE);
            friendList.loadingImage.setAnimation(null);

			friendList.messageHandler.sendEmptyMessage(17);
		}
	}
}
