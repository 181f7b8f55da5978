/*
 * Background thread that asks MemberWebService for the rules of one plan code. It reports the
 * outcome to the page's productHandler as a Message whose Bundle carries one kind of flag or
 * payload. PlanResultHandler reads these same keys, so their names must stay the same in both
 * classes.
 */
package nornezo.app.guide;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class PlanCodeConditionThread extends Thread implements Runnable
{
	private final InsureCardUseTwo insureCardTwoPage;
	/**
	 * Fixed at construction; PersonalInfoCheckListener passes the page's current planCode.
	 */
	private String planCode;
	public PlanCodeConditionThread(InsureCardUseTwo insureCardTwoPage, String planCode)
	{
		super();
		this.insureCardTwoPage = insureCardTwoPage;
		this.planCode = planCode;
	}
	@Override
	public void run()
	{
		MemberWebService service;
		try
		{
			service = new MemberWebService(insureCardTwoPage.getApplicationContext());
			String serviceResult = service.GetPlanCodeCondition(planCode);
			// The service reports transport failures as the literal strings neterror and
			// servererror, so these are tested before any JSON parsing.
			if (serviceResult.equals("neterror"))
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isNetError", true);
				msg.setData(b);
				insureCardTwoPage.productHandler.sendMessage(msg);
			}
			else if (serviceResult.equals("servererror"))
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isServerError", true);
				msg.setData(b);
				insureCardTwoPage.productHandler.sendMessage(msg);
			}
			else
			{
				JSONObject jsonObj = new JSONObject(serviceResult);
				String result = jsonObj.getString("Status");
				// Status is compared with the string "true"; any other value, for example "false",
				// sends the server's Message text as Othererror.
				if (result.equals("true"))
				{
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("paramsJson", serviceResult);
					b.putBoolean("sendSuccess", true);
					msg.setData(b);
					insureCardTwoPage.productHandler.sendMessage(msg);
				}
				else
				{
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("Othererror", jsonObj.getString("Message"));
					msg.setData(b);
					insureCardTwoPage.productHandler.sendMessage(msg);
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, such as a reply that is not JSON or lacks Status, sends an empty
			// Bundle, which PlanResultHandler shows as its generic error toast.
			Message msg = new Message();
			Bundle b = new Bundle();
			msg.setData(b);
			insureCardTwoPage.productHandler.sendMessage(msg);
		}
	}
}
