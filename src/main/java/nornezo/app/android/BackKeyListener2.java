package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener2
  implements View.OnKeyListener
{
  final PayView payView;

  BackKeyListener2(PayView paramPayView)
  {
    this.payView = paramPayView;
  }

  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Only a key-down of KEYCODE_BACK closes the share popup; returning false still lets the
    // Back press go through normally.
    if ((paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramInt == KeyEvent.KEYCODE_BACK) && (this.payView.sharePopup != null))
      this.payView.dismissSharePopup();
    return false;
  }
}
