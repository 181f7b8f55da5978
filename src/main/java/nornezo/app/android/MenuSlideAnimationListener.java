/*
 * Completes a left-list toggle when its slide animation ends. It re-enables showLeftListButton,
 * flips isLeftListOpen, and after a close hides both views.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

class MenuSlideAnimationListener
  implements Animation.AnimationListener
{
  final MenuToggleClickListener menuToggle;

  MenuSlideAnimationListener(MenuToggleClickListener paramMenuToggleClickListener)
  {
    this.menuToggle = paramMenuToggleClickListener;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.menuToggle.moreActivity.showLeftListButton.setClickable(true);
    // The flag changes only here, so during the animation it still holds the state from before the
    // tap.
    this.menuToggle.moreActivity.isLeftListOpen = (!this.menuToggle.moreActivity.isLeftListOpen);
    if (!this.menuToggle.moreActivity.isLeftListOpen)
    {
      // On close, both views stay laid out but are hidden.
      this.menuToggle.moreActivity.contentLayout.setVisibility(View.INVISIBLE);
      this.menuToggle.moreActivity.menuView.setVisibility(View.INVISIBLE);
    }
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
