/*
 * Thread started by the Apply and Insure listeners once their progress dialog is showing. It
 * fetches plan-code conditions through MemberWebService.GetPlanCodeCondition and posts a Message
 * to productDetail.mainHandler. The flags are isNetError, isServerError, or sendSuccess with the
 * full reply in paramsJson. When Status is not "true", the reply's Message field goes in
 * Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class PlanCodeThread extends Thread implements Runnable
{
	final ProductDetail productDetail;
	
	public PlanCodeThread(ProductDetail productDetail, String code)
	{
		super();
		this.productDetail = productDetail;
		
		this.productCode = code;
	}
	/**
	 * Set once in the constructor, so run uses the code passed at creation even if
	 * productDetail.planCode changes later.
	 */
	private String productCode;
	public void run()
	{
		try
		{
			MemberWebService webservice = new MemberWebService(productDetail.getApplicationContext());

			String result = webservice.GetPlanCodeCondition(this.productCode);
			
			if(result.equals("neterror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isNetError", true);;
        		mg.setData(bd);
        		productDetail.mainHandler.sendMessage(mg);
			}
			else if(result.equals("servererror"))
			{
				Message mg = new Message();
        		Bundle bd = new Bundle();
        		bd.putBoolean("isServerError", true);
        		mg.setData(bd);
        		productDetail.mainHandler.sendMessage(mg);
			}
			else
			{
				JSONObject myjsonobj = new JSONObject(result);
				String status = myjsonobj.getString("Status");
				if(status.equals("true"))
				{
					Message mg = new Message();
	        		Bundle bd = new Bundle();
	        		bd.putString("paramsJson", result);
	        		bd.putBoolean("sendSuccess", true);
	        		mg.setData(bd);
	        		productDetail.mainHandler.sendMessage(mg);
				}
				else
				{
					Message mg = new Message();
	        		Bundle bd = new Bundle();
	        		// Unlike the order and coupon tasks, only the Message field is forwarded here.
	        		// A missing Message throws and falls to the catch.
	        		bd.putString("Othererror", myjsonobj.getString("Message"));
	        		mg.setData(bd);
	        		productDetail.mainHandler.sendMessage(mg);
				}
			}
		}
		catch (Exception e1)
		{
			// An empty Bundle means every flag reads false and Othererror reads null on
			// mainHandler.
			Message mg = new Message();
    		Bundle bd = new Bundle();
    		mg.setData(bd);
    		productDetail.mainHandler.sendMessage(mg);
		}
	}
}
