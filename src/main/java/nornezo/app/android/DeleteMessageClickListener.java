/*
 * Asks the user, through AlertDialogBuilder, to confirm deleting the in-site message shown on
 * MessageDetail. Both button listeners get this object, through which DeleteConfirmListener
 * reaches MessageDetail to finish it with result 1. The cancel button just closes the dialog.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/**
 * 删除站内信
 */
class DeleteMessageClickListener implements View.OnClickListener{
	final MessageDetail messageDetail;
	DeleteMessageClickListener(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void onClick(View v) {
		AlertDialogBuilder builder = new AlertDialogBuilder(messageDetail);
        builder.setMessage("确认要删除站内信吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",  new DeleteConfirmListener(this));
        builder.setNegativeButton("取消",new DeleteCancelListener(this));
        builder.create().show();
	}
	
	
}
