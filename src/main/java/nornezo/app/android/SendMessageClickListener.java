/*
 * Checks the typed message and starts PushMessageTask on a new thread behind a progress dialog
 * that the back key cannot close.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 发送消息
 * 执行子线程发送消息内容
 */
class SendMessageClickListener implements View.OnClickListener{

	final MessageDetail messageDetail;
	SendMessageClickListener(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void onClick(View arg0) {
		
		// Blank or whitespace-only input does nothing. Trimmed text over 1000 characters only
		// shows a toast, so 1001 characters are refused and exactly 1000 are sent.
		if(messageDetail.inputText.getText().toString().trim().length()>0){
			if(messageDetail.inputText.getText().toString().trim().length()>1000){
				Utils.GetToastView(messageDetail, "发送的信息太多啦!");
			}else{
				messageDetail.progressDialog = ProgressDialog.show(messageDetail, "发送信息", "发送中..请稍后....", true,true);
				messageDetail.progressDialog.setContentView(R.layout.progress);
				messageDetail.progressDialog.setCancelable(false);
				Thread taskThread = new Thread(new PushMessageTask(messageDetail));
				taskThread.start();
			}
		}
		
	}
}
