/*
 * Background registration task that reads the phone, password and code from GiftRegister and calls
 * MemberWebService.GuideUserRegister. It reports to registerResultHandler with the keys
 * isNetError, isServerError, registerSuccess with memberJson, or Othererror, and with an empty
 * Bundle if an exception occurs.
 */
package nornezo.app.guide;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class RegisterRunnable implements Runnable
{
	private final GiftRegister giftRegister;

	RegisterRunnable(GiftRegister giftRegister)
	{
		this.giftRegister = giftRegister;
	}

	@Override
	public void run()
	{
		// The fields are read again here rather than passed in by RegisterClickListener, so they
		// hold the text as it is when the thread runs; the code is taken without trimming.
		String mobile = giftRegister.phoneEdit.getText().toString().trim();
		String password = giftRegister.passwordEdit.getText().toString().trim();
		String checkcode = giftRegister.codeEdit.getText().toString();

		try
		{
			MemberWebService service = new MemberWebService(giftRegister.getApplicationContext());
			String serviceResult = service.GuideUserRegister(mobile, password, checkcode);
			if (serviceResult.equals("neterror"))
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isNetError", true);
				msg.setData(b);
				giftRegister.registerResultHandler.sendMessage(msg);
			}
			else if (serviceResult.equals("servererror"))
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isServerError", true);
				msg.setData(b);
				giftRegister.registerResultHandler.sendMessage(msg);
			}
			else
			{
				JSONObject jsonObj = new JSONObject(serviceResult);
				String result = jsonObj.getString("Status");
				// Status must be the string "true"; the whole response is forwarded as memberJson.
				if (result.equals("true"))
				{
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("memberJson", serviceResult);
					b.putBoolean("registerSuccess", true);
					msg.setData(b);
					giftRegister.registerResultHandler.sendMessage(msg);
				}
				else
				{
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("Othererror", jsonObj.getString("Message"));
					msg.setData(b);
					giftRegister.registerResultHandler.sendMessage(msg);
				}
			}
		}
		catch (Exception e)
		{
			// An exception, for example a reply that is not JSON, still sends an empty Bundle, so
			// each run delivers exactly one message.
			Message msg = new Message();
			Bundle b = new Bundle();
			msg.setData(b);
			giftRegister.registerResultHandler.sendMessage(msg);
		}
	}
}
