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
        toggleListener.mainActivity.menuButton.setClickable(true);
        toggleListener.mainActivity.panelShown = !toggleListener.mainActivity.panelShown;
        if (!toggleListener.mainActivity.panelShown) {
            toggleListener.mainActivity.panelMask.setVisibility(View.INVISIBLE);
            toggleListener.mainActivity.slidePanel.setVisibility(View.INVISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
