/*
 * Callback interface the unlock popup calls when the user chooses another login.
 */
package nornezo.android.tools.lock;

public abstract interface LoginOtherListener
{
  public abstract void OnLoginOther();
}
