/*
 * One-shot global-layout callback. It first unregisters itself so it runs only once, then copies
 * the pager's current item into the strip and scrolls that tab into view with zero offset.
 */
package nornezo.android.tools.pager;

import android.view.ViewTreeObserver;

/**
 * 等待预布局完成的监听器，用来读取初始位置
 *
 */
class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    InitialLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
