/*
 * Handles a tap that accepts a relation request. It sets the pending answer, shows a progress
 * dialog on the MessageDetail screen, and starts FriendRelationThread on a new thread to send the
 * answer.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 同意添加关系
 * 执行子线程同意添加关系
 */
class AcceptFriendClickListener implements View.OnClickListener{
	final MessageDetail messageDetail;
	AcceptFriendClickListener(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void onClick(View v) {
		// "1" is the answer FriendRelationThread sends to the service; OperateResultHandler later
		// stores it on the local message record.
		messageDetail.pendingText = "1";
		messageDetail.progressDialog = ProgressDialog.show(messageDetail, "回应", "发送中..请稍后....", true,true);
		messageDetail.progressDialog.setContentView(R.layout.progress);
		messageDetail.progressDialog.setCancelable(false);
		Thread taskRelationThread = new Thread(new FriendRelationThread(messageDetail));
		taskRelationThread.start();
	}
}
