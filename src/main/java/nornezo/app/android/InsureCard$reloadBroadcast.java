/*
 * Receiver that reloads the card screen by simulating a tap on its refresh button each time a
 * matching broadcast arrives.
 */
package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InsureCard$reloadBroadcast extends BroadcastReceiver
{

	final InsureCard activity;

	public InsureCard$reloadBroadcast(InsureCard insurecard)
	{
		super();
		activity = insurecard;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.refreshButton.performClick();
	}
}
