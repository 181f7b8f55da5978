/*
 * Toggles the left list on the More screen by starting a slide on menuView and a fade on
 * contentLayout. The button stays disabled until MenuSlideAnimationListener, which is attached to
 * the slide, flips isLeftListOpen and re-enables it.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MenuToggleClickListener
  implements View.OnClickListener
{
  final More moreActivity;

  MenuToggleClickListener(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    // Disabled so that a second tap cannot start another animation before the flag flips.
    this.moreActivity.showLeftListButton.setClickable(false);
    Animation localAnimation1;
    Animation localAnimation2;
    if (!this.moreActivity.isLeftListOpen)
    {
      // Both views must be visible before the open animation starts. On close they are hidden
      // only when the animation ends.
      this.moreActivity.menuView.setVisibility(View.VISIBLE);
      this.moreActivity.contentLayout.setVisibility(View.VISIBLE);
      // contentLayout is clickable while the list is open; MenuOverlayClickListener sets it back
      // to false when it closes the list.
      this.moreActivity.contentLayout.setClickable(true);
      localAnimation1 = AnimationUtils.loadAnimation(this.moreActivity, R.anim.push_right_in);
      localAnimation2 = AnimationUtils.loadAnimation(this.moreActivity, R.anim.alpha_in);
    }
    else
    {
      localAnimation1 = AnimationUtils.loadAnimation(this.moreActivity, R.anim.push_left_out);
      localAnimation2 = AnimationUtils.loadAnimation(this.moreActivity, R.anim.alpha_out);
    }
    localAnimation1.setAnimationListener(new MenuSlideAnimationListener(this));
    // Only the slide carries the state listener, so the flag flips once per toggle.
    localAnimation2.setAnimationListener(new AlphaAnimationListener());
    this.moreActivity.menuView.startAnimation(localAnimation1);
    this.moreActivity.contentLayout.startAnimation(localAnimation2);
  }
}
