/*
 * Receives the card-info load result and always hides the loading layout and stops its animation
 * first. It then either passes the "cardinfo" string to loadCardPlans or hides the indicator and
 * shows status view 2.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendDetailHandler extends Handler
{
	final FriendDetailInfo info;
	FriendDetailHandler(FriendDetailInfo info)
	{
		this.info = info;
	}
	@Override
	public void handleMessage(Message msg)
	{
		info.loadingLayout.setVisibility(View.GONE);
		info.loadingImage.setAnimation(null);
		if (msg.getData().getBoolean("sendSuccess"))
		{
			info.loadCardPlans(msg.getData().getString("cardinfo"));
		}
		else
		{
			info.indicatorLayout.setVisibility(View.GONE);
			info.showStatusView(2);
		}
	}
}
