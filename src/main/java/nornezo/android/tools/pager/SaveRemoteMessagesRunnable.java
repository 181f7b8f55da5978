/*
 * Saves a JSON array of messages into the local database on a worker thread for outFragment. The
 * array text comes from the fragment's oldCursor. Each element becomes an iMessage with box type 2
 * owned by the current member, with its memberid encoded by DesUtils, and rows are added one at a
 * time. Afterwards it sends 10 to the list handler, or 15 if parsing or storing throws.
 */
package nornezo.android.tools.pager;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesUtils;

class SaveRemoteMessagesRunnable
  implements Runnable
{
  final outFragment fragment;
  
  SaveRemoteMessagesRunnable(outFragment paramoutFragment)
  {
    this.fragment = paramoutFragment;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Old rows are removed only when retryCount is 1 and action is not "0".
      if ((this.fragment.retryCount == 1) && (!this.fragment.action.equals("0"))) {
        new MessageDB(this.fragment.inflater.getContext()).deleteByMyID(this.fragment.memberId, "2");
      }
      // Rows added before a failure remain in the database, because each row is added on its own
      // and 15 is sent only once the exception is caught.
      JSONArray localJSONArray = new JSONArray(this.fragment.oldCursor);
      int i = localJSONArray.length();
      for (int j = 0; j < i; j++)
      {
        JSONObject localJSONObject = localJSONArray.getJSONObject(j);
        iMessage localiMessage = new iMessage();
        localiMessage.setBoxType("2");
        localiMessage.setMyId(this.fragment.memberId);
        // getLong, getString and getInt throw when a key is missing, which ends the loop and leads
        // to 15.
        localiMessage.setMessageId(localJSONObject.getLong("messageid"));
        localiMessage.setMemberId(DesUtils.encode(localJSONObject.getString("memberid"), Parameters.getLocalKeys()));
        localiMessage.setMessageType(localJSONObject.getString("messagetype"));
        localiMessage.setPictureFlag(localJSONObject.getString("pictureflag"));
        localiMessage.setMobile(localJSONObject.getString("mobile"));
        localiMessage.setNickname(localJSONObject.getString("nickname"));
        localiMessage.setContent(localJSONObject.getString("content"));
        localiMessage.setCreateDate(localJSONObject.getString("createtime"));
        // The server's viewcount becomes the read status.
        localiMessage.setReadStatus(localJSONObject.getInt("viewcount"));
        // The detail and operate fields start empty for every saved message.
        localiMessage.setContentDetail("");
        localiMessage.setMessageOperate("");
        new MessageDB(this.fragment.inflater.getContext()).AddMessage(localiMessage);
      }
      this.fragment.listHandler.sendEmptyMessage(10);
      return;
    }
    catch (Exception localException)
    {
      this.fragment.listHandler.sendEmptyMessage(15);
    }
  }
}
