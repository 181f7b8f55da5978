/*
 * Handler that shows the result of a message send on the SendMessage screen. It copies the
 * worker's Bundle flags into the screen's isSending, isLoaded and content fields and dismisses the
 * progress dialog. On success it shows a success toast, saves the sent message in MessageDB and
 * broadcasts a reload. About a second later SendMessageDismissTask closes the screen. On failure
 * it picks one error toast.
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

class SendMessageHandler extends Handler {
	final SendMessage activity;
	
	SendMessageHandler(SendMessage activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    	// Missing boolean keys read as false and a missing "Othererror" reads as null. An
	    	// empty Bundle therefore falls through to the final else.
	    	activity.isSending = msg.getData().getBoolean("isNetError");
	    	activity.isLoaded = msg.getData().getBoolean("isServerError");
	    	boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
	  		// The server's error text is stored in content and used for the third error branch.
	  		activity.content = msg.getData().getString("Othererror");
	  		// The dialog is dismissed before any toast in both paths.
	  		if (activity.progressDialog != null) activity.progressDialog.dismiss();
	  		if (sendSuccess) {
	  			Utils util = new Utils();
	  			activity.toast = util.GetToastViewByImage(activity, "发送成功!", ToastImage.success);
	  			try {
		   			String messagejson = msg.getData().getString("messageJson");
		   			JSONObject jsonObj = new JSONObject(messagejson);
		   			iMessage msg1 = new iMessage();
		   			msg1.setBoxType("2");
		   			msg1.setMyId(activity.selfMemberId);
		   			// The record is built from the server's JSON (id, content, creation time) and
		   			// the screen's member details, then stored as read.
		   			msg1.setMessageId(jsonObj.getLong("messageid"));
		   			msg1.setMemberId(activity.memberId);
		   			msg1.setMessageType("2");
		   			msg1.setPictureFlag(activity.message.getPictureFlag());
		   			msg1.setMobile(activity.message.getMobile());
		   			msg1.setNickname(activity.message.getNickname());
		   			msg1.setContent(jsonObj.getString("content"));
		   			msg1.setCreateDate(jsonObj.getString("createtime"));
		   			msg1.setReadStatus(1);
		   			msg1.setContentDetail(activity.contentEdit.getText().toString().trim());
		   			msg1.setMessageOperate("");
		   			MessageDB db = new MessageDB(activity.getApplicationContext());
		    		db.AddMessage(msg1);            			
		            // The reload broadcast is sent only after the database insert succeeds. If the
		            // JSON parse or the insert throws, both are skipped silently.
		            Intent broadCastIntent = new Intent("nornezo.app.android.reload");
		            activity.sendBroadcast(broadCastIntent);
	  			} catch (Exception e) {
	  				
	  			}
	            // The close is scheduled outside the try block, so the screen closes after 1000 ms
	            // even if saving failed. The delay keeps the toast visible.
	            new Handler().postDelayed(new SendMessageDismissTask(this), 1000);	
	  		} else {
	  			// The order decides which toast wins: network error, then server error, then
	  			// server message, then the generic fallback.
	  			if (activity.isSending) {
	  				Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
	            }else if(activity.isLoaded){
	            	Utils.GetToastView(activity, "服务器访问错误!");
	            }else if(activity.content != null){
	            	Utils.GetToastView(activity, activity.content);
	            }else{
	            	Utils.GetToastView(activity, "程序发生意外!");
	            }
	  		}
	        
	    }
}
