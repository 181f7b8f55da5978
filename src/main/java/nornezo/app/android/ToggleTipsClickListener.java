/*
 * Toggles the Tips side menu, choosing by hasLeftList between opening and closing. It runs a slide
 * animation on menuView and a fade on overlayLayout.
 */
package nornezo.app.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ToggleTipsClickListener implements OnClickListener {

	final Tips owner;

	ToggleTipsClickListener(Tips outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		// The button stays disabled until ToggleAnimationListener2 re-enables it at the end of the
		// slide, so a second tap cannot start an overlapping toggle.
		owner.showLeftListButton.setClickable(false);
		Animation mAnimation = null;
		Animation animationAlpha = null;
		// When opening, both views are made visible before animating in. When closing, they stay
		// visible until the slide-out ends and the listener hides them.
		if (!owner.hasLeftList) {
			owner.menuView.setVisibility(View.VISIBLE);
			owner.overlayLayout.setVisibility(View.VISIBLE);
			mAnimation = AnimationUtils.loadAnimation(owner,
					R.anim.push_right_in);

			animationAlpha = AnimationUtils.loadAnimation(owner,
					R.anim.alpha_in);
		} else {
			mAnimation = AnimationUtils.loadAnimation(owner,
					R.anim.push_left_out);
			animationAlpha = AnimationUtils.loadAnimation(owner,
					R.anim.alpha_out);
		}
		mAnimation
				.setAnimationListener(new ToggleAnimationListener2(this));
		animationAlpha.setAnimationListener(new AlphaAnimationListener());
		owner.menuView.startAnimation(mAnimation);
		owner.overlayLayout.startAnimation(animationAlpha);
	}
}
