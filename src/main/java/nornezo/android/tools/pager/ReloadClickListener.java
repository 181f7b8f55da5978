/*
 * Click handler that asks outFragment to reload its messages through refreshMessages.
 */
package nornezo.android.tools.pager;

import android.view.View;

class ReloadClickListener
  implements View.OnClickListener
{
  final outFragment fragment;
  
  ReloadClickListener(outFragment paramoutFragment)
  {
    this.fragment = paramoutFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.refreshMessages();
  }
}
