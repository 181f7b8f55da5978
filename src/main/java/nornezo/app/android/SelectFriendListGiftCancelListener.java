/*
 * Closes the card-gift confirmation dialog when its cancel button is pressed; the card is not
 * given.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * 赠送取消事件监控<br>
 */
@SuppressWarnings("unused")
class SelectFriendListGiftCancelListener implements DialogInterface.OnClickListener {
	final SelectFriendListHandler owner;

	SelectFriendListGiftCancelListener(SelectFriendListHandler owner) {
		this.owner = owner;
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void onClick(DialogInterface v, int arg1) {
		v.dismiss();
	}
}
