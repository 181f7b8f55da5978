/*
 * Broadcast receiver that, on each intent it receives, makes the FriendList passed to its
 * constructor reload its friends through loadFriends.
 */
package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FriendList$reloadBroadcast extends BroadcastReceiver{
	final FriendList friendList;
	
	public FriendList$reloadBroadcast(FriendList list){
		this.friendList = list;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		friendList.loadFriends();
	}

}
