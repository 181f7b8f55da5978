/*
 * A callback that receives the index of the newly current screen as an int.
 */
package nornezo.android.tools;

public interface ScreenChangeListener {
	public void onScreenChange(int screen);
}
