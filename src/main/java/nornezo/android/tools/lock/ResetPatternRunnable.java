/*
 * Runs 600 ms after a wrong pattern: it vibrates, restores the path color to #2DBDFE and clears
 * the drawn pattern so the user can try again.
 */
package nornezo.android.tools.lock;

import android.graphics.Color;

import nornezo.android.utils.Utils;

class ResetPatternRunnable
  implements Runnable
{
  final PatternCallback owner;
  
  ResetPatternRunnable(PatternCallback paramPatternCallback)
  {
    this.owner = paramPatternCallback;
  }
  
  @Override
  public void run()
  {
    Utils.vibrator(this.owner.popup.context);
    this.owner.popup.patternView.setPaintPathColor(Color.parseColor("#2DBDFE"));
    this.owner.popup.patternView.clearPattern();
  }
}
