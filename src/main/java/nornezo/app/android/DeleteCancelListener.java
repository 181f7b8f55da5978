/*
 * Cancel button of the delete-message confirmation. It only dismisses the dialog, leaves the
 * message and screen untouched, and never reads the stored DeleteMessageClickListener.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * 删除消息取消对话框监听器
 */
class DeleteCancelListener implements android.content.DialogInterface.OnClickListener{
	final DeleteMessageClickListener deleteMessageListener;
	DeleteCancelListener(DeleteMessageClickListener deleteMessageClickListener){
		deleteMessageListener = deleteMessageClickListener;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
	
}
