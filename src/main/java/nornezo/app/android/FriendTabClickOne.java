/*
 * Click listener that passes the clicked view to showRequestCardDialog; it must be attached to a
 * TextView or the cast fails.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.TextView;

class FriendTabClickOne implements View.OnClickListener
{
	final FriendDetailInfo info;

	FriendTabClickOne(FriendDetailInfo info)
	{
		this.info = info;
	}
	@Override
	public void onClick(View v)
	{
		info.showRequestCardDialog((TextView) v);
	}
}
