/*
 * Applies PushMessageTask's result on MessageDetail. After storing the flags and closing the
 * progress dialog, it either handles success or toasts one failure message. On success, it shows a
 * toast, builds a record from the returned JSON and the open message's contact details, and saves
 * it to MessageDB. It then broadcasts a reload and, one second later, has ResultDismissRunnable
 * close the toast and go back.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

/**
 * 发送信息后的结果处理
 *
 */
class SendResultHandler extends Handler {
	
	final MessageDetail messageDetail;
	
	SendResultHandler(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void handleMessage(Message msg) {
		messageDetail.hasContent = msg.getData().getBoolean("isNetError");
		messageDetail.isRead = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		messageDetail.extraText = msg.getData().getString("Othererror");
		if(messageDetail.progressDialog!=null){
			messageDetail.progressDialog.dismiss();
		}
		if(sendSuccess){
			// The toast is kept on MessageDetail so that ResultDismissRunnable can cancel it
			// later.
			messageDetail.toast = new Utils().GetToastViewByImage(messageDetail, "发送成功!", ToastImage.success);
			try {
				JSONObject messageJson = new JSONObject(msg.getData().getString("messageJson"));
				iMessage message = new iMessage();
				// Box type and message type are both "2", the same type PushMessageTask passes to
				// the service; read status is set to 1.
				message.setBoxType("2");
				message.setMyId(new Utils().getJMMemberId(messageDetail.getApplicationContext()));
				message.setMessageId(messageJson.getLong("messageid"));
				message.setMemberId(messageDetail.memberId);
				message.setMessageType("2");
				// Picture flag, mobile and nickname are copied from the message already open on
				// the screen, so the new record carries the same contact details.
				message.setPictureFlag(messageDetail.message.getPictureFlag());
				message.setMobile(messageDetail.message.getMobile());
				message.setNickname(messageDetail.message.getNickname());
				message.setContent(messageJson.getString("content"));
				message.setCreateDate(messageJson.getString("createtime"));
				message.setReadStatus(1);
				// The detail is the trimmed input, while the content comes from the reply's
				// content field.
				message.setContentDetail(messageDetail.inputText.getText().toString().trim());
				message.setMessageOperate("");
				MessageDB database = new MessageDB(messageDetail.getApplicationContext());
				database.AddMessage(message);
				Intent broadcastIntent = new Intent(
						"nornezo.app.android.reload");
				messageDetail.sendBroadcast(broadcastIntent);
			} catch (Exception e) {
				
			}
			// The delayed close sits outside the try, so it is scheduled even if building or
			// saving the record failed.
			Handler finishHandler = new Handler();
			finishHandler.postDelayed(new ResultDismissRunnable(this),1000);
			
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
