/*
 * Click listener forwarding the clicked view to showRequestCardDialog; attaching it to anything
 * but a TextView makes the cast fail.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.TextView;

class FriendTabClickTwo implements View.OnClickListener
{
	final FriendDetailInfo info;

	FriendTabClickTwo(FriendDetailInfo info)
	{
		this.info = info;
	}
	@Override
	public void onClick(View v)
	{
		info.showRequestCardDialog((TextView) v);
	}
}
