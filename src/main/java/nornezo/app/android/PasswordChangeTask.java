/*
 * Sends the old and new passwords from the ModifyPassword form to MemberWebService.ChangePassword
 * and reports the result through modifyPassword.handler. A reply of "true" posts a message with
 * isUpdateSuccess. Any other reply posts Othererror and isNetError: "neterror" sets the flag, and
 * any other text becomes the error string.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class PasswordChangeTask
  implements Runnable
{
  final ModifyPassword modifyPassword;

  PasswordChangeTask(ModifyPassword paramModifyPassword)
  {
    this.modifyPassword = paramModifyPassword;
  }

  public void run()
  {
    // Both inputs are trimmed, so leading and trailing spaces are never part of the password that
    // is sent.
    String str1 = this.modifyPassword.oldPasswordInput.getText().toString().trim();
    String str2 = this.modifyPassword.newPasswordInput.getText().toString().trim();
    String str3 = Utils.JM(new Utils().GetLocalMemberInfo(this.modifyPassword.getApplicationContext()).memberId);
    String str4 = new MemberWebService(this.modifyPassword.getApplicationContext()).ChangePassword(str3, "", str1, str2);
    if (str4.equals("true"))
    {
      Message localMessage1 = new Message();
      Bundle localBundle1 = new Bundle();
      localBundle1.putBoolean("isUpdateSuccess", true);
      localMessage1.setData(localBundle1);
      this.modifyPassword.handler.sendMessage(localMessage1);
    }
    else
    {
      // hasError and pendingValue live on the activity and are never reset here, so a value from
      // an earlier failed attempt is still sent along.
      if (str4.equals("neterror"))
        this.modifyPassword.hasError = true;
      else
        this.modifyPassword.pendingValue = str4;
      // The failure message has no isUpdateSuccess key, so Bundle.getBoolean returns false for it.
      Message localMessage2 = new Message();
      Bundle localBundle2 = new Bundle();
      localBundle2.putString("Othererror", this.modifyPassword.pendingValue);
      localBundle2.putBoolean("isNetError", this.modifyPassword.hasError);
      localMessage2.setData(localBundle2);
      this.modifyPassword.handler.sendMessage(localMessage2);
    }
  }
}
