/*
 * Handles the positive button for clearing box-type 2 messages. It deletes the member's rows from
 * the local database; only when that succeeds does it empty the fragment's list, send 14 to its
 * list handler and refresh the adapter if one exists.
 */
package nornezo.android.tools.pager;

import android.content.DialogInterface;

import nornezo.android.entities.MessageDB;

class ClearAllConfirmListener
  implements DialogInterface.OnClickListener
{
  final outFragment fragment;
  
  ClearAllConfirmListener(outFragment paramoutFragment)
  {
    this.fragment = paramoutFragment;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (new MessageDB(this.fragment.inflater.getContext()).deleteAllMessage(this.fragment.memberId, 2))
    {
      this.fragment.messages.clear();
      this.fragment.listHandler.sendEmptyMessage(14);
      if (this.fragment.adapter != null) {
        this.fragment.adapter.notifyDataSetChanged();
      }
    }
  }
}
