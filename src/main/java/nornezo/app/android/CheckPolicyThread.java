/*
 * Runs the policy check request off the main thread and reports the outcome to the insurance
 * screen's peopleHandler as a Message whose Bundle carries a flag for the outcome. The web service
 * replies in one of three forms: the literal string "neterror", the literal string "servererror",
 * or a JSON object with Status and Message fields. Each form maps to its own Bundle key.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class CheckPolicyThread extends Thread
  implements Runnable
{
  final DynamicInsurance insurance;
  /**
   * Serialized request body passed in by the caller and sent to the service unchanged.
   */
  private String json;

  public CheckPolicyThread(DynamicInsurance paramDynamicInsurance, String paramString)
  {
    this.insurance = paramDynamicInsurance;
    this.json = paramString;
  }

  public void run()
  {
    try
    {
      String str1 = new MemberWebService(this.insurance.getApplicationContext()).CheckInstonyPolicy(this.json);
      Object localObject = str1;
      if (((String)localObject).equals("neterror"))
      {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("isNetError", true);
        localMessage.setData(localBundle);
        this.insurance.peopleHandler.sendMessage(localMessage);
      }
      else if (((String)localObject).equals("servererror"))
      {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("isServerError", true);
        localMessage.setData(localBundle);
        this.insurance.peopleHandler.sendMessage(localMessage);
      }
      else
      {
        // A Status of "true" forwards Message as checkjson together with sendSuccess. Any other
        // status forwards Message as Othererror, which is the key CheckResultHandler reads as the
        // text to show.
        JSONObject localJSONObject = new JSONObject(str1);
        String str2 = localJSONObject.getString("Status");
        if (str2.equals("true"))
        {
          Message localMessage = new Message();
          Bundle localBundle = new Bundle();
          localBundle.putString("checkjson", localJSONObject.getString("Message"));
          localBundle.putBoolean("sendSuccess", true);
          localMessage.setData(localBundle);
          this.insurance.peopleHandler.sendMessage(localMessage);
        }
        else
        {
          Message localMessage = new Message();
          Bundle localBundle = new Bundle();
          localBundle.putString("Othererror", localJSONObject.getString("Message"));
          localMessage.setData(localBundle);
          this.insurance.peopleHandler.sendMessage(localMessage);
        }
      }
    }
    catch (Exception localException)
    {
      // Any failure, such as a reply that is not JSON or one missing Status or Message, sends an
      // empty Bundle. The receiver then sees no flag and falls back to its generic error.
      Message localMessage = new Message();
      localMessage.setData(new Bundle());
      this.insurance.peopleHandler.sendMessage(localMessage);
    }
  }
}
