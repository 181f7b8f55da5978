/*
 * Callback interface the unlock popup calls when the user taps its forgot view.
 */
package nornezo.android.tools.lock;

public abstract interface ForgotListener
{
  public abstract void OnForgot();
}
