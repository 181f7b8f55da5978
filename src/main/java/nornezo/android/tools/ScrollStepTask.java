/*
 * Moves the layout one screen back by decrementing currentScreen, then reports the new index to
 * its screenChangeListener.
 */
package nornezo.android.tools;

class ScrollStepTask implements Runnable {

	final ScrollLayout layout;

	ScrollStepTask(ScrollLayout layout) {
		this.layout = layout;
	}

	public void run() {
		layout.currentScreen = layout.currentScreen - 1;
		layout.screenChangeListener.onScreenChange(layout.currentScreen);
	}
}
