/*
 * Runs off the UI thread to send the user's accept or reject answer to a relation request, and
 * reports to MessageDetail.messageHandler. The service method is chosen by messageType, and the
 * member id is first DES-decoded with the local keys. The reply becomes one bundle: isNetError,
 * isServerError, sendSuccess with the operate value, or Othererror with the server's message. Any
 * exception, including an unparsable reply, sends an empty bundle, in which every flag reads
 * false.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

/**
 * 执行子线程接受或回拒关系添加
 */
class FriendRelationThread  extends Thread implements Runnable {
	
	final MessageDetail messageDetail;
		FriendRelationThread(MessageDetail messageDetail){
			this.messageDetail = messageDetail;
		}
	
		@Override
		public void run() {
			try {
				// For a messageType other than "1" or "3", no call is made and addResult stays
				// empty. Parsing "" as JSON then throws, so the empty-bundle message is sent.
				String addResult = "";
				MemberWebService service = new MemberWebService(messageDetail.getApplicationContext());
				// Type "1" calls AddFriendRelation and type "3" calls AddConnectionFriend. Both
				// receive the decoded member id, the pending answer ("1" or "-1") and the message
				// id as text.
				if(messageDetail.messageType.equals("1")){
					addResult = service.AddFriendRelation(DesUtils.decode(messageDetail.memberId, Parameters.getLocalKeys()), messageDetail.pendingText,String.valueOf(messageDetail.messageId));
				}else if(messageDetail.messageType.equals("3")){
					addResult = service.AddConnectionFriend(DesUtils.decode(messageDetail.memberId, Parameters.getLocalKeys()), messageDetail.pendingText,String.valueOf(messageDetail.messageId));
				}
				if(addResult.equals("neterror")){
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("isNetError", true);
					msg.setData(data);
					messageDetail.messageHandler.sendMessage(msg);
				}else if(addResult.equals("servererror")){
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("isServerError", true);
					msg.setData(data);
					messageDetail.messageHandler.sendMessage(msg);
				}
				else{
					// Any other reply is parsed as JSON, and Status is compared as the string
					// "true".
					JSONObject returnJson = new JSONObject(addResult);
					if(returnJson.getString("Status").equals("true")){
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("operate", messageDetail.pendingText);
						data.putBoolean("sendSuccess", true);
						msg.setData(data);
						messageDetail.messageHandler.sendMessage(msg);
					}else{
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("Othererror", returnJson.getString("Message"));
						msg.setData(data);
						messageDetail.messageHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				
				Message msg = new Message();
				Bundle data = new Bundle();
				msg.setData(data);
				messageDetail.messageHandler.sendMessage(msg);
			}
		}
		
	}
