/*
 * Holds one fixed tab index; a click moves the strip's ViewPager to that page, and the pager's
 * change callbacks then update the strip.
 */
package nornezo.android.tools.pager;

import android.view.View;

/**
 * 标签点击处理
 *
 */
class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    private final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        strip.pager.setCurrentItem(position);
    }
}
