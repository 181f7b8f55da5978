/*
 * Click listener that hands the clicked view to showRequestCardDialog; the view must be a TextView
 * for the cast to succeed.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.TextView;

class FriendTabClickThree implements View.OnClickListener
{
	final FriendDetailInfo info;

	FriendTabClickThree(FriendDetailInfo info)
	{
		this.info = info;
	}
	@Override
	public void onClick(View v)
	{
		info.showRequestCardDialog((TextView) v);
	}
}
