/*
 * Acts on the inbox item action sheet. Id 1 deletes the selected message and id 2 asks to confirm
 * clearing the inbox, each only when Utils.checkNetwork passes; otherwise a toast is shown. Other
 * ids do nothing.
 */
package nornezo.android.tools.pager;

import nornezo.android.tools.popupmenu.ActionMenuItem;
import nornezo.android.tools.popupmenu.ItemSelectedListener;
import nornezo.android.utils.Utils;

class MenuItemSelectListener
  implements ItemSelectedListener
{
  final ItemMenuHandler handler;
  
  MenuItemSelectListener(ItemMenuHandler paramItemMenuHandler)
  {
    this.handler = paramItemMenuHandler;
  }
  
  @Override
  public void onItemSelected(ActionMenuItem paramActionMenuItem)
  {
    switch (paramActionMenuItem.getItemId())
    {
    case 1: 
      // The delete also requires a network, even though deleteSelectedMessage starts with a local
      // database delete.
      if (Utils.checkNetwork(this.handler.fragment.getActivity())) {
        this.handler.fragment.deleteSelectedMessage();
        return;
      }
      Utils.GetToastView(this.handler.fragment.getActivity(), "网络不给力!");
      return;
    case 2: 
      if (Utils.checkNetwork(this.handler.fragment.getActivity()))
      {
        this.handler.fragment.confirmClearAll();
        return;
      }
      Utils.GetToastView(this.handler.fragment.getActivity(), "网络不给力!");
      return;
    default: 
      return;
    }
  }
}
