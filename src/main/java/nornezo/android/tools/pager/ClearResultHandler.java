/*
 * Handles the result of clearing the inbox for InMessageFragment. On what 0 it deletes the
 * member's box-type 1 rows locally and, if that succeeds, clears the list, sends 14 and refreshes
 * the adapter. On what 1 it shows a warning toast.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.MessageDB;
import nornezo.android.utils.Utils;

class ClearResultHandler
  extends Handler
{
  final InMessageFragment fragment;
  
  ClearResultHandler(InMessageFragment paramInMessageFragment)
  {
    this.fragment = paramInMessageFragment;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // The dialog is dismissed before the switch, so every result code, including unknown ones,
    // closes it.
    if ((this.fragment.progressDialog != null) && (this.fragment.progressDialog.isShowing())) {
      this.fragment.progressDialog.dismiss();
    }
    // 0: also empty the local inbox, 1: report the failure
    switch (paramMessage.what)
    {
    case 0: 
      if (new MessageDB(this.fragment.inflater.getContext()).deleteAllMessage(this.fragment.memberId, 1))
      {
        this.fragment.messages.clear();
        this.fragment.listStateHandler.sendEmptyMessage(14);
        if (this.fragment.messageAdapter != null) {
          this.fragment.messageAdapter.notifyDataSetChanged();
        }
      }
      break;
    case 1: 
      new Utils().GetToastViewByImage(this.fragment.getActivity(), "清空收件箱发生错误!", Utils.ToastImage.waring);
      break;
    default: 
      break;
    }
  }
}
