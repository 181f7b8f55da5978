/*
 * Slides the left menu in or out. card.leftListOpen chooses between the opening animations
 * (push_right_in on the menu, alpha_in on the container) and the closing ones (push_left_out,
 * alpha_out). The button stays disabled until ToggleAnimationListener, on the menu slide, flips
 * the flag and re-enables it.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ToggleClickListener implements View.OnClickListener {
    final InsureCard card;

    ToggleClickListener(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onClick(View v) {
        Animation aanimation[] = new Animation[2];
        // Disabling the button here blocks a second tap until ToggleAnimationListener re-enables
        // it at the end of the slide.
        card.leftListButton.setClickable(false);
        if (!card.leftListOpen) {
            // When opening, both views are made visible before their animations start. When
            // closing, they stay visible until ToggleAnimationListener hides them after the slide.
            card.menuView.setVisibility(View.VISIBLE);
            card.leftListContainer.setVisibility(View.VISIBLE);
            card.leftListContainer.setClickable(true);
            aanimation[0] = AnimationUtils.loadAnimation(card, R.anim.push_right_in);
            aanimation[1] = AnimationUtils.loadAnimation(card, R.anim.alpha_in);
        } else {
            aanimation[0] = AnimationUtils.loadAnimation(card, R.anim.push_left_out);
            aanimation[1] = AnimationUtils.loadAnimation(card, R.anim.alpha_out);
        }
        aanimation[0].setAnimationListener(new ToggleAnimationListener(this));
        // Only the menu slide's listener changes state; the fade on the container is given an
        // AlphaAnimationListener.
        aanimation[1].setAnimationListener(new AlphaAnimationListener());
        card.menuView.startAnimation(aanimation[0]);
        card.leftListContainer.startAnimation(aanimation[1]);
    }
}
