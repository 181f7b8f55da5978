package nornezo.android.tools.pager;

import java.util.List;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

/**
 * Reads the inbox from the database off the UI thread, then refills the list on the handler's
 * thread (unless the page has been destroyed) and sends 12 whether or not anything was found.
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
      final List<iMessage> localList = new MessageDB(this.fragment.inflater.getContext()).getMessageList(this.fragment.memberId, "1");
      this.fragment.listStateHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          if (fragment.messages == null)
            return;
          fragment.messages.clear();
          if ((localList != null) && (localList.size() > 0))
          {
            fragment.firstMessageId = String.valueOf(localList.get(0).getMessageId());
            fragment.lastMessageId = String.valueOf(localList.get(-1 + localList.size()).getMessageId());
            fragment.messages.addAll(localList);
          }
          fragment.listStateHandler.sendEmptyMessage(12);
        }
      });
      return;
    }
    catch (Exception localException) {}
  }
}
