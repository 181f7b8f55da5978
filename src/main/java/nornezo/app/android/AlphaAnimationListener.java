/*
 * Empty animation listener: all three callbacks are no-ops, so attaching it changes nothing about
 * how the fade runs.
 */
package nornezo.app.android;

import android.view.animation.Animation;

/**
 * Listener of the fade that runs on a side menu's overlay while the menu slides. The slide's own
 * listener re-enables the menu button and hides the views, so the fade has nothing to do at its
 * ends.
 */
class AlphaAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
