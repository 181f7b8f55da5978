/*
 * Dialog button handler that only dismisses its dialog and leaves the fragment's state unchanged.
 */
package nornezo.android.tools.pager;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final outFragment fragment;
  
  DismissDialogListener(outFragment paramoutFragment)
  {
    this.fragment = paramoutFragment;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
