/*
 * Runs one second after a mismatched confirmation. It restores the default path colour, clears
 * lockView2 and reattaches the owner's lockPatternListener, which was set to null while the error
 * showed.
 */
package nornezo.app.android;

import android.graphics.Color;

class ResetSetPatternTask implements Runnable {
	final SetPatternListener owner;

	ResetSetPatternTask(SetPatternListener outer) {
		this.owner = outer;
	}

	public void run() {
		owner.owner.lockView2.setPaintPathColor(Color
				.parseColor("#2DBDFE"));
		owner.owner.lockView2.clearPattern();
		owner.owner.lockView2
				.setOnPatternListener(owner.owner.lockPatternListener);
	}
}
