/*
 * When the side menu is open, a tap here makes the drawer frame unclickable and replays a click on
 * the menu toggle, which closes the menu. When the menu is closed, the tap does nothing.
 */
package nornezo.app.android;

import android.view.View;

class PersonalInfoToggleForwardClickListener implements View.OnClickListener {
    final PersonalInfo personalInfo;

    PersonalInfoToggleForwardClickListener(PersonalInfo personalinfo) {
        super();
        personalInfo = personalinfo;
    }

    public void onClick(View view) {
        if (personalInfo.isMenuOpen) {
            personalInfo.leftDrawerFrame.setClickable(false);
            personalInfo.showLeftListButton.performClick();
            return;
        }
    }
}
