/*
 * Runs after a gesture is saved: cancels the success toast on the SudokuLock and presses its back
 * button.
 */
package nornezo.app.android;

class DismissToastTask implements Runnable {
	final SetPatternListener owner;

	DismissToastTask(SetPatternListener outer) {
		this.owner = outer;
	}

	@Override
	public void run() {
		owner.owner.toast.cancel();
		owner.owner.backButton.performClick();
	}
}
