/*
 * Two callbacks: one for a pull-down refresh and one for loading more rows.
 */
package nornezo.android.tools.xlistview;

/**
 * Told by XListView when the user pulls down to refresh or asks for more rows.
 */
public interface XListViewListener {
	public void onRefresh();

	public void onLoadMore();
}
