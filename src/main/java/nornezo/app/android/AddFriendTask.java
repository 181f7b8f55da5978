/*
 * Runs off the UI thread to add a friend by the phone number typed into the owning AddFriend
 * screen, and reports the outcome to that screen's handler as a Message whose Bundle carries
 * flags. The web service result is checked for the literal strings "neterror" and "servererror"
 * before it is parsed as JSON, so those two outcomes never reach the parser.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * <p>Title: 添加好友任务</p>
 * <p>Description: 按手机号添加好友并返回请求结果</p>
 */

class AddFriendTask implements Runnable
{
	final AddFriend addFriend;

	AddFriendTask(AddFriend add)
	{
		this.addFriend = add;
	}

	@Override
    public void run()
	{

		String jsonResultString = "";

		try
		{
			MemberWebService memberWebService = new MemberWebService(
					addFriend.getApplicationContext());

			// The number is trimmed first, so spaces typed around it are not sent to the service.
			jsonResultString = memberWebService.AddFriendByMobile(addFriend.phoneEdit.getText()
					.toString().trim());

			if (jsonResultString.equals("neterror"))
			{
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				message.setData(bundle);
				addFriend.handler.sendMessage(message);
			}
			else if (jsonResultString.equals("servererror"))
			{
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", true);
				message.setData(bundle);
				addFriend.handler.sendMessage(message);
			}
			else
			{
				JSONObject jsonobject = new JSONObject(jsonResultString);

				// 根据服务返回状态处理
				if (jsonobject.getString("Status").equals("true"))
				{
					Message message = new Message();
					Bundle bundle = new Bundle();
					// The whole raw response is passed back, not only its Message field, so the
					// handler gets every field the service returned.
					bundle.putString("memberJson", jsonResultString);
					bundle.putBoolean("sendSuccess", true);
					message.setData(bundle);
					addFriend.handler.sendMessage(message);
				}
				else
				{
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("Othererror", jsonobject.getString("Message"));
					message.setData(bundle);
					addFriend.handler.sendMessage(message);
				}
			}

		}
		catch (Exception ee)
		{
			// Any failure, such as malformed JSON or a missing Status key, sends an empty Bundle,
			// so every boolean the handler reads comes back false.
			Message message = new Message();
			message.setData(new Bundle());
			addFriend.handler.sendMessage(message);
		}
	}
}
