/*
 * Handles an item message for InMessageFragment. It copies the position and message id from the
 * message data into the fragment, then shows an action sheet with delete (id 1) and clear inbox
 * (id 2) and vibrates.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.popupmenu.ActionSheet;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class ItemMenuHandler
  extends Handler
{
  final InMessageFragment fragment;
  
  ItemMenuHandler(InMessageFragment paramInMessageFragment)
  {
    this.fragment = paramInMessageFragment;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Stored before the sheet appears, so a later delete from MenuItemSelectListener acts on this
    // item.
    this.fragment.selectedPosition = paramMessage.getData().getInt("position");
    this.fragment.selectedMessageId = paramMessage.getData().getLong("messageid");
    ActionSheet localActionSheet = new ActionSheet(this.fragment.inflater.getContext());
    localActionSheet.setHeaderTitle("选择操作");
    localActionSheet.setOnItemSelectedListener(new MenuItemSelectListener(this));
    localActionSheet.add(1, R.string.DEL);
    localActionSheet.add(2, R.string.emptyinmessage);
    localActionSheet.show();
    Utils.vibrator(this.fragment.getActivity());
  }
}
