/*
 * Posted after a successful update, cancels the activity's toast and then simulates a click on its
 * back button.
 */
package nornezo.app.android;

class ToastDismissRunnable implements Runnable {
	final UpdateInfoHandler handler;

	ToastDismissRunnable(UpdateInfoHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.toast.cancel();
		handler.activity.backButton.performClick();
	}
}
