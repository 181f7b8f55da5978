/*
 * A callback that receives the SlideSwitch that changed and an int value from it.
 */
package nornezo.android.tools;

public interface SwitchChangeListener {
    public abstract void onSwitchChanged(SlideSwitch slideswitch, int j);
}
