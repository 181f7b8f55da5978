/*
 * Starts the side-menu slide on the personal-info page. It picks the in or out animations from
 * isMenuOpen and runs one on the menu view and another on the drawer frame.
 * PanelToggleAnimationListener finishes the toggle when the slide ends.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class PersonalInfoPanelToggleClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoPanelToggleClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        Animation animation = null;
        Animation animation1 = null;
        // The toggle is disabled for the length of the animation; PanelToggleAnimationListener
        // re-enables it and flips isMenuOpen in onAnimationEnd.
        personalInfo.showLeftListButton.setClickable(false);
        if (!personalInfo.isMenuOpen) {
            // Both views must be shown before the slide-in starts.
            personalInfo.menuView.setVisibility(View.VISIBLE);
            personalInfo.leftDrawerFrame.setVisibility(View.VISIBLE);
            personalInfo.leftDrawerFrame.setClickable(true);
            animation = AnimationUtils.loadAnimation(personalInfo, R.anim.push_right_in);
            animation1 = AnimationUtils.loadAnimation(personalInfo, R.anim.alpha_in);
        } else {
            // Closing leaves both views visible here; they are hidden only after the slide-out
            // ends, so the animation stays on screen.
            animation = AnimationUtils.loadAnimation(personalInfo, R.anim.push_left_out);
            animation1 = AnimationUtils.loadAnimation(personalInfo, R.anim.alpha_out);
        }
        // Only the menu view's animation carries the state-changing listener, while the drawer's
        // fade uses a separate AlphaAnimationListener.
        animation.setAnimationListener(new PanelToggleAnimationListener(this));
        animation1.setAnimationListener(new AlphaAnimationListener());
        personalInfo.menuView.startAnimation(animation);
        personalInfo.leftDrawerFrame.startAnimation(animation1);
    }
}
