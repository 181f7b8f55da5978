/*
 * Completes a menu slide started by ToggleTipsClickListener. When the animation ends it re-enables
 * the toggle button and flips hasLeftList. If the menu is now closed, it also hides the overlay
 * and the menu.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ToggleAnimationListener2 implements AnimationListener {
	final ToggleTipsClickListener owner;

	ToggleAnimationListener2(ToggleTipsClickListener outer) {
		this.owner = outer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.showLeftListButton.setClickable(true);
		// The flag flips only at the end, so during the slide it still holds the state from before
		// the click.
		owner.owner.hasLeftList = !owner.owner.hasLeftList;
		if (!owner.owner.hasLeftList) {
			owner.owner.overlayLayout.setVisibility(View.INVISIBLE);
			owner.owner.menuView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
