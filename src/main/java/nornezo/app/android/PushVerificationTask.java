/*
 * Background job that sends a friend-verification request to the member stored in
 * SendVerification.friendMemberId. It posts the outcome to the screen's handler with the keys that
 * SendVerificationHandler reads. The flow matches PushMessageTask2, except that a successful send
 * carries no payload.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;

class PushVerificationTask implements Runnable {
	final SendVerification activity;
	
	PushVerificationTask(SendVerification activity) {
		this.activity = activity;
	}
	
	@Override
	public void run(){
		try{
			// The message always has a fixed prefix. When the trimmed input is empty, a
			// placeholder replaces the verification text, so a blank field still sends a complete
			// request.
			String content = activity.codeEdit.getText().toString().trim().equals("") ? "请求加您为板友\n验证信息: "+"无" : "请求加您为板友\n验证信息: "+activity.codeEdit.getText().toString().trim();
			MemberWebService wsInstance = new MemberWebService(activity.getApplicationContext());
			String memberId2 = DesUtils.decode(activity.friendMemberId,Parameters.getLocalKeys());
			// The last argument is "1" here, where PushMessageTask2 passes "2".
			String result = wsInstance.PushMessageToSingle(memberId2,content,"","1");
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
	    		JSONObject jsonObj = new JSONObject(result);
	    		if(jsonObj.getString("Status").equals("true")){
	    			// Only the success flag is sent, because the handler needs no server data to
	    			// finish.
	    			Message msg = new Message();
	    			Bundle data = new Bundle();
	    			data.putBoolean("sendSuccess", true);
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
			// On any exception an empty Bundle is posted, so the handler shows its generic error
			// toast.
			Message msg = new Message();
	        Bundle data = new Bundle();
	        msg.setData(data);
   		 	activity.handler.sendMessage(msg);
		}
	}	
}
