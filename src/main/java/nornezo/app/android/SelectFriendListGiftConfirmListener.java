/*
 * When a card gift is confirmed, it shows a progress dialog on the friend-list screen and starts
 * GiveCouponTask on a new thread. The cancelable flag passed to show is overridden right after, so
 * the back key cannot close the dialog while the gift is sent.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 赠送请求事件监控<br>
 */
@SuppressWarnings("unused")
class SelectFriendListGiftConfirmListener implements DialogInterface.OnClickListener {
	final SelectFriendListHandler owner;

	SelectFriendListGiftConfirmListener(SelectFriendListHandler owner) {
		this.owner = owner;
	}

	/**
	 * 确认赠送权卡
	 */
	@Override
	public void onClick(DialogInterface v, int arg1) {
		owner.owner.progressDialog = ProgressDialog.show(owner.owner, "赠送权卡", "赠送中..请稍后....", true, true);
		owner.owner.progressDialog.setContentView(R.layout.progress);
		owner.owner.progressDialog.setCancelable(false);
		new Thread(new GiveCouponTask(owner.owner)).start();
	}
}
