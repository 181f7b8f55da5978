/*
 * Keeps PagerSlidingTabStrip in step with its ViewPager. Scroll events record the position and
 * fraction and scroll the tab row, selection restyles the tabs, and the idle state snaps to the
 * current item. Each event is then passed to delegatePageListener when one is set, so an outside
 * listener still receives the callbacks.
 */
package nornezo.android.tools.pager;

import android.support.v4.view.ViewPager;

/**
 * 页切换事件监听器
 *
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    PageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager.SCROLL_STATE_IDLE, the point when a drag or settle has finished.
        if (state == 0) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 重新定位底部分隔线
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // The pixel offset is the fraction times the current tab's width, e.g. 0.5 across a
        // 200-pixel tab gives 100.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        strip.selectedPosition = position;
        strip.updateTabStyles();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
