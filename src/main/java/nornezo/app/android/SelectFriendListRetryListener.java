package nornezo.app.android;

import android.view.View;

@SuppressWarnings("unused")
class SelectFriendListRetryListener implements View.OnClickListener
{
	/**
	 * Page that rereads its arguments on click.
	 */
	final SelectFriendList owner;

	SelectFriendListRetryListener(SelectFriendList owner)
	{
		this.owner = owner;
	}

	/**
	 * 重试读取会员信息
	 */
	@Override
	public void onClick(View v)
	{
		// Starts loading again from the page arguments.
		owner.readArguments();
	}
}
