/*
 * Runs 600 ms after a correct pattern: it vibrates, detaches the popup's content view from its
 * parent, drops the popup's reference to that view and then notifies the unlock listener.
 */
package nornezo.android.tools.lock;

import android.view.ViewGroup;

import nornezo.android.utils.Utils;

class UnlockRunnable
  implements Runnable
{
  final PatternCallback owner;
  
  UnlockRunnable(PatternCallback paramPatternCallback)
  {
    this.owner = paramPatternCallback;
  }
  
  @Override
  public void run()
  {
    Utils.vibrator(this.owner.popup.context);
    ((ViewGroup)this.owner.popup.contentView.getParent()).removeView(this.owner.popup.contentView);
    this.owner.popup.contentView = null;
    this.owner.popup.unlockListener.onUnlock();
  }
}
