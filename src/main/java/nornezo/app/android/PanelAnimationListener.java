/*
 * Completes a side-menu toggle started by SlidePanelToggleListener. When the slide animation ends
 * it re-enables leftListButton, flips Main.menuOpen, and hides menuFrame and menuView if the menu
 * is now closed.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

/**
 * 面板切换动画监听
 */
class PanelAnimationListener implements Animation.AnimationListener {
    final SlidePanelToggleListener toggleListener;

    PanelAnimationListener(SlidePanelToggleListener listener) {
        toggleListener = listener;
    }

    public void onAnimationEnd(Animation animation) {
        toggleListener.mainActivity.leftListButton.setClickable(true);
        // menuOpen changes only here, at the end of the animation. Until then it still describes
        // the state being left, which is why the button stays disabled.
        toggleListener.mainActivity.menuOpen = !toggleListener.mainActivity.menuOpen;
        if (!toggleListener.mainActivity.menuOpen) {
            toggleListener.mainActivity.menuFrame.setVisibility(View.INVISIBLE);
            toggleListener.mainActivity.menuView.setVisibility(View.INVISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
