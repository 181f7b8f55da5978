/*
 * Horizontal scroller holding one LinearLayout of tab views built from a ViewPager's adapter.
 * setViewPager registers a page listener and rebuilds the tabs, giving each a click listener that
 * carries its index, then schedules a layout listener. After that, updateTabStyles styles the
 * tabs, scrollToChild keeps the right tab in view and onDraw paints the sliding indicator. The
 * fields currentPosition, currentPositionOffset and selectedPosition carry paging state into
 * onDraw and updateTabStyles. setViewPager must be called after the pager has its adapter.
 */
package nornezo.android.tools.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs bound to a ViewPager: one tab per page (its title, or its icon when the adapter is
 * an IconProvider), a tap selects the page, and an indicator under the tabs follows the paging.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroller's only child. Every tab lives here, in page order.
     */
    final LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The page at the left and how far the next page has slid in. onDraw uses the offset as a
     * 0-to-1 blend between the two tabs' edges.
     */
    int currentPosition;
    float currentPositionOffset;
    int selectedPosition;
    private final PageChangeListener pageListener = new PageChangeListener(this);
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    /**
     * Pixel values, converted from dp in the constructor, so the setters take raw pixels.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the tab row to the view's width when the tabs are narrower,
        // which weighted tabs need. setWillNotDraw(false) is required because a ViewGroup skips
        // onDraw by default.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        dividerPaint.setStrokeWidth(dp(1));
        dividerPaint.setColor(0x1A000000);
    }

    private int dp(int value) {
        // Truncates rather than rounds: at density 1.5, dp(8) is 12 px but dp(1) is 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The pager must already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // One tab per adapter item. A count of zero leaves the container empty, and onDraw and
        // scrollToChild then do nothing.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (pager.getAdapter() instanceof IconProvider) {
                ImageButton icon = new ImageButton(getContext());
                icon.setImageResource(((IconProvider) pager.getAdapter()).getPageIconResId(i));
                tab = icon;
            } else {
                TextView text = new TextView(getContext());
                CharSequence title = pager.getAdapter().getPageTitle(i);
                // A null title gives an empty tab.
                text.setText(title == null ? "" : title.toString());
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // The layout params follow shouldExpand as it stands now. setShouldExpand reapplies
            // them later through updateTabStyles.
            tabsContainer.addView(tab, i, tabLayoutParams());
        }
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Expanded tabs share the width equally, with weight 1 and zero base width. Otherwise each
        // tab is as wide as its content.
        return shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Applies size, colours and the expand setting to every tab; the selected tab gets the
     * selected text colour.
     */
    void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setLayoutParams(tabLayoutParams());
            tab.setBackgroundColor(Color.TRANSPARENT);
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Both colours start the same, so the selected tab looks no different until
                // setSelectedTextColor is called.
                text.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
    }

    /**
     * Scrolls so the tab at position (plus offset pixels) stays in view.
     */
    void scrollToChild(int position, int offset) {
        int count = tabsContainer.getChildCount();
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        // Example: with the tab's left edge at 400, offset 0 and a width of 800, position 2
        // scrolls to 400 - 200 = 200, leaving a quarter of the width for earlier tabs. Position 0
        // with no offset scrolls to the tab's own left edge.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 4;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        // The indicator slides between the current tab and the next one as the page scrolls.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend: an offset of 0.25 between left edges at 100 and 300 gives 0.25*300 +
            // 0.75*100 = 150.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, drawn in the scrolled content's coordinates like
        // the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // A divider sits at the right edge of every tab except the last, inset by dividerPadding
        // at top and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        underlineHeight = height;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }
}
