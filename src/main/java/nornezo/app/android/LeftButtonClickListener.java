/*
 * Click listener that slides Link's side menu in or out, and also the animation listener that
 * completes the toggle. menuVisible still holds the old state while the slide runs and flips only
 * in onAnimationEnd. The button is disabled in between, so a second tap cannot start an opposite
 * slide midway.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Opens or closes the side menu: the menu slides and the overlay fades; menuVisible flips when the
 * slide ends, and the button takes no taps meanwhile.
 */
class LeftButtonClickListener implements View.OnClickListener, Animation.AnimationListener {
  final Link link;

  LeftButtonClickListener(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    // Clickability comes back in onAnimationEnd.
    link.leftListButton.setClickable(false);
    Animation slide;
    Animation fade;
    if (!link.menuVisible) {
      // The menu and overlay must be visible before the slide-in starts, or the animation would
      // not show.
      link.menuView.setVisibility(View.VISIBLE);
      link.overlayLayout.setVisibility(View.VISIBLE);
      // The overlay becomes clickable, so taps beside the open menu do not reach the screen below.
      link.overlayLayout.setClickable(true);
      slide = AnimationUtils.loadAnimation(link, R.anim.push_right_in);
      fade = AnimationUtils.loadAnimation(link, R.anim.alpha_in);
    } else {
      slide = AnimationUtils.loadAnimation(link, R.anim.push_left_out);
      fade = AnimationUtils.loadAnimation(link, R.anim.alpha_out);
    }
    // Only the slide reports its end; nothing waits for the fade.
    slide.setAnimationListener(this);
    link.menuView.startAnimation(slide);
    link.overlayLayout.startAnimation(fade);
  }

  @Override
  public void onAnimationEnd(final Animation animation) {
    link.leftListButton.setClickable(true);
    link.menuVisible = !link.menuVisible;
    // The views are hidden only after the slide-out finishes, so the closing animation stays
    // visible.
    if (!link.menuVisible) {
      link.overlayLayout.setVisibility(View.INVISIBLE);
      link.menuView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public void onAnimationStart(final Animation animation) {
  }
}
