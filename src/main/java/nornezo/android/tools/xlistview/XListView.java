/*
 * Grows and shrinks a header by setting its content's height while the finger drags at the top of
 * the list, and totals upward drags at the bottom. On lift, a header pulled past triggerHeight
 * starts a refresh. A long enough upward pull, or a tap on the footer, starts a load. The flags
 * refreshing and loading block repeat calls until stopRefresh or stopLoadMore clears them.
 */
package nornezo.android.tools.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header that starts a refresh and a footer that loads more rows. The
 * header is always row 0, so adapter rows start at position 1. The listener is called once per
 * refresh or load; stopRefresh and stopLoadMore end them.
 */
public class XListView extends ListView {
	/**
	 * Finger travel is divided by 1.8, so a 180 px drag grows the header by 100 px.
	 */
	private static final float PULL_RATIO = 1.8f;
	private final LinearLayout headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final TextView footerView;
	private final LinearLayout footer;
	/**
	 * 60 dp in pixels. It is the header height that arms a refresh and, halved, the upward pull
	 * that arms a load.
	 */
	private final int triggerHeight;
	private XListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshLocked;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	/**
	 * -1 means no touch is under way, and the first move after that counts as zero travel.
	 */
	private float lastY = -1;
	private float pullUpDistance;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHint = newText(context, "下拉刷新");
		headerTime = newText(context, "");
		headerContent.addView(headerHint);
		headerContent.addView(headerTime);
		// The header content starts at zero height, so no header shows until a pull.
		header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footerView = newText(context, "查看更多");
		footerView.setPadding(0, triggerHeight / 4, 0, triggerHeight / 4);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerView.setVisibility(View.GONE);
		// The row stays in the list; hiding the text inside it collapses it to no height.
		footer = new LinearLayout(context);
		footer.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView newText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.GRAY);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Clearing loading here lets a new load start even if the last one never reached
		// stopLoadMore.
		loading = false;
		footerView.setText("查看更多");
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * While locked, a pull does not start another refresh.
	 */
	public void setLockRefresh(boolean lock) {
		refreshLocked = lock;
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Negative heights clamp to zero, so an upward drag can only close the header.
		params.height = Math.max(0, height);
		headerContent.setLayoutParams(params);
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Screen-relative Y. The delta is the travel since the previous event, not since the
			// touch went down.
			float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the drag only at the top of the list, and only while it is open or
			// the finger is moving down.
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight() + (int) (deltaY / PULL_RATIO));
				headerHint.setText(headerHeight() > triggerHeight ? "松开刷新数据" : "下拉刷新");
				// A copy of the event is turned into a cancel and recycled after use. It tells the
				// list's own handling that its gesture ended, so the list does not scroll along
				// with the pull. The event is then consumed.
				setSelection(0);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			// getCount includes the header and footer rows, so the footer row must be on screen.
			if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				pullUpDistance -= deltaY / PULL_RATIO;
				footerView.setText(pullUpDistance > triggerHeight / 2 ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && headerHeight() > 0) {
				// A cancel or a lock closes the header even after a long enough pull. A started
				// refresh parks the header at triggerHeight.
				if (headerHeight() > triggerHeight && !refreshLocked && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					headerHint.setText("正在刷新...");
					setHeaderHeight(triggerHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					headerHint.setText("下拉刷新");
					setHeaderHeight(0);
				}
			}
			// Example: with triggerHeight at 90 px, an upward drag of 90 px adds 50 to
			// pullUpDistance. That is above 45, so lifting starts a load.
			if (pullUpDistance > triggerHeight / 2 && ev.getAction() == MotionEvent.ACTION_UP) {
				startLoadMore();
			} else if (!loading) {
				footerView.setText("查看更多");
			}
			pullUpDistance = 0;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
