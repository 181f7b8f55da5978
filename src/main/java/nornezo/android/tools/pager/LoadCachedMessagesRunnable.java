package nornezo.android.tools.pager;

import java.util.List;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

/**
 * Reads the outbox from the database on a worker thread; the list is refilled on the list
 * handler's thread.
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
      final List<iMessage> localList = new MessageDB(this.fragment.inflater.getContext()).getMessageList(this.fragment.memberId, "2");
      // The shared list is refilled on the list handler's thread, unless the page has been
      // destroyed meanwhile.
      this.fragment.listHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          if (fragment.messages == null)
            return;
          fragment.messages.clear();
          if ((localList != null) && (localList.size() > 0))
          {
            // status and messageJson hold the ids of the first and last messages loaded.
            fragment.status = String.valueOf(localList.get(0).getMessageId());
            fragment.messageJson = String.valueOf(localList.get(-1 + localList.size()).getMessageId());
            fragment.messages.addAll(localList);
            fragment.listHandler.sendEmptyMessage(12);
          }
          else
          {
            fragment.listHandler.sendEmptyMessage(14);
          }
        }
      });
    }
    catch (Exception localException)
    {
      this.fragment.listHandler.sendEmptyMessage(15);
    }
  }
}
