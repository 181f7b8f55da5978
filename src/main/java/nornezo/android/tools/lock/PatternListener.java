/*
 * Callbacks from the lock pattern view for the start of drawing, each added cell, clearing, and a
 * completed pattern.
 */
package nornezo.android.tools.lock;

import java.util.List;

public abstract interface PatternListener
{
  public abstract void onPatternCellAdded(List<LockPatternCell> paramList);
  
  public abstract void onPatternCleared();
  
  public abstract void onPatternDetected(List<LockPatternCell> paramList);
  
  public abstract void onPatternStart();
}
