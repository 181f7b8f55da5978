/*
 * Runs on a plain background thread started by ConfirmClickListener. It reads the local member id,
 * sends the new nickname to the web service, and reports the outcome to owner.updateHandler as a
 * Message whose Bundle carries one key. A reply of "neterror" maps to isNetError, "servererror" to
 * isServerError and "true" to isUpdateSuccess. Any other reply is passed as the Othererror text.
 */
package nornezo.android.tools;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

/**
 * 昵称的新的线程，负责与手机服务器进行交互
 *
 */
class NicknameUpdateTask implements Runnable
{

    final InputInterFace owner;

    NicknameUpdateTask(InputInterFace inputinterface)
    {
        owner = inputinterface;
    }

    public void run()
    {
        try
        {
            // 获得本地用户认证信息
        	String memberID = Utils.JM(new Utils().GetLocalMemberInfo(owner.getApplicationContext()).memberId);

            // 调用webservice更新用户昵称
            String result2 = (new MemberWebService(owner.getApplicationContext())).UpdateNickNamePicture(memberID, owner.inputField.getText().toString(), "");

            // equals is called on the reply itself, so a null reply throws and takes the exception
            // path below.
            if (result2.equals("neterror"))
            {
                Message message = new Message();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isNetError", true);
                message.setData(bundle2);
                owner.updateHandler.sendMessage(message);
            }
            else if (result2.equals("servererror"))
            {
                Message message1 = new Message();
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("isServerError", true);
                message1.setData(bundle3);
                owner.updateHandler.sendMessage(message1);
            }
            else if (result2.equals("true"))
            {
                Message message2 = new Message();
                Bundle bundle4 = new Bundle();
                bundle4.putBoolean("isUpdateSuccess", true);
                message2.setData(bundle4);
                owner.updateHandler.sendMessage(message2);
            }
            else
            {
                // Any reply other than the three known strings is shown to the user word for word
                // as the toast text.
                Message message3 = new Message();
                Bundle bundle5 = new Bundle();
                bundle5.putString("Othererror", result2);
                message3.setData(bundle5);
                owner.updateHandler.sendMessage(message3);
            }
        }
        catch (Exception exception)
        {
            // Any exception, including one from reading the member info, sends an empty bundle so
            // that the handler still dismisses its progress dialog.
            Message message4 = new Message();
            Bundle bundle6 = new Bundle();
            message4.setData(bundle6);
            owner.updateHandler.sendMessage(message4);
        }
    }
}
