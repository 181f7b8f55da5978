package nornezo.android.tools.pager;

import java.util.List;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

/**
 * Fills the inbox list from the database off the UI thread, then sends 12 whether or not anything
 * was found.
 */
class LoadInboxRunnable
  implements Runnable
{
  final InMessageFragment fragment;
  
  LoadInboxRunnable(InMessageFragment paramInMessageFragment)
  {
    this.fragment = paramInMessageFragment;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.fragment.messages.clear();
      List<iMessage> localList = new MessageDB(this.fragment.inflater.getContext()).getMessageList(this.fragment.memberId, "1");
      if ((localList != null) && (localList.size() > 0))
      {
        this.fragment.firstMessageId = String.valueOf(localList.get(0).getMessageId());
        this.fragment.lastMessageId = String.valueOf(localList.get(-1 + localList.size()).getMessageId());
        this.fragment.messages.addAll(localList);
      }
      this.fragment.listStateHandler.sendEmptyMessage(12);
      return;
    }
    catch (Exception localException) {}
  }
}
