/*
 * Reacts to a finished pattern on the unlock popup. A match runs UnlockRunnable after 600 ms. A
 * mismatch either forces a quit or counts an error, paints the path red, shows the remaining tries
 * in the hint view and runs ResetPatternRunnable after 600 ms. The other pattern events are
 * ignored.
 */
package nornezo.android.tools.lock;

import android.os.Handler;
import android.widget.TextView;

import java.util.List;

import nornezo.app.android.R;

class PatternCallback
  implements PatternListener
{
  final PatternUnlockPopup popup;
  private final TextView hintView;
  
  PatternCallback(PatternUnlockPopup paramPatternUnlockPopup, TextView paramTextView)
  {
    this.popup = paramPatternUnlockPopup;
    this.hintView = paramTextView;
  }
  
  @Override
  public void onPatternCellAdded(List<LockPatternCell> paramList) {}
  
  @Override
  public void onPatternCleared() {}
  
  @Override
  public void onPatternDetected(List<LockPatternCell> paramList)
  {
    if (paramList.size() < 1) {
      return;
    }
    // A result of -1 (no saved pattern) matches neither branch, so nothing happens.
    int i = this.popup.lockStore.checkPattern(paramList);
    if (i == 1)
    {
      new Handler().postDelayed(new UnlockRunnable(this), 600L);
      return;
    }
    if (i == 0)
    {
      // The check comes before the increment; errorCount starts at 0, so the fifth wrong pattern
      // (count 4) triggers the forced quit.
      if (this.popup.errorCount > 3)
      {
        this.popup.forcedQuitListener.OnForcedQuit();
        return;
      }
      PatternUnlockPopup localPatternUnlockPopup = this.popup;
      localPatternUnlockPopup.errorCount = (1 + localPatternUnlockPopup.errorCount);
      // -65536 is opaque red (0xFFFF0000); ResetPatternRunnable restores the normal color later.
      this.popup.patternView.setPaintPathColor(-65536);
      this.popup.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
      TextView localTextView = this.hintView;
      String str = this.popup.context.getText(R.string.modifyhandpwderror).toString();
      // Remaining attempts before the forced quit
      int j = 5 - this.popup.errorCount;
      localTextView.setText(str.replace("{$}", String.valueOf(j)));
      this.hintView.setTextColor(-65536);
      new Handler().postDelayed(new ResetPatternRunnable(this), 600L);
    }
  }
  
  @Override
  public void onPatternStart() {}
}
