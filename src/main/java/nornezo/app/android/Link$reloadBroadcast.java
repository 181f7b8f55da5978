/*
 * Forwards each broadcast it receives to the Link activity that created it, which reloads its
 * friend list; the intent's contents are not read.
 */
package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Link$reloadBroadcast extends BroadcastReceiver {
	final Link owner;
	
	public Link$reloadBroadcast(Link owner){
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.owner.refreshFriends();
	}
}
