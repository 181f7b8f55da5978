/*
 * Handles FriendRelationThread's reply to an accept or reject on the MessageDetail screen. It
 * copies the flags into MessageDetail fields and closes the progress dialog. On success, it
 * records the answer in the local message store, updates the screen and broadcasts a reload.
 * Otherwise it toasts a network, server, server-message or generic failure, tested in that order.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.Utils;

/**
 * 消息添加关系操作后的结果处理
 *
 */
class OperateResultHandler extends Handler {
	
	final MessageDetail messageDetail;
	
	OperateResultHandler(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The MessageDetail fields named hasContent and isRead hold the network and server error
		// flags; SendResultHandler writes the same fields.
		messageDetail.hasContent = msg.getData().getBoolean("isNetError");
		messageDetail.isRead = msg.getData().getBoolean("isServerError");
		boolean operateSuccess = msg.getData().getBoolean("sendSuccess");
		messageDetail.extraText = msg.getData().getString("Othererror");
		if(messageDetail.progressDialog!=null){
			messageDetail.progressDialog.dismiss();
		}
		if(operateSuccess){
			// Only types "1" and "3" get their stored record updated; these match the two request
			// kinds FriendRelationThread sends.
			if(messageDetail.messageType.equals("1")||messageDetail.messageType.equals("3")){
				MessageDB database = new MessageDB(messageDetail.getApplicationContext());
				iMessage message = database.getMessageByMessageId(messageDetail.messageId, messageDetail.boxType);
				if(message!=null){
					message.setMessageOperate(messageDetail.pendingText);
					database.UpdateMessage(message);
				}
			}
			// The screen is updated from the answer echoed back in the bundle, which is the same
			// pendingText value.
			messageDetail.applyOperateStatus(msg.getData().getString("operate"));
			Intent broadcastIntent = new Intent(
					"nornezo.app.android.reload");
			// The reload broadcast lets receivers of that action pick up the changed record.
			messageDetail.sendBroadcast(broadcastIntent);
			
			
		}else if(messageDetail.hasContent){
			Utils.GetToastView(messageDetail, "连接失败:请检查您的网络连接!");
		}else if(messageDetail.isRead){
			Utils.GetToastView(messageDetail, "服务器访问错误!");
		}else if(messageDetail.extraText!=null){
			Utils.GetToastView(messageDetail, messageDetail.extraText);
		}else{
			Utils.GetToastView(messageDetail, "程序发生意外!");
		}
	}
	
}
