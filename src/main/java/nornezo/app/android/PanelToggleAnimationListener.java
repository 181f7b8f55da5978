/*
 * Completes a side-menu slide started by PersonalInfoPanelToggleClickListener. When the animation
 * ends, it re-enables the toggle button, flips isMenuOpen, and hides the drawer and menu views if
 * the menu has just closed.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

class PanelToggleAnimationListener implements Animation.AnimationListener {
    final PersonalInfoPanelToggleClickListener panelToggle;

    PanelToggleAnimationListener(PersonalInfoPanelToggleClickListener personalinfopaneltoggleclicklistener) {
        super();
        panelToggle = personalinfopaneltoggleclicklistener;
    }

    public void onAnimationEnd(Animation animation) {
        // The toggle was made unclickable when the slide began, so a second tap cannot start
        // another animation until this point.
        panelToggle.personalInfo.showLeftListButton.setClickable(true);
        // isMenuOpen changes only here, after the animation ends, so during the slide it still
        // holds the state from before the tap.
        panelToggle.personalInfo.isMenuOpen = !panelToggle.personalInfo.isMenuOpen;
        if (!panelToggle.personalInfo.isMenuOpen) {
            // Both views are hidden only after closing, while an opened menu stays shown.
            panelToggle.personalInfo.leftDrawerFrame.setVisibility(View.INVISIBLE);
            panelToggle.personalInfo.menuView.setVisibility(View.INVISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
