/*
 * Callback contract for reporting a clicked item by its string id.
 */
package nornezo.android.tools.headlistview;

public interface ItemClickListener {
	public void onItemClick(String id);
	
}
