/*
 * Sends the text typed on MessageDetail to one member on a worker thread and reports to
 * MessageDetail.dataHandler. The service reply is either the marker neterror or servererror, or
 * JSON whose Status chooses between sendSuccess with the created message and Othererror with the
 * server text. Any exception sends an empty bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

/**
 * 发送信息子线程
 */
class PushMessageTask implements Runnable {
	final MessageDetail messageDetail;
	PushMessageTask(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void run() {
		try {
			// The text is read here untrimmed, although SendMessageClickListener checked the
			// trimmed length.
			String content = messageDetail.inputText.getText().toString();
			MemberWebService service = new MemberWebService(messageDetail.getApplicationContext());
			// The recipient id is stored DES-encoded and is decoded with the local keys before
			// sending; the empty string and "2" are fixed arguments.
			String sendResult = service.PushMessageToSingle(DesUtils.decode(messageDetail.memberId, Parameters.getLocalKeys()),content,"","2");
			if(sendResult.equals("neterror")){
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				messageDetail.dataHandler.sendMessage(msg);
			}else if(sendResult.equals("servererror")){
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				messageDetail.dataHandler.sendMessage(msg);
			}
			else{
				JSONObject returnJson = new JSONObject(sendResult);
				if(returnJson.getString("Status").equals("true")){
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("sendSuccess", true);
					// On success, the Message field holds the created message as a JSON string,
					// which SendResultHandler parses for messageid, content and createtime.
					data.putString("messageJson", returnJson.getString("Message"));
					msg.setData(data);
					messageDetail.dataHandler.sendMessage(msg);
				}else{
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("Othererror", returnJson.getString("Message"));
					msg.setData(data);
					messageDetail.dataHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			messageDetail.dataHandler.sendMessage(msg);
		}
	}
	
}
