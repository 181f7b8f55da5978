/*
 * Click listener that asks for confirmation before deleting a friend, wiring the dialog's confirm
 * button to ConfirmDeleteListener and its cancel button to CancelDeleteListener.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

class DeleteFriendClick implements View.OnClickListener
{
	final FriendDetailInfo info;

	DeleteFriendClick(FriendDetailInfo info)
	{
		this.info = info;
	}
	@Override
	public void onClick(View v)
	{
		AlertDialogBuilder alertBuilder = new AlertDialogBuilder(info);
		alertBuilder.setMessage("确认要删除板友吗?");
		alertBuilder.setTitle("提示");
		alertBuilder.setPositiveButton("确认", new ConfirmDeleteListener(this));
		alertBuilder.setNegativeButton("取消", new CancelDeleteListener(this));
		alertBuilder.create().show();
	}
}
