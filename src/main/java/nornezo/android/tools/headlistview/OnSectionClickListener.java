/*
 * Callback that receives the index letter under the finger as text.
 */
package nornezo.android.tools.headlistview;

/**
 * Told by BladeView which index letter the finger is on.
 */
public interface OnSectionClickListener {
	public void onItemClick(String s);
}
