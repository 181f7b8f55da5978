/*
 * When a connect request is confirmed, it shows a progress dialog on the friend-list screen and
 * starts PushRequestTask on a new thread to send the request.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

@SuppressWarnings("unused")
class SelectFriendListConfirmListener implements DialogInterface.OnClickListener
{
	final SelectFriendListHandler owner;

	SelectFriendListConfirmListener(SelectFriendListHandler owner)
	{
		this.owner = owner;
	}

	/**
	 * 确认发送请求
	 */
	@Override
	public void onClick(DialogInterface v, int arg1)
	{

		owner.owner.progressDialog = ProgressDialog.show(owner.owner, "发送连一连请求", "发送中..请稍后....", true, true);
		owner.owner.progressDialog.setContentView(R.layout.progress);
		// This overrides the cancelable flag passed to show, so the back key cannot close the
		// dialog while the request is sending.
		owner.owner.progressDialog.setCancelable(false);
		new Thread(new PushRequestTask(owner.owner)).start();

	}
}
