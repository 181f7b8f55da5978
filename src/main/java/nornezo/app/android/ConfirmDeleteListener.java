/*
 * Positive-button listener for the delete confirmation: it shows a blocking progress dialog on
 * FriendDetailInfo and starts DeleteFriendRunnable on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteFriendClick click;

	ConfirmDeleteListener(DeleteFriendClick click)
	{
		this.click = click;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		click.info.progressDialog = ProgressDialog.show(click.info, "正在删除板友", "删除中..请稍后....", true, true);
		click.info.progressDialog.setContentView(R.layout.progress);
		// Overrides the cancelable flag passed to show, so the dialog stays up until code
		// dismisses it.
		click.info.progressDialog.setCancelable(false);
		click.info.progressDialog.show();
		new Thread(new DeleteFriendRunnable(click.info)).start();
	}
}
