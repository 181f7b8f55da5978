/*
 * Callback interface the pattern popup calls when repeated wrong patterns force the user out.
 */
package nornezo.android.tools.lock;

public abstract interface ForcedQuitListener
{
  public abstract void OnForcedQuit();
}
