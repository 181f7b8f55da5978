/*
 * Background job started from ProductDetail. It reads the locally stored member id, asks
 * MemberWebService.CheckIsOrder about productDetail.productCode, and reports the outcome as a
 * Message to productDetail.progressHandler. The Bundle carries one key: isNetError, isServerError,
 * sendcheckSuccess, or Othererror holding the raw reply. An exception instead yields an empty
 * Bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class CheckOrderTask implements Runnable{
	final ProductDetail productDetail;
	
	CheckOrderTask(ProductDetail productDetail){
		this.productDetail = productDetail;
	}
	
	public void run()
	{
		try
		{
			String email = null;
			MemberInfo memberInfo = new Utils().GetLocalMemberInfo(productDetail.getApplicationContext());
			// A null memberInfo or a null reply throws an exception inside the try, which is
			// reported through the empty-Bundle message.
			email = memberInfo.memberId;
			
			MemberWebService memberWebService = new MemberWebService(productDetail.getApplicationContext());
			// The member id goes through Utils.JM before it is sent. The sentinel strings "neterror"
			// and "servererror" are checked before any JSON parsing.
			String resultJson = memberWebService.CheckIsOrder(Utils.JM(email), productDetail.productCode);
			
			if(resultJson.equals("neterror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isNetError", true);
        		mg.setData(bd);
        		productDetail.progressHandler.sendMessage(mg);
				return;
			}
			else if(resultJson.equals("servererror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isServerError", true);
        		mg.setData(bd);
        		productDetail.progressHandler.sendMessage(mg);
				return;
			}
			else
			{
				JSONObject myjsonobj = new JSONObject(resultJson);
				// getString throws JSONException when Status is missing, which also ends in the
				// empty-Bundle message. Status is compared as the text "true", not as a boolean.
				String status = myjsonobj.getString("Status");
				if(status.equals("true"))
				{
					Message mg = new Message();
	        		Bundle bd = new Bundle();
	        		bd.putBoolean("sendcheckSuccess", true);
	        		mg.setData(bd);
	        		productDetail.progressHandler.sendMessage(mg);
				}
				else
				{
					Message mg = new Message();
	        		Bundle bd = new Bundle();
	        		// The whole reply string is forwarded, not only its Message field.
	        		bd.putString("Othererror", resultJson);
	        		mg.setData(bd);
	        		productDetail.progressHandler.sendMessage(mg);
				}
			}
		}catch (Exception e)	{
			
			// With an empty Bundle, every getBoolean on the receiving side reads false and every
			// getString reads null.
			Message mg = new Message();
    		Bundle bd = new Bundle();
    		mg.setData(bd);
    		productDetail.progressHandler.sendMessage(mg);
		}
	}
}
