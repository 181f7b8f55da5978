/*
 * Background job that sends the stored member id and productDetail.productCode to
 * MemberWebService.SaveWantOrder, then posts a Message to productDetail.webHandler. It never
 * parses the reply. Any reply other than the two sentinel strings counts as success, with
 * sendwantSuccess set and the raw text in wantjson.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class SaveWantOrderTask implements Runnable {
	final ProductDetail productDetail;
	
	SaveWantOrderTask(ProductDetail productDetail){
		this.productDetail = productDetail;
	}
	public void run()
	{
		try
		{
			String email = null;
			MemberInfo memberInfo = new Utils().GetLocalMemberInfo(productDetail.getApplicationContext());
			// A null memberInfo throws inside the try and is reported as an empty Bundle.
			email = memberInfo.memberId;
			
			MemberWebService memberWebService = new MemberWebService(productDetail.getApplicationContext());
			String resultJson = memberWebService.SaveWantOrder(Utils.JM(email), productDetail.productCode);
			
			if(resultJson.equals("neterror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isNetError", true);
        		mg.setData(bd);
        		productDetail.webHandler.sendMessage(mg);
				return;
			}
			else if(resultJson.equals("servererror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isServerError", true);
        		mg.setData(bd);
        		productDetail.webHandler.sendMessage(mg);
				return;
			}
			else
			{
				// There is no Status check here, so whatever Status the reply holds is left for
				// the code that reads wantjson.
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putString("wantjson", resultJson);
        		bd.putBoolean("sendwantSuccess", true);
        		mg.setData(bd);
        		productDetail.webHandler.sendMessage(mg);
			}
		}catch (Exception e)	{
			
			// An empty Bundle reads as all flags false and wantjson null.
			Message mg = new Message();
    		Bundle bd = new Bundle();
    		mg.setData(bd);
    		productDetail.webHandler.sendMessage(mg);
		}
	}
}
