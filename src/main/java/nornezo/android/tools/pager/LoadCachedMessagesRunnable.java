package nornezo.android.tools.pager;

import java.util.List;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

/**
 * Reloads the outbox list from the database on a worker thread.
 */
class LoadCachedMessagesRunnable
  implements Runnable
{
  final outFragment fragment;
  
  LoadCachedMessagesRunnable(outFragment paramoutFragment)
  {
    this.fragment = paramoutFragment;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The shared list is cleared from this background thread before the query runs.
      this.fragment.messages.clear();
      List<iMessage> localList = new MessageDB(this.fragment.inflater.getContext()).getMessageList(this.fragment.memberId, "2");
      if ((localList != null) && (localList.size() > 0))
      {
        // status and messageJson hold the ids of the first and last messages loaded.
        this.fragment.status = String.valueOf(localList.get(0).getMessageId());
        this.fragment.messageJson = String.valueOf(localList.get(-1 + localList.size()).getMessageId());
        this.fragment.messages.addAll(localList);
        this.fragment.listHandler.sendEmptyMessage(12);
      }
      else
      {
        this.fragment.listHandler.sendEmptyMessage(14);
      }
    }
    catch (Exception localException)
    {
      this.fragment.listHandler.sendEmptyMessage(15);
    }
  }
}
