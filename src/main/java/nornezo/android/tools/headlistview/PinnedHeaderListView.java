/*
 * ListView that paints one extra header view over its top rows, showing the section of the first
 * visible row. onMeasure sizes the header, and onLayout puts it at the top and re-evaluates it.
 * configureHeaderView, also called from the adapters' onScroll, asks the adapter for state 0, 1 or
 * 2, then hides the header, pins it, or slides and fades it. dispatchDraw paints the header after
 * the list children. Nothing is drawn until both the adapter and the header view are set.
 */
package nornezo.android.tools.headlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private PinnedHeaderAdapter pinnedHeaderAdapter;
	private View pinnedHeaderView;
	private int headerWidth;
	private int headerHeight;
	private boolean headerVisible;

	
	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void configureHeaderView(int position){
		if(this.pinnedHeaderView == null || this.pinnedHeaderAdapter == null){
			return;
		}
		
		// The adapter decides the state from the position; the cases below only place the header
		// and set the visibility flag.
		int state = this.pinnedHeaderAdapter.getPinnedHeaderState(position);

		switch (state) {
		// header hidden
		case 0: {
			this.headerVisible = false;
			break;
		}

		// header shown at the top
		case 1: {
			this.pinnedHeaderAdapter.configurePinnedHeader(pinnedHeaderView, position, 255);
			// The header is re-laid out only when an earlier push moved it, which avoids a layout
			// pass on every scroll.
			if (this.pinnedHeaderView.getTop() != 0)
				this.pinnedHeaderView.layout(0, 0, this.headerWidth,
						this.headerHeight);

			this.headerVisible = true;
			break;
		}

		// header pushed up by the next section
		case 2: {
			
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			int itemHeight = firstView.getHeight();
			// This local header height shadows the field and comes from the laid-out view.
			int headerHeight = this.pinnedHeaderView.getHeight();
			int y;
			int alpha;
			// Example: header height 40 and first row bottom 30 give y -10 and alpha 255*30/40,
			// about 191, so the header slides up and fades as the next section arrives.
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
				alpha = 255*(headerHeight+y)/headerHeight;
				
			} else {
				y = 0;
				alpha = 255;
			}
			this.pinnedHeaderAdapter.configurePinnedHeader(pinnedHeaderView,
					position, alpha);
			
			if (pinnedHeaderView.getTop() != y) {
				pinnedHeaderView.layout(0, y, this.headerWidth, this.headerHeight + y);
			}

			this.headerVisible = true;
			break;
		}
		}
	}

	/**
	 * if pinnedHeaderView has been displayed then draw it.
	 */
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.headerVisible) {
			// The header is not a list child, so it is drawn here on top of the rows after they
			// are painted.
			drawChild(canvas, pinnedHeaderView, getDrawingTime());
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.pinnedHeaderView != null) {
			// Resets the header to the top, then lets configureHeaderView move or hide it for the
			// current first row.
			this.pinnedHeaderView.layout(0, 0, this.headerWidth,
					this.headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.pinnedHeaderView != null) {
			// The header is measured with the list's own specs, and the result fixes the width and
			// height used for every later layout.
			measureChild(this.pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.pinnedHeaderView.getMeasuredWidth();
			this.headerHeight = this.pinnedHeaderView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Adapters that do not implement PinnedHeaderAdapter throw ClassCastException here, after
		// super.setAdapter has already taken them.
		this.pinnedHeaderAdapter = (PinnedHeaderAdapter)adapter;
	}

	public void setPinnedHeaderView(View view) {
		this.pinnedHeaderView = view;
		if(this.pinnedHeaderView != null){
		 // Fading edges are turned off while a header is set, so they do not fade the rows next to
		 // the header.
		 setFadingEdgeLength(0);
		}
		requestLayout();
	}
}
