/*
 * Shows the page's no-network state for every message it receives, whatever the message carries.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

@SuppressWarnings("unused")
class SecondPageUpdateHandler extends Handler
{
	final SecondPage owner;
	SecondPageUpdateHandler(SecondPage owner)
	{
		this.owner = owner;
	}
	/**
	 * 接收消息并处理
	 */
	@Override
	public void handleMessage(Message message)
	{
		
		owner.showNoNetwork();
	}
}
