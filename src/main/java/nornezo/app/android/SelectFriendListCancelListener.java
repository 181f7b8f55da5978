/*
 * Closes the connect-request confirmation dialog when its cancel button is pressed; nothing is
 * sent.
 */
package nornezo.app.android;

import android.content.DialogInterface;

@SuppressWarnings("unused")
class SelectFriendListCancelListener implements DialogInterface.OnClickListener
{
	final SelectFriendListHandler owner;

	SelectFriendListCancelListener(SelectFriendListHandler owner)
	{
		this.owner = owner;
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void onClick(DialogInterface v, int arg1)
	{
		
		v.dismiss();
	}
}
