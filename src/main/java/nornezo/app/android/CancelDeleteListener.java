/*
 * Negative-button listener for the delete confirmation dialog; it only closes the dialog, so no
 * delete request starts.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteFriendClick click;

	CancelDeleteListener(DeleteFriendClick click)
	{
		this.click = click;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
