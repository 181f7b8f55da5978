package nornezo.app.android;

import android.view.animation.Animation;

/**
 * Listens to the fade of the side list's container; the slide's listener
 * (ToggleAnimationListener) does the bookkeeping, so the fade needs none.
 */
class ToggleFadeListener implements android.view.animation.Animation.AnimationListener {
    final ToggleClickListener toggleClick;

    ToggleFadeListener(ToggleClickListener toggleclicklistener) {
        toggleClick = toggleclicklistener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
