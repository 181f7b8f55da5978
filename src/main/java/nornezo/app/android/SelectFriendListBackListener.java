/*
 * Each tap calls closeActivity on the SelectFriendList this listener was built for. The listener
 * keeps no other state.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 返回按钮点击监听<br>
 */
class SelectFriendListBackListener implements View.OnClickListener
{
	/**
	 * Page that is closed on click.
	 */
	final SelectFriendList owner;

	SelectFriendListBackListener(SelectFriendList owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.closeActivity();
	}
}
