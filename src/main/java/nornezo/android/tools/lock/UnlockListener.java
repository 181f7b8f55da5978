/*
 * Callback interface the unlock popup calls after a correct pattern.
 */
package nornezo.android.tools.lock;

public abstract interface UnlockListener
{
  public abstract void onUnlock();
}
