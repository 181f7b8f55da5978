/*
 * Reacts to the menu slide animation that ToggleClickListener starts. When the slide ends, it
 * re-enables the left list button and flips card.leftListOpen. After a close, it also hides the
 * container and the menu.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

class ToggleAnimationListener implements android.view.animation.Animation.AnimationListener {
    final ToggleClickListener toggleClick;

    ToggleAnimationListener(ToggleClickListener toggleclicklistener) {
        toggleClick = toggleclicklistener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Re-enables the button that ToggleClickListener disabled, so a new toggle can start only
        // after this slide has ended.
        toggleClick.card.leftListButton.setClickable(true);
        // The flag changes only here, at the end, so during the animation it still holds the state
        // from before the tap.
        toggleClick.card.leftListOpen = !toggleClick.card.leftListOpen;
        if (!toggleClick.card.leftListOpen) {
            toggleClick.card.leftListContainer.setVisibility(View.INVISIBLE);
            toggleClick.card.menuView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
