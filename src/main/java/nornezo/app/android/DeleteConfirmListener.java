/*
 * Confirm button of the delete-message dialog. It finishes the MessageDetail screen with result
 * code 1. Nothing is deleted here; the activity that started MessageDetail receives that code.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * 删除消息确认对话框监听器
 */
class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DeleteMessageClickListener deleteMessageListener;
	DeleteConfirmListener(DeleteMessageClickListener deleteMessageClickListener){
		deleteMessageListener = deleteMessageClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		deleteMessageListener.messageDetail.setResult(1);
		deleteMessageListener.messageDetail.finish();
	}
}
