package nornezo.app.android;

import android.view.animation.Animation;

/**
 * Listens to the overlay's fade while the menu toggles; PanelToggleAnimationListener does the
 * bookkeeping when the slide ends, so the fade needs none.
 */
class PanelFadeAnimationListener implements Animation.AnimationListener {
    final PersonalInfoPanelToggleClickListener panelToggle;

    PanelFadeAnimationListener(PersonalInfoPanelToggleClickListener personalinfopaneltoggleclicklistener) {
        super();
        panelToggle = personalinfopaneltoggleclicklistener;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
