/*
 * Runs after the load-more delay: it sets the fragment's loadType to 2 and fetches older messages
 * on a new thread.
 */
package nornezo.android.tools.pager;

class LoadMoreRunnable
  implements Runnable
{
  final InMessageFragment fragment;
  
  LoadMoreRunnable(InMessageFragment paramInMessageFragment)
  {
    this.fragment = paramInMessageFragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.loadType = 2;
    new Thread(new FetchOldMessagesTask(this.fragment)).start();
  }
}
