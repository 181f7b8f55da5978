/*
 * Runs after the refresh delay: it sets loadType to 1 and fetches newer messages on a new thread,
 * but only when firstMessageId is set.
 */
package nornezo.android.tools.pager;

class RefreshRunnable
  implements Runnable
{
  final InMessageFragment fragment;
  
  RefreshRunnable(InMessageFragment paramInMessageFragment)
  {
    this.fragment = paramInMessageFragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.loadType = 1;
    if (this.fragment.firstMessageId != null) {
      new Thread(new FetchNewMessagesTask(this.fragment)).start();
    }
  }
}
