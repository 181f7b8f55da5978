/*
 * Opens the detail screen for a tapped inbox message. It reads memberid, messageid and position
 * from the message data and stores the id and position in the fragment. It then serializes the
 * message at that position to JSON and starts MessageDetail for a result, with box type and show
 * type both "1". InMessageFragment.onActivityResult handles the reply.
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.app.android.MessageDetail;

class OpenDetailHandler
  extends Handler
{
  final InMessageFragment fragment;
  
  OpenDetailHandler(InMessageFragment paramInMessageFragment)
  {
    this.fragment = paramInMessageFragment;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    try
    {
      String str = paramMessage.getData().getString("memberid");
      // A missing or empty memberid causes the whole message to be ignored, so the adapter is not
      // refreshed either.
      if ((str == null) || (str.equals(""))) {
        return;
      }
      if (this.fragment.messageAdapter != null) {
        this.fragment.messageAdapter.notifyDataSetChanged();
      }
      this.fragment.selectedMessageId = paramMessage.getData().getLong("messageid");
      this.fragment.selectedPosition = paramMessage.getData().getInt("position");
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      localBundle.putString("boxtype", "1");
      localBundle.putString("showtype", "1");
      localBundle.putString("messageJson", JSON.toJSONString(this.fragment.messages.get(this.fragment.selectedPosition)));
      localIntent.putExtras(localBundle);
      localIntent.setClass(this.fragment.inflater.getContext(), MessageDetail.class);
      // Request code 0; onActivityResult does not check it and reacts only to result code 1.
      this.fragment.startActivityForResult(localIntent, 0);
      return;
    }
    catch (Exception localException) {}
  }
}
