/*
 * Callback given the ActionMenuItem whose row was tapped, just before the sheet closes.
 */
package nornezo.android.tools.popupmenu;

public abstract interface ItemSelectedListener {
	public abstract void onItemSelected(ActionMenuItem item);
}
