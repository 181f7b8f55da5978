/*
 * Background job that sends the text typed on the SendMessage screen to one member through
 * MemberWebService. It posts the outcome to the screen's handler as a Bundle. The keys are
 * "isNetError", "isServerError", "sendSuccess" with "messageJson", or "Othererror".
 * SendMessageHandler reads these same keys.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class PushMessageTask2 implements Runnable {
	final SendMessage activity;
	
	PushMessageTask2(SendMessage activity) {
		this.activity = activity;
	}
	
	@Override
	public void run(){
		try{
			String content = activity.contentEdit.getText().toString();
			MemberWebService wsInstance = new MemberWebService(activity.getApplicationContext());
			// memberId is kept encoded on the screen and is decoded with the local keys just
			// before the call.
			String memberId2 = DesUtils.decode(activity.memberId,Parameters.getLocalKeys());
			String result = wsInstance.PushMessageToSingle(memberId2,content,"","2");
	    	// The service reports failures with the sentinel strings "neterror" and "servererror".
	    	// Any other result is parsed as JSON.
	    	if(result.equals("neterror")){
	    		Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				activity.handler.sendMessage(msg);
	    	}else if(result.equals("servererror")){
	    		Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				activity.handler.sendMessage(msg);
	    	}else{
	    		// A "Status" value other than the string "true" passes the server's "Message" text
	    		// through as the error shown to the user.
	    		JSONObject jsonObj = new JSONObject(result);
	    		if(jsonObj.getString("Status").equals("true")){
	    			String messagejson = jsonObj.getString("Message");
	    			Message msg = new Message();
	    			Bundle data = new Bundle();
	    			data.putBoolean("sendSuccess", true);
	    			data.putString("messageJson", messagejson);
	    			msg.setData(data);
	    			activity.handler.sendMessage(msg);            			
	    		}else{
	    			Message msg = new Message();
	    			Bundle data = new Bundle();
	    			data.putString("Othererror", jsonObj.getString("Message"));
	    			msg.setData(data);
	    			activity.handler.sendMessage(msg);            			
	    		}          		
	    	}			
		}catch (Exception e) {
			// Any exception, including unparsable JSON, posts an empty Bundle. The handler then
			// reads every flag as false and shows its generic fallback toast.
			Message msg = new Message();
	        Bundle data = new Bundle();
	        msg.setData(data);
   		 	activity.handler.sendMessage(msg);
		}
	}	
}
