/*
 * Applies the result of LoadMessageInfoTask on MessageDetail. The loading indicator is hidden
 * either way. On success, the content is shown, written into the local message record, and its
 * remark is passed to applyOperateStatus; on failure, the error view is shown.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

/**
 * 查询内容后的结果处理
 *
 */
class LoadContentHandler extends Handler {
	
	final MessageDetail messageDetail;
	
	LoadContentHandler(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void handleMessage(Message msg) {
		// This runs before the branch so that a failure does not leave the spinner running;
		// clearing the animation stops it.
		messageDetail.loadingLayout.setVisibility(View.GONE);
		messageDetail.loadingImage.setAnimation(null);
		boolean getSuccess = msg.getData().getBoolean("getSuccess");
		if(getSuccess){
			try {
				String content = msg.getData().getString("content");
				String operate = msg.getData().getString("remark");
				messageDetail.contentView.setText(content);
				MessageDB database = new MessageDB(messageDetail.getApplicationContext());
				// The record is looked up by message id and box type. If it is not in the local
				// database, only the screen is updated.
				iMessage message = database.getMessageByMessageId(messageDetail.messageId, messageDetail.boxType);
				if(message!=null){
					message.setContentDetail(content);
					message.setMessageOperate(operate);
					database.UpdateMessage(message);
				}
				messageDetail.applyOperateStatus(operate);
			} catch (Exception e) {
				
			}
		}else{
			messageDetail.showError();
		}
	}
	
}
