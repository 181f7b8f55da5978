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
        mainActivity.menuButton.setClickable(false);
        Animation slideAnimation;
        Animation alphaAnimation;
        if (!mainActivity.panelShown) {
            mainActivity.slidePanel.setVisibility(View.VISIBLE);
            mainActivity.panelMask.setVisibility(View.VISIBLE);
            mainActivity.panelMask.setClickable(true);
            slideAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.push_right_in);
            alphaAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.alpha_in);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.push_left_out);
            alphaAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.alpha_out);
        }

        slideAnimation.setAnimationListener(new PanelAnimationListener(this));
        alphaAnimation.setAnimationListener(new AlphaAnimationListener(this));
        mainActivity.slidePanel.startAnimation(slideAnimation);
        mainActivity.panelMask.startAnimation(alphaAnimation);
    }
}
