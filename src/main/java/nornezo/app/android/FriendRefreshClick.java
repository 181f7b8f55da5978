/*
 * Click listener that only calls goBack on FriendDetailInfo.
 */
package nornezo.app.android;

import android.view.View;

class FriendRefreshClick implements View.OnClickListener
{
	final FriendDetailInfo info;

	FriendRefreshClick(FriendDetailInfo info)
	{
		this.info = info;
	}
	@Override
	public void onClick(View v)
	{
		info.goBack();
	}
}
