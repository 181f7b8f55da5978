/*
 * Background job that asks MemberWebService.GetCouponCode for a coupon for
 * productDetail.productCode and the stored member id, then posts a Message to
 * productDetail.dataHandler. It checks the two sentinel strings before parsing JSON and Status,
 * like the order check. On success it sets sendSuccess and puts the reply's Message field in
 * cardNo.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class CouponCodeTask implements Runnable {
	final ProductDetail productDetail;
	
	CouponCodeTask(ProductDetail productDetail){
		this.productDetail = productDetail;
	}
	
	public void run()
	{
		try
		{
			String email = null;
			MemberInfo memberInfo = new Utils().GetLocalMemberInfo(productDetail.getApplicationContext());
			email = memberInfo.memberId;
			
			MemberWebService memberWebService = new MemberWebService(productDetail.getApplicationContext());
			
			// The argument order here is product code first, then the member id, which is the
			// reverse of CheckIsOrder and SaveWantOrder.
			String resultJson = memberWebService.GetCouponCode(productDetail.productCode,Utils.JM(email));
			
			if(resultJson.equals("neterror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isNetError", true);
        		mg.setData(bd);
        		productDetail.dataHandler.sendMessage(mg);
			}
			else if(resultJson.equals("servererror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isServerError", true);
        		mg.setData(bd);
        		productDetail.dataHandler.sendMessage(mg);
			}
			else
			{
				JSONObject myjsonobj = new JSONObject(resultJson);
				String status = myjsonobj.getString("Status");
				if(status.equals("true"))
				{
					Message mg = new Message();
	        		Bundle bd = new Bundle();
	        		bd.putBoolean("sendSuccess", true);
	        		// If Message is absent, getString throws after Status was already "true". The
	        		// catch then sends an empty Bundle instead of a success.
	        		bd.putString("cardNo", myjsonobj.getString("Message"));
	        		mg.setData(bd);
	        		productDetail.dataHandler.sendMessage(mg);
				}
				else
				{
					Message mg = new Message();
	        		Bundle bd = new Bundle();
	        		bd.putString("Othererror", resultJson);
	        		mg.setData(bd);
	        		productDetail.dataHandler.sendMessage(mg);
				}
			}
		}catch (Exception e)	{
			// An empty Bundle leaves every flag false and cardNo null for dataHandler.
			Message mg = new Message();
    		Bundle bd = new Bundle();
    		mg.setData(bd);
    		productDetail.dataHandler.sendMessage(mg);
		}
	}
}
