/*
 * Background task that asks MemberWebService to send a verification code to the trimmed phone
 * number and reports to sendCodeHandler. Failures are recorded in GiftRegister's netError,
 * serverError and otherError fields, and all three are then copied into the message.
 */
package nornezo.app.guide;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class SendCodeRunnable implements Runnable
{
	private final GiftRegister giftRegister;

	SendCodeRunnable(GiftRegister giftRegister)
	{
		this.giftRegister = giftRegister;
	}

	@Override
	public void run()
	{
			try
			{
				MemberWebService service = new MemberWebService(giftRegister.getApplicationContext());
				String serviceResult = service.SendMessageCode(giftRegister.phoneEdit.getText().toString().trim(), "0");
				// Only the exact string true counts as success.
				if (serviceResult.equals("true"))
				{
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putBoolean("sendSuccess", true);
					msg.setData(b);
					giftRegister.sendCodeHandler.sendMessage(msg);
				}
				else
				{
					// A reply that is neither error marker is kept in otherError as the message
					// text to show.
					if (serviceResult.equals("neterror"))
					{
						giftRegister.netError = true;
					}
					else if (serviceResult.equals("servererror"))
					{
						giftRegister.serverError = true;
					}
					else
					{
						giftRegister.otherError = serviceResult;
					}
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("Othererror", giftRegister.otherError);
					b.putBoolean("isServerError", giftRegister.serverError);
					b.putBoolean("isNetError", giftRegister.netError);
					msg.setData(b);
					giftRegister.sendCodeHandler.sendMessage(msg);
				}
			}
			catch (Exception e)
			{
				// An exception sends an empty Bundle, in which every flag reads false and
				// Othererror is null.
				Message msg = new Message();
				Bundle b = new Bundle();
				msg.setData(b);
				giftRegister.sendCodeHandler.sendMessage(msg);
			}
	}
}
