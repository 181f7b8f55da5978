/*
 * Starts the side-menu open or close animation according to Main.menuOpen: a slide on menuView and
 * an alpha fade on menuFrame. PanelAnimationListener completes the toggle when the slide ends.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 左侧面板切换点击事件
 */
class SlidePanelToggleListener implements View.OnClickListener{
    final Main mainActivity;

    SlidePanelToggleListener(Main main) {
        mainActivity = main;
    }

    public void onClick(View v) {
        // The button stays disabled until PanelAnimationListener re-enables it, so a second tap
        // cannot start an overlapping animation.
        mainActivity.leftListButton.setClickable(false);
        Animation slideAnimation;
        Animation alphaAnimation;
        if (!mainActivity.menuOpen) {
            // Opening makes both views visible before they animate in. Closing leaves them visible
            // so the out animation can play, and PanelAnimationListener hides them afterwards.
            mainActivity.menuView.setVisibility(View.VISIBLE);
            mainActivity.menuFrame.setVisibility(View.VISIBLE);
            mainActivity.menuFrame.setClickable(true);
            slideAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.push_right_in);
            alphaAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.alpha_in);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.push_left_out);
            alphaAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.alpha_out);
        }

        // Only the end of the slide drives the state change; the alpha animation has its own
        // AlphaAnimationListener.
        slideAnimation.setAnimationListener(new PanelAnimationListener(this));
        alphaAnimation.setAnimationListener(new AlphaAnimationListener());
        mainActivity.menuView.startAnimation(slideAnimation);
        mainActivity.menuFrame.startAnimation(alphaAnimation);
    }
}
