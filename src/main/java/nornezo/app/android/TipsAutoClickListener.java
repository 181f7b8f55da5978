/*
 * Click listener that, when a side list exists, makes the overlay unclickable and simulates a
 * press on the show-list button.
 */
package nornezo.app.android;

import android.view.View;

class TipsAutoClickListener implements View.OnClickListener {
    final Tips tips;

    TipsAutoClickListener(Tips activity) {
        tips = activity;
    }

    @Override
    public void onClick(View v) {
        if (tips.hasLeftList) {
            // The overlay stops taking clicks before the programmatic click, so the same tap does
            // not trigger it again.
            tips.overlayLayout.setClickable(false);
            tips.showLeftListButton.performClick();
        }
    }
}
